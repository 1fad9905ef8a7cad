package com.telrero.branorex.utils.sp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telrero.branorex.db.model.NoticeBean;

import java.util.HashSet;
import java.util.Set;

import branorex.telrero.com.common.utils.IStringUtils;

/**
 * All settings share the default file from ISpUtil, so a new key must not clash with these
 * constants, with the prefixed sort and notice keys, or with page names given to setGuided.
 */
public final class SpManager {

    private SpManager() {
    }

    private static final String VERSION_IGNORE = "version_ignore";//忽略更新版本
    private static final String HISTORY_FIT = "history_fit";//适配过老版本
    private static final String CJ_TOKEN = "cj_token";//db token
    private static final String CJ_USER = "cj_user";//db user
    private static final String WEB_FONT = "webFont";//web页面显示格式
    private static final String WEB_THEME = "webTheme";//web页面显示风格
    private static final String MEDIA_MODEL = "mediaModel";//播放方式
    private static final String LIVE_DEFINITION = "liveDefinition";//直播清晰度
    private static final String DATA_SORT = "dataSort";//数据排序
    private static final String SECRET_SORT = "secretSort";//帮密排序
    private static final String NOTICE = "notice";//公告
    /**
     * These public keys are exposed so other code can read or write the same entries directly;
     * renaming one orphans values already stored under the old name.
     */
    public static final String AUDIO_SPEED = "audio_speed";//音频播放速度
    public static final String COUNTRY_AREA = "countryArea";//国家或地区
    private static final String SEEN_SECRET_AGREE_DIALOG = "SEEN_SECRET_AGREE_DIALOG";//已看过的加密相关的提醒弹窗
    public static final String INFORMATION_LAST_TIME = "information_last_time";//数据更新的时间

    /***
     * 设置忽略更新版本
     * @param context 上下文
     * @param version 版本code
     */
    public static void setVersionIgnore(Context context, int version) {
        // The stored set is copied before adding, because a set returned by getStringSet must not
        // be changed in place and may not be saved if written back as the same instance.
        Set<String> versionSet = getVersionIgnore(context);
        Set<String> set = new HashSet<>(versionSet);
        // Version codes are kept as strings; adding an already ignored version leaves the set
        // unchanged.
        set.add(String.valueOf(version));
        ISpUtil.getDefaultSharedPreference(context).edit().putStringSet(VERSION_IGNORE, set).apply();
    }

    /***
     * 获得忽略更新的版本code集合
     * @param context 上下文
     * @return 版本code集合
     */
    public static Set<String> getVersionIgnore(Context context) {
        // Returns an empty set when nothing has been ignored yet; treat the result as read-only
        // and go through setVersionIgnore to add.
        return ISpUtil.getDefaultSharedPreference(context).getStringSet(VERSION_IGNORE, new HashSet<>());
    }

    /***
     * 保存适配老版本
     * @param context 上下文
     */
    public static void saveHistoryFit(Context context) {
        ISpUtil.getDefaultSharedPreference(context).edit().putBoolean(HISTORY_FIT, true).apply();
    }

    /***
     * 是否适用老版本
     * @param context 上下文
     * @return true:适配过
     */
    public static boolean isHistoryFit(Context context) {
        return ISpUtil.getDefaultSharedPreference(context).getBoolean(HISTORY_FIT, false);
    }

    /***
     * 保存db token
     * @param context 上下文
     * @param token token
     */
    public static void saveToken(Context context, String token) {
        ISpUtil.getDefaultSharedPreference(context).edit().putString(CJ_TOKEN, token).apply();
    }

    /***
     * 清除token
     * @param context 上下文
     */
    public static void clearToken(Context context) {
        ISpUtil.getDefaultSharedPreference(context).edit().remove(CJ_TOKEN).apply();
    }

    /***
     * 获得db 储存的token
     * @param context 上下文
     * @return token
     */
    public static String getToken(Context context) {
        // Null when no token has been saved yet or after clearToken.
        return ISpUtil.getDefaultSharedPreference(context).getString(CJ_TOKEN, null);
    }

