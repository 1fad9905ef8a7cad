/*
 * Each method builds a parameter map for one backend endpoint and passes it to
 * EasyHttpsRequester.requestApi. That sends a POST to the configured base URL on a worker thread.
 * No method waits or returns a value; the result arrives only through the callback, on the main
 * thread, as the response's parsed "data" field, or as an exception through failCallback.
 */
package com.telrero.branorex.utils.easyhttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telrero.branorex.utils.sp.ISpUtil;

import java.util.HashMap;
import java.util.Map;

public class EasyApiSender {
    public static void getDataSystemInformation(int informationId, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("informationId", informationId);
        EasyHttpsRequester.requestApi("system/getDataSystemInformation", params, callback);
    }

    public static void getLatestSystemInformationCount(long browseTime, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("browseTime", browseTime);
        EasyHttpsRequester.requestApi("system/getLatestSystemInformationCount", params, callback);
    }

    public static void getQADetail(int liveLessonId, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveLessonId", liveLessonId);
        EasyHttpsRequester.requestApi("live/getQADetail", params, callback);
    }

    public static void getUnReadQuestionReplyCount(int liveLessonId, long browseTime, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveLessonId", liveLessonId);
        params.put("browseTime", browseTime);
        EasyHttpsRequester.requestApi("live/getUnReadQuestionReplyCount", params, callback);
    }

    /**
     * No parameter map is built here, so requestApi sends a POST with no body.
     */
    public static void listLiveCommentV2(EasyHttpsRequester.Callback callback) {
        EasyHttpsRequester.requestApi("live/listLiveCommentV2", null, callback);
    }

    public static void getLiveCommentV2(int liveLessonId, long donationId, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveLessonId", liveLessonId);
        params.put("donationId", donationId);
        EasyHttpsRequester.requestApi("live/getLiveCommentV2", params, callback);
    }

    /**
     * The device token comes first from the default preferences under FIREBASE_TOKEN. Only when
     * that is missing or empty is FirebaseInstanceId asked directly, and getToken may still return
     * null before registration completes. OS release, model and manufacturer come from Build.
     */
    public static void pushDeviceInfo(Context context, EasyHttpsRequester.Callback callback) {
        SharedPreferences sp = ISpUtil.getDefaultSharedPreference(context);
        String token = sp.getString("FIREBASE_TOKEN", "");
        if (token == null || token.length() == 0) {
            token = FirebaseInstanceId.getInstance().getToken();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", token);
        params.put("deviceVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        EasyHttpsRequester.requestApi("system/pushDeviceInfo", params, callback);
    }

    /**
     * requestSecretApi calls this to swap a nearly expired secret token. The new token is expected
     * as a string in the response's data field.
     */
    public static void refreshSecretToken(String originSecretToken, EasyHttpsRequester.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("originSecretToken", originSecretToken);
        EasyHttpsRequester.requestApi("user/refreshSecretToken", params, callback);
    }
}
