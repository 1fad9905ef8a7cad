/*
 * Edits the user's nickname. getUser loads the stored user and caches it in userModel.
 * updateUserName checks the field, writes the new name into that cached model and sends it to the
 * server, and the listener tells the view on success. updateLoginInfo saves the cached model
 * locally, including the new name.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.R;
import com.telrero.branorex.http.api.user.UpdateUserNicknameApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.UpdateUserNameContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 修改名字P
 */

public class UpdateUserNamePresenterImpl implements UpdateUserNameContract.UpdateUserNamePresenter {
    private UpdateUserNameContract.View      mView;
    /**
     * getUser, updateUserName and updateLoginInfo share this model. It holds the new nickname from
     * the moment the request is sent, before the server answers.
     */
    private UserModel        userModel;

    @Override
    public void attachView(UpdateUserNameContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    @Override
    public UserModel getUser(Context context) {
        userModel = LoginManager.getUser(context);
        return userModel;
    }

    /**
     * 修改用户昵称
     */
    @Override
    public void updateUserName(RxAppCompatActivity context) {
        // Only the exact empty string is refused. A name of only spaces, such as "  ", passes and
        // is sent.
        if ("".equals(mView.getUserName())) {
            mView.showToast(context.getString(R.string.alert_format_error_user_name));
            return;
        }

        // This reads userModel before doUpdate's null fallback runs, so getUser must have been
        // called first.
        userModel.setUserNickname(mView.getUserName());
        doUpdate(context, mView.getUserName());
    }

    /**
     * 更新本地用户信息
     */
    @Override
    public void updateLoginInfo(Context context) {
        // Saves the cached userModel, including any nickname that updateUserName set in it.
        LoginManager.saveLogin(context, userModel);
    }

    /**
     * 执行更改请求
     */
    private void doUpdate(RxAppCompatActivity context, String userNickName) {
        // Loads the stored user only if getUser has not already filled the field.
        if (userModel == null) {
            userModel = LoginManager.getUser(context);
        }

        UpdateUserNicknameApi api = new UpdateUserNicknameApi(updateUserNameListener, context);
        api.setUserPhoneArea(String.valueOf(userModel.getUserPhoneArea()));
        api.setUserPhoneNumber(userModel.getUserPhoneNumber());
        api.setUserUserNickName(userNickName);
        IHttpUtils.request(context, api);
    }

    private HttpOnNextListener updateUserNameListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            // Only the view is told. The local copy is saved only if updateLoginInfo is called.
            mView.updateSuccess();
        }
    };
}
