/*
 * Debug-only logging: each method writes under TAG_CJXF only when CommonApp.isDebug() is true,
 * putting a marker or the class name and a newline before the message.
 */
package branorex.telrero.com.common.utils;

import android.util.Log;

import branorex.telrero.com.common.CommonApp;

/**
 * log 工具
 */
public final class ILogUtils {

    public static final String TAG_CJXF = "TAG_CJXF";

    private ILogUtils() {
    }

    public static void logE(String msg) {
        if (CommonApp.isDebug()) {
            Log.e(TAG_CJXF, "DEBUG--------->" + "\n" + msg);
        }
    }

    public static void logE(Class<?> clazz, String msg) {
        if (CommonApp.isDebug()) {
            Log.e(TAG_CJXF, clazz.getName() + "\n" + msg);
        }
    }

    public static void logD(Class<?> clazz, String msg) {
        if (CommonApp.isDebug()) {
            Log.d(TAG_CJXF, clazz.getName() + "\n" + msg);
        }
    }

    /**
     * Writes the same output as logD.
     */
    public static void log(Class<?> clazz, String msg) {
        if (CommonApp.isDebug()) {
            Log.d(TAG_CJXF, clazz.getName() + "\n" + msg);
        }
    }

}
