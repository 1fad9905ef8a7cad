/*
 * Edits the user's signature in the same way the nickname is edited. getUser caches the stored
 * user, updateUserSign writes the new text into it and sends it to the server, and updateLoginInfo
 * saves the cached model locally after the view hears of success.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.http.api.user.UpdateUserSignApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.UpdateUserSignContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 修改个性签名P
 */

public class UpdateUserSignPresenterImpl implements UpdateUserSignContract.UpdateUserSignPresenter {
    private UpdateUserSignContract.View mView;
    /**
     * Shared by getUser, updateUserSign and updateLoginInfo. It holds the new signature from the
     * moment the request is sent.
     */
    private UserModel userModel;


    @Override
    public void attachView(UpdateUserSignContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 获取本地存储的用户信息
     *
     * @return
     */
    @Override
    public UserModel getUser(Context context) {
        userModel = LoginManager.getUser(context);
        return userModel;
    }

    /**
     * 修改个性签名
     */
    @Override
    public void updateUserSign(RxAppCompatActivity context) {
        // The text is not checked, so an empty signature is sent as it is. userModel is written
        // before doUpdate's null fallback, so getUser must come first.
        userModel.setUserSign(mView.getUserSign());
        doUpdate(context, mView.getUserSign());
    }

    /**
     * 更新本地用户信息
     */
    @Override
    public void updateLoginInfo(Context context) {
        // Saves the cached model, including any signature that updateUserSign set in it.
        LoginManager.saveLogin(context, userModel);
    }

    /**
     * 执行更改请求
     */
    private void doUpdate(RxAppCompatActivity context, String sign) {
        // Loads the stored user only if getUser has not already filled the field.
        if (userModel == null) {
            userModel = LoginManager.getUser(context);
        }

        UpdateUserSignApi api = new UpdateUserSignApi(updateUserSignListener, context);
        api.setUserPhoneArea(String.valueOf(userModel.getUserPhoneArea()));
        api.setUserPhoneNumber(userModel.getUserPhoneNumber());
        api.setUserSign(sign);
        IHttpUtils.request(context, api);
    }

    private HttpOnNextListener updateUserSignListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            mView.updateSuccess();
        }
    };
}
