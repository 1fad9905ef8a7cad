/*
 * Connects the logged-in user to the push and feedback services. It binds or unbinds the push
 * account under the user id, and fills the feedback SDK's nickname and contact fields from the
 * stored user. All methods are static, and push results are only logged.
 */
package com.telrero.branorex.utils;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;

import branorex.telrero.com.common.utils.ILogUtils;

public class CloudPushUtils {

    private CloudPushUtils() {
    }

    public static void bindAccount(Context mContext) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        String userId = LoginManager.getUserId(mContext);
        // With no stored user id nothing is bound; the push SDK reports the result later through
        // the callback.
        if (userId != null) {
            mPushService.bindAccount(userId, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    ILogUtils.logD(CloudPushUtils.class, "用户绑定账号成功--------->" + userId);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    ILogUtils.logE(CloudPushUtils.class, "用户绑定账号失败");
                }
            });
        }
    }

    public static void unbindAccount() {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        // Unbinding takes no user id; success and failure are only logged.
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                ILogUtils.logD(CloudPushUtils.class, "用户解除账号绑定成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ILogUtils.logE(CloudPushUtils.class, "用户解除账号绑定失败");
            }
        });
    }

    public static void feedBackUserConfig(Context mContext) {
        if (LoginManager.isLogin(mContext)) {
            UserModel userModel = LoginManager.getUser(mContext);
            if (userModel != null) {
                // A null nickname is not equal to "", so it also passes; contact is area and
                // number joined by a dash, e.g. 86 and 12345678 give "86-12345678".
                if (!"".equals(userModel.getUserNickname())) {
                    FeedbackAPI.setUserNick(userModel.getUserNickname());
                    FeedbackAPI.setDefaultUserContactInfo(userModel.getUserPhoneArea() + "-" + userModel.getUserPhoneNumber());
                }
            }
        }
    }

}
