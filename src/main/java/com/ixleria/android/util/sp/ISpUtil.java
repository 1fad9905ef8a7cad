/*
 * Hands out SharedPreferences opened in private mode, and keeps the default file after its first
 * lookup so that later callers share that one instance.
 */
package com.ixleria.android.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class ISpUtil {
    private static final String SP_FILENAME = "cjxf_reader_sp";
    private static SharedPreferences defaultSharedPreference;

    /**
     * 获取默认的SharedPreference
     */
    public static SharedPreferences getDefaultSharedPreference(Context context) {
        // Only the first caller's context opens the file. Once the cache is set, later contexts
        // are ignored.
        if (defaultSharedPreference == null) {
            defaultSharedPreference = getSharedPreference(context, SP_FILENAME);
        }
        return defaultSharedPreference;
    }

    public static SharedPreferences getSharedPreference(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
