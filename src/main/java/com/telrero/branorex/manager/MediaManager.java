/*
 * Starts and stops IMediaServiceImpl through explicit intents. There are three start overloads: a
 * plain start, one that adds a DataBean and an AudioChapterBean, and one that adds a secret folder
 * and audio. Each overload first asks isWorked whether the service is already among the running
 * services. If it is, nothing is sent, so the extras of that call never reach the service.
 * Stopping is sent without any such check.
 */
package com.telrero.branorex.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;

import java.util.List;

public final class MediaManager {

    private MediaManager() {
    }

    /**
     * 开启媒体播放服务
     */
    public static void startMediaService(Context context) {
        // When the service is already running, this returns without sending an intent.
        if (!isWorked(context, IMediaServiceImpl.class.getName().toString())) {
            Intent intent = new Intent(context, IMediaServiceImpl.class);
            context.startService(intent);
        }
    }

    /**
     * 开启媒体播放服务，并加载章节
     */
    public static void startMediaService(Context context, DataBean dataBean, AudioChapterBean audioChapterBean, boolean autoPlay) {
        if (!isWorked(context, IMediaServiceImpl.class.getName().toString())) {
            Intent intent = new Intent(context, IMediaServiceImpl.class);
            // Extras go under these literal keys. The secret overload uses other keys for its two
            // items and the same "autoPlay" key.
            intent.putExtra("dataBean", dataBean);
            intent.putExtra("audioChapter", audioChapterBean);
            intent.putExtra("autoPlay", autoPlay);
            context.startService(intent);
        }
    }

    /**
     * 开启媒体播放服务，并加载加密音频
     */
    public static void startMediaService(Context context, SecretData parentFolder, SecretData secretAudio, boolean autoPlay) {
        // Here the folder comes before the audio, which is the reverse of setSecretDataSource's
        // argument order.
        if (!isWorked(context, IMediaServiceImpl.class.getName().toString())) {
            Intent intent = new Intent(context, IMediaServiceImpl.class);
            intent.putExtra("SECRET_PARENT_FOLDER", parentFolder);
            intent.putExtra("SECRET_CURRENT_AUDIO", secretAudio);
            intent.putExtra("autoPlay", autoPlay);
            context.startService(intent);
        }
    }

    /**
     * 停止音频播发服务
     */
    public static void stopMediaService(Context context) {
        Intent intent = new Intent(context, IMediaServiceImpl.class);
        // stopService is called even when the service is not running.
        context.stopService(intent);
    }

    /**
     * 判断指定服务是否开启
     */
    private static boolean isWorked(Context context, String className) {
        ActivityManager myManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 services are returned. If the media service is not among them, this reports
        // false and a second start intent is sent.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            // Compares full class names including the package, the same form as
            // IMediaServiceImpl.class.getName().
            if (runningService.get(i).service.getClassName().toString().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
