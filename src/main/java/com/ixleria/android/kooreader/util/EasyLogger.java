/*
 * Builds one log line from the current time, a " : " separator and the message, ending in a
 * newline, and hands it to a file helper aimed at easyLogger.txt in the log folder.
 */
package com.ixleria.android.kooreader.util;

import branorex.telrero.com.common.utils.FileUtils;
import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.SdcardConfig;

public class EasyLogger {
    public static void logger(String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(IDateUtils.getYYMMDD_12Format(System.currentTimeMillis()));
        builder.append(" : ");
        builder.append(msg);
        builder.append("\n");
        FileUtils.writeToFile(builder.toString(),
                SdcardConfig.LOG_FOLDER,
                "easyLogger.txt");
    }
}
