package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

/**
 * Stand-in for the Alibaba feedback SDK (a service that can't be had here): it keeps what the app
 * set (keys, user nick, contact), answers the unread count it holds (none unless a test sets
 * one), and its feedback screen is a plain page that shows who would give feedback.
 */
public final class FeedbackAPI {
    private static Application application;
    private static String appKey;
    private static String userNick;
    private static String contactInfo;
    private static int unreadCount;

    private FeedbackAPI() {
    }

    /**
     * The secret is ignored here; the real SDK passes both key and secret to its service.
     */
    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setDefaultUserContactInfo(String info) {
        contactInfo = info;
    }

    public static String getUserNick() {
        return userNick;
    }

    public static String getDefaultUserContactInfo() {
        return contactInfo;
    }

    /** Sets the number of unread replies the stand-in reports. */
    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    /**
     * Answers at once on the caller's thread from the stored count; the real SDK asks its server
     * and calls back later.
     */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (appKey == null) {
            callback.onError(-1, "not initialised");
        } else {
            callback.onSuccess(unreadCount);
        }
    }

    public static void openFeedbackActivity() {
        application.startActivity(new Intent(application, FeedbackStandInActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The stand-in's feedback page. */
    public static class FeedbackStandInActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("Feedback: " + (userNick == null ? "-" : userNick)
                    + (contactInfo == null ? "" : " (" + contactInfo + ")"));
            setContentView(text);
        }
    }
}
