/*
 * Hands out private-mode SharedPreferences, keeping the instance for the default file in a static
 * field so later callers reuse it. Other file names are opened directly on each call.
 */
package com.telrero.branorex.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/***
 *
 * SharePreference操作工具类
 */
public class ISpUtil {
    private static final String SP_FILENAME = "cjxf_sp";
    private static SharedPreferences defaultSharedPreference;

    /***
     * 获取默认的SharedPreference
     * @param context 上下文
     * @return SharedPreferences
     */
    public static SharedPreferences getDefaultSharedPreference(Context context) {
        // The first call opens the file with its context; later calls return the cached instance
        // whatever context they pass.
        if (defaultSharedPreference == null) {
            defaultSharedPreference = getSharedPreference(context, SP_FILENAME);
        }
        return defaultSharedPreference;
    }

    /***
     * 获得指定文件名称的SharedPreference
     * @param context 上下文
     * @param name    文件名称
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
