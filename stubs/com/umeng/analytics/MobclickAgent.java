package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics (the served SDK's classes fail the JVM's bytecode verifier, so it
 * can't run here): page and session events are counted nowhere.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
