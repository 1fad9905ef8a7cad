/*
 * Static helpers that keep the login token and the user, stored as JSON through IGson, in ISpUtil.
 * isLogin looks only at the token. getUser clears the token when no user is stored, so any read of
 * the user can log the app out. exitLogin clears the token and unbinds push but keeps the user
 * record.
 */
package com.telrero.branorex.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.utils.CloudPushUtils;
import com.telrero.branorex.utils.IGson;
import com.telrero.branorex.utils.ISpUtil;

public final class LoginManager {

    private LoginManager() {
    }

    /**
     * 用户保存
     */
    public static void saveLogin(Context context, UserModel user) {
        // A user without a token is ignored completely: nothing is stored and push is not bound.
        if (user == null || user.getToken() == null) {
            return;
        }
        saveToken(context, user.getToken());
        saveUser(context, user);
        CloudPushUtils.bindAccount(context);
        CloudPushUtils.feedBackUserConfig(context);
    }

    public static void saveUser(Context context, UserModel user) {
        ISpUtil.getInstance(context).saveUser(IGson.getInstance().toJson(user));
    }

    public static UserModel getUser(Context context) {
        String userString = ISpUtil.getInstance(context).getUser();
        // 没有用户信息时清除token
        if (userString == null) {
            // The token is cleared as a side effect, so isLogin returns false afterwards.
            LoginManager.clearToken(context);
        }
        UserModel user = null;
        try {
            user = IGson.getInstance().fromJson(userString, UserModel.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and treated as no user. Unlike the missing case, the token
            // is kept.
            e.printStackTrace();
        }
        return user;
    }

    public static String getUserId(Context context) {
        UserModel userModel = getUser(context);
        return userModel != null ? userModel.getUserId() : null;
    }

    public static boolean isLogin(Context context) {
        return getToken(context) != null;
    }

    public static String getToken(Context context) {
        return ISpUtil.getInstance(context).getToken();
    }

    public static void saveToken(Context context, @NonNull String token) {
        ISpUtil.getInstance(context).saveToken(token);
    }

    public static void clearToken(Context context) {
        ISpUtil.getInstance(context).saveToken(null);
    }

    public static void clearUser(Context context) {
        ISpUtil.getInstance(context).saveUser(null);
    }

    /**
     * The stored user stays. Only the token is cleared, so isLogin turns false while getUser can
     * still return the old user.
     */
    public static void exitLogin(Context context) {
        LoginManager.clearToken(context);
        CloudPushUtils.unbindAccount();
    }

    /**
     * Secret content is open to a logged-in user whose stored user holds a secret token.
     */
    public static boolean checkCanAccessSecret(Context context) {
        // getUser runs before isLogin. With no stored user, it clears the token first, so isLogin
        // is already false. With a user whose secret token is "", the method returns false.
        UserModel userModel = getUser(context);
        return isLogin(context) && userModel != null
                && userModel.getSecretToken() != null && !userModel.getSecretToken().isEmpty();
    }
}