    /***
     * 存储user信息
     * @param context 上下文
     * @param user 用户信息
     */
    public static void saveUser(Context context, String user) {
        ISpUtil.getDefaultSharedPreference(context).edit().putString(CJ_USER, user).apply();
    }

    /***
     * 清除用户信息
     * @param context 上下文
     */
    public static void clearUser(Context context) {
        ISpUtil.getDefaultSharedPreference(context).edit().remove(CJ_USER).apply();
    }

    /***
     * 获得用户信息
     * @param context 上下文
     * @return 用户信息
     */
    public static String getUser(Context context) {
        // Null when no user has been saved yet or after clearUser.
        return ISpUtil.getDefaultSharedPreference(context).getString(CJ_USER, null);
    }

    /***
     * 保存web页面新闻摘要的显示方式
     * @param context 上下文
     * @param webFont  0:显示正文  1:显示摘要
     */
    public static void saveWebFont(Context context, int webFont) {
        ISpUtil.getDefaultSharedPreference(context).edit().putInt(WEB_FONT, webFont).apply();
    }

    /***
     * 获得web页面新闻摘要的显示方式
     * @param context 上下文
     * @return  0:显示正文  1:显示摘要
     */
    public static int getWebFont(Context context) {
        // Defaults to 0, the full body, until the user picks otherwise.
        return ISpUtil.getDefaultSharedPreference(context).getInt(WEB_FONT, 0);
    }

    /***
     * 保存web 页面新闻内容主题风格
     * @param context  上下文
     * @param webTheme 0:白天  1:黑夜
     */
    public static void saveWebTheme(Context context, int webTheme) {
        ISpUtil.getDefaultSharedPreference(context).edit().putInt(WEB_THEME, webTheme).apply();
    }

    /***
     * 获得web 页面新闻内容主题风格
     * @param context 上下文
     * @return 0:白天  1:黑夜
     */
    public static int getWebTheme(Context context) {
        return ISpUtil.getDefaultSharedPreference(context).getInt(WEB_THEME, 0);
    }

    /***
     * 设置视频播放方式
     * @param context 上下文
     * @param mediaModel 0:全屏播放  1:网页播放
     */
    public static void saveMediaModel(Context context, int mediaModel) {
        ISpUtil.getDefaultSharedPreference(context).edit().putInt(MEDIA_MODEL, mediaModel).apply();
    }

    /***
     * 获得视频播放方式
     * @param context  上下文
     * @return 0:全屏播放  1:网页播放
     */
    public static int getMediaModel(Context context) {
        // Defaults to 0, full-screen playback.
        return ISpUtil.getDefaultSharedPreference(context).getInt(MEDIA_MODEL, 0);
    }

    /***
     * 设置直播清晰度
     * @param context 上下文
     * @param definition (0: 流畅,1: 正常,2: 高清.默认是正常带宽)
     */
    public static void setLiveDefinition(Context context, int definition) {
        ISpUtil.getDefaultSharedPreference(context).edit().putInt(LIVE_DEFINITION, definition)
                .apply();
    }

    /***
     * 获得直播清晰度
     * @param context 上下文
     * @return int
     */
    public static int getLiveDefinition(Context context) {
        // Defaults to 1, the normal definition.
        return ISpUtil.getDefaultSharedPreference(context).getInt(LIVE_DEFINITION, 1);
    }

    /***
     * 保存数据集排序方式
     * @param context 上下文
     * @param type    集合类型
     * @param isUp    true:从新到旧(up)  false:从旧到新(down)
     */
    public static void saveSort(Context context, int type, boolean isUp) {
        // Each collection type gets its own key, e.g. type 3 is stored under "dataSort3".
        ISpUtil.getDefaultSharedPreference(context).edit().putBoolean(getSortKey(type), isUp)
                .apply();
    }

    /***
     * 获得数据集排序方式是否是从新到旧
     *
     * @param context 上下文
     * @param type    集合类型
     * @return 默认值 true,从新到旧
     */
    public static boolean isSortUp(Context context, int type) {
        // Types never saved default to true, newest first.
        return ISpUtil.getDefaultSharedPreference(context).getBoolean(getSortKey(type),true);
    }

