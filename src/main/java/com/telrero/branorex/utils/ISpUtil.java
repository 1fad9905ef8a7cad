/*
 * Wraps one private SharedPreferences file in a lazily created singleton that keeps the
 * preferences and one shared Editor in static fields. Each save method puts a single value and
 * commits synchronously. Getters fall back to null, false, 0 or an empty set when a key is absent.
 * cleanAll is static and uses the static editor, so getInstance must have run first.
 */
package com.telrero.branorex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences操作类
 */
public class ISpUtil {

    private static ISpUtil spUtil = null;
    /**
     * Both fields are static, so every caller reads through the same preferences and writes
     * through the same editor.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor edit;


    public static final String VERSION_IGNORE = "version_ignore"; // 版本检测 忽略版本列表
    public static final String HISTORY_FIT = "history_fit";// 首次历史数据拟合访问
    public static final String CJ_TOKEN = "cj_token"; // TOKEN
    public static final String CJ_USER = "cj_user"; // 用户信息

    public static final String WEB_FONT = "webFont"; //字体大小
    public static final String WEB_THEME = "webTheme"; //角色类型（展示风格）
    public static final String MEDIA_MODEL = "mediaModel"; // 音频格式

    private static final String SP_FILENAME = "cjxf_sp";

    private ISpUtil(Context context) {
        createSp(context);
    }

    /**
     * 单例模式获取调用类的实例
     *
     * @return
     */
    public static ISpUtil getInstance(Context context) {
        // Double-checked creation; the context is used only on the first call, and contexts passed
        // later are ignored.
        if (spUtil == null) {
            synchronized (ISpUtil.class) {
                if (spUtil == null) {
                    spUtil = new ISpUtil(context);
                }
            }
        }
        return spUtil;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void createSp(Context context) {
        // This prevents the preferences and editor from being replaced if they already exist.
        if (sp == null || edit == null) {
            sp = context.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
            edit = sp.edit();
        }
    }

    /**
     * 保存当前的版本为检测需要忽略的版本
     *
     * @param newVersion
     */
    public void setVersionIgnore(int newVersion) {
        String newVersionStr = String.valueOf(newVersion);
        // The stored set is copied before adding, so the set returned by SharedPreferences is
        // never modified; for example, stored {"3"} plus 5 saves {"3","5"}, and adding 3 again
        // leaves it unchanged.
        Set<String> spList = spUtil.getVersionIgnore();
        Set<String> saveList = new HashSet<>(spList);
        saveList.add(newVersionStr);
        edit.putStringSet(VERSION_IGNORE, saveList);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    /**
     * 获取需要检测忽略的版本号
     *
     * @return set
     */
    public Set<String> getVersionIgnore() {
        // With no saved list, a new empty set is returned.
        return sp.getStringSet(VERSION_IGNORE, new HashSet<String>());
    }

    /**
     * 为缓存文件加标志
     */
    public void saveHistoryFit() {
        edit.putBoolean(HISTORY_FIT, true);
        edit.commit();
    }

    /**
     * 有历史访问才能缓存文件
     *
     * @return
     */
    public boolean isHistoryFit() {
        return sp.getBoolean(HISTORY_FIT, false);
    }

    /**
     * 记录当前TOKEN的值
     */
    public void saveToken(String token) {
        edit.putString(CJ_TOKEN, token);
        edit.commit();
    }
    public String getToken() {
        // This returns null until saveToken has stored a value.
        return sp.getString(CJ_TOKEN, null);
    }

    /**
     * 记录当前User的值
     */
    public void saveUser(String user) {
        edit.putString(CJ_USER, user);
        edit.commit();
    }
    public String getUser() {
        return sp.getString(CJ_USER, null);
    }

    // 字体尺寸大小
    public void saveWebFont(int font) {
        edit.putInt(WEB_FONT, font);
        edit.commit();
    }
    public int getWebFont() {
        // These int getters return 0 when nothing has been saved.
        return sp.getInt(WEB_FONT, 0);
    }

    // 角色风格设定
    public void saveWebTheme(int theme) {
        edit.putInt(WEB_THEME, theme);
        edit.commit();
    }
    public int getWebTheme() {
        return sp.getInt(WEB_THEME, 0);
    }

    public void saveMediaModel(int model) {
        edit.putInt(MEDIA_MODEL, model);
        edit.commit();
    }
    public int getMediaModel() {
        return sp.getInt(MEDIA_MODEL, 0);
    }


    /**
     * 记录当前页面的值
     */
    public boolean getGuided(String key) {
        // The key is chosen by the caller in the same file, so a key equal to one of the constants
        // above would read or overwrite that entry.
        return sp.getBoolean(key, false);
    }

    public void setGuided(String key, boolean value) {
        edit.putBoolean(key, value);
        edit.commit();
    }


    /**
     * 清除所有数据
     */
    public static void cleanAll() {
        // This removes every key in the file, including the token, user and ignored-version list.
        edit.clear();
        edit.commit();
    }
}
