/*
 * Persists the single item shown in the play bar in the default shared preferences: a type code
 * under one key and the model as fastjson JSON under another. Each save method ignores null,
 * records its type through savePlayBarType, then overwrites the shared model string, so audio,
 * video and secret-audio models replace one another. Each getter parses that string as the
 * requested class. It returns null when nothing is stored or parsing throws. The getters never
 * compare the stored type, so callers should check getPlayType first.
 */
package com.telrero.branorex.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telrero.branorex.event.MediaTypeChangedEvent;
import com.telrero.branorex.model.AudioModel;
import com.telrero.branorex.model.SecretAudioModel;
import com.telrero.branorex.model.VideoModel;
import com.telrero.branorex.utils.sp.ISpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 设置播放条信息
 */
public final class PlayBarManager {

    /**
     * Both keys are shared by all three media kinds, so only one model is stored at a time.
     */
    public static final String PLAY_BAR_MODEL = "playBarModel";
    public static final String PLAY_BAR_TYPE = "playBarType";
    public static final int PLAY_TYPE_AUDIO = 0;
    public static final int PLAY_TYPE_VIDEO = 1;
    public static final int PLAY_TYPE_SECRET_AUDIO = 2;

    private PlayBarManager() {
    }

    /**
     * Returns -1 when no type has been saved yet, which matches none of the three type codes.
     */
    public static int getPlayType(Context context) {
        return ISpUtil.getDefaultSharedPreference(context).getInt(PLAY_BAR_TYPE, -1);
    }

    public static void saveSecretAudioModel(Context context, SecretAudioModel secretAudioModel) {
        if (secretAudioModel == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        savePlayBarType(context, PLAY_TYPE_SECRET_AUDIO);
        String jsonString = JSONObject.toJSONString(secretAudioModel);
        ISpUtil.getDefaultSharedPreference(context).edit().putString(PLAY_BAR_MODEL, jsonString).apply();
    }

    public static SecretAudioModel getSecretAudioModel(Context context) {
        String jsonString = ISpUtil.getDefaultSharedPreference(context).getString(PLAY_BAR_MODEL, null);
        if (jsonString == null) {
            return null;
        }

        try {
            return JSONObject.parseObject(jsonString, SecretAudioModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveAudioModel(Context context, AudioModel audioModel) {
        if (audioModel == null) {
            return;
        }
        savePlayBarType(context, PLAY_TYPE_AUDIO);
        String jsonString = JSONObject.toJSONString(audioModel);
        ISpUtil.getDefaultSharedPreference(context).edit().putString(PLAY_BAR_MODEL, jsonString).apply();
    }

    public static AudioModel getAudioModel(Context context) {
        String jsonString = ISpUtil.getDefaultSharedPreference(context).getString(PLAY_BAR_MODEL, null);
        if (jsonString == null) {
            return null;
        }

        try {
            return JSONObject.parseObject(jsonString, AudioModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveVideoModel(Context context, VideoModel videoModel) {
        if (videoModel == null) {
            return;
        }
        savePlayBarType(context, PLAY_TYPE_VIDEO);
        String jsonString = JSONObject.toJSONString(videoModel);
        ISpUtil.getDefaultSharedPreference(context).edit().putString(PLAY_BAR_MODEL, jsonString).apply();
    }

    /**
     * Writes the type and posts a MediaTypeChangedEvent only when the type actually changes.
     * Saving an audio model after another audio model posts nothing, while switching from audio to
     * video posts once.
     */
    public static void savePlayBarType(Context context, int type) {
        int playType = getPlayType(context);
        if (playType != type) {
            ISpUtil.getDefaultSharedPreference(context).edit().putInt(PLAY_BAR_TYPE, type).apply();
            EventBus.getDefault().post(new MediaTypeChangedEvent());
        }
    }

    public static VideoModel getVideoModel(Context context) {
        String jsonString = ISpUtil.getDefaultSharedPreference(context).getString(PLAY_BAR_MODEL, null);
        if (jsonString == null) {
            return null;
        }
        try {
            return JSONObject.parseObject(jsonString, VideoModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