    /***
     * 保存数据集排序方式
     * @param context 上下文
     * @param type    集合类型
     * @param isUp    true:从新到旧(up)  false:从旧到新(down)
     */
    public static void saveSecretSort(Context context, String type, boolean isUp) {
        // The type string is appended as-is, so type "a" is stored under "secretSorta" and a null
        // type under "secretSortnull".
        ISpUtil.getDefaultSharedPreference(context).edit().putBoolean(getSecretSortKey(type), isUp)
                .apply();
    }

    /***
     * 获得数据集排序方式是否是从新到旧
     *
     * @param context 上下文
     * @param type    集合类型
     * @return 默认值 true,从新到旧
     */
    public static boolean isSecretSortUp(Context context, String type) {
        return ISpUtil.getDefaultSharedPreference(context).getBoolean(getSecretSortKey(type),true);
    }

    private static String getSortKey(int type) {
        return DATA_SORT + type;
    }

    private static String getSecretSortKey(String type) {
        return SECRET_SORT + type;
    }

    /**
     * The page string is used directly as the key in the shared file, so it must differ from every
     * other key stored there.
     */
    public static void setGuided(Context context, String page, boolean isGuided) {
        ISpUtil.getDefaultSharedPreference(context).edit().putBoolean(page, isGuided).apply();
    }

    public static boolean getGuided(Context context, String page) {
        // Pages never marked count as not yet guided.
        return ISpUtil.getDefaultSharedPreference(context).getBoolean(page, false);
    }

    public static void setNotice(Context context, int type, NoticeBean noticeBean) {
        // Stored as JSON under "notice" plus the type, e.g. type 2 under "notice2".
        ISpUtil.getDefaultSharedPreference(context).edit()
                .putString(getNoticeKey(type), JSONObject.toJSONString(noticeBean)).apply();
    }

    public static NoticeBean getNotice(Context context, int type) {
        String json = ISpUtil.getDefaultSharedPreference(context).getString(getNoticeKey(type), null);
        // A missing or blank value means no notice has been saved for this type.
        if (IStringUtils.isBlank(json)) {
            return null;
        }
        try {
            // Text that fails to parse is logged and reported as no notice, so callers must always
            // handle null.
            return JSONObject.parseObject(json, NoticeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getNoticeKey(int type) {
        return NOTICE + type;
    }

    /***
     * 设置音频播放速度
     * @param context 上下文
     * @param speed  播放速度
     */
    public static void saveAudioSpeed(Context context, float speed) {
        ISpUtil.getDefaultSharedPreference(context).edit().putFloat(AUDIO_SPEED, speed).apply();
    }

    /***
     * 获得音频播放速度
     * @param context 上下文
     * @return 播放速度
     */
    public static float getAudioSpeed(Context context) {
        // Defaults to 1f, normal speed.
        return ISpUtil.getDefaultSharedPreference(context).getFloat(AUDIO_SPEED, 1f);
    }

    /***
     * 存储国家或者地区编码
     * @param countryArea 国家或地区编码
     */
    public static void saveCountryArea(Context context, String countryArea) {
        ISpUtil.getDefaultSharedPreference(context).edit().putString(COUNTRY_AREA, countryArea)
                .apply();
    }

    public static String getCountryArea(Context context) {
        return ISpUtil.getDefaultSharedPreference(context).getString(COUNTRY_AREA, null);
    }

    /***
     * 获取已经查阅过的弹窗keys
     */
    public static Set<String> getHasSeenSecretAgreeDialogSet(Context context) {
        // Empty set when no dialog has been seen yet; copy it before changing, since the returned
        // set must not be modified in place.
        return ISpUtil.getDefaultSharedPreference(context).getStringSet(SEEN_SECRET_AGREE_DIALOG, new HashSet<>());
    }

    /***
     * 设置已经查阅过的弹窗keys
     */
    public static void setHasSeenSecretAgreeDialogSet(Context context, Set<String> set) {
        // Pass a new set rather than the one returned by the getter, or the change may not be
        // saved.
        ISpUtil.getDefaultSharedPreference(context).edit().putStringSet(SEEN_SECRET_AGREE_DIALOG, set).apply();
    }

}
