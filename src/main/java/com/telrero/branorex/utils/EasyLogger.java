/*
 * Writes each message, prefixed with the formatted current time and ending in a newline, to
 * easyLogger.txt in the log folder.
 */
package com.telrero.branorex.utils;

import branorex.telrero.com.common.utils.FileUtils;
import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.SdcardConfig;

public class EasyLogger {

    public static void logger(String log) {
        String text = IDateUtils.getYYMMDD_12Format(System.currentTimeMillis()) + " : " + log + "\n";
        FileUtils.writeToFile(text, SdcardConfig.LOG_FOLDER,"easyLogger.txt" );
    }

}
