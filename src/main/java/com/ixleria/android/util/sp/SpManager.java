/*
 * Stores and reads a one-way guided flag in the shared default preferences file.
 */
package com.ixleria.android.util.sp;

import android.content.Context;

public final class SpManager {

    private SpManager() {
    }

    /*** 是否已经进行新手引导 **/
    public static final String GUIDED = "guided";

    public static void setGuided(Context context) {
        ISpUtil.getDefaultSharedPreference(context).edit().putBoolean(GUIDED, true).apply();
    }

    public static boolean isGuided(Context context) {
        // A missing key reads as false, so a fresh install reports not guided.
        return ISpUtil.getDefaultSharedPreference(context).getBoolean(GUIDED, false);
    }

}
