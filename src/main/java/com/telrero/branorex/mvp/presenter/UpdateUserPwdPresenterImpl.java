/*
 * Checks the change-password form and sends the old and new passwords to the server, together with
 * the stored user's phone area and number. The checks run in order and stop at the first failure
 * with a toast. The view hears only of success.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.R;
import com.telrero.branorex.http.api.user.UpdatePwdApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.UpdateUserPwdContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class UpdateUserPwdPresenterImpl implements UpdateUserPwdContract.UpdateUserPwdPresenter {
    private UpdateUserPwdContract.View mView;

    @Override
    public void attachView(UpdateUserPwdContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void updatePwd(RxAppCompatActivity context) {
        if ("".equals(mView.getPwdOld())) {
            mView.showToast(context.getString(R.string.hint_password_old));
            return;
        }

        // The new password must be 6 to 20 characters long: "abc12" (5) is refused, "abc123" (6)
        // passes, and 21 characters are refused.
        if ("".equals(mView.getPwdNew())
                || mView.getPwdNew().length() < 6
                || mView.getPwdNew().length() > 20) {
            mView.showToast(context.getString(R.string.alert_password_error_format));
            return;
        }

        // The comparison is exact, so a change of case or a trailing space makes the repeated
        // password differ.
        if (!mView.getPwdNewRepeat().equals(mView.getPwdNew())) {
            mView.showToast(context.getString(R.string.alert_password_error_repeat));
            return;
        }

        doUpdate(context, mView.getPwdOld(), mView.getPwdNew());
    }

    /**
     * Reads the user again from LoginManager on each call, with no cache. The old password is sent
     * as userPassword and the new one as newPassword.
     */
    private void doUpdate(RxAppCompatActivity context, String pwd, String newpwd) {
        UserModel userModel = LoginManager.getUser(context);

        UpdatePwdApi api = new UpdatePwdApi(updatePwdListener, context);
        api.setUserPhoneArea(String.valueOf(userModel.getUserPhoneArea()));
        api.setUserPhoneNumber(userModel.getUserPhoneNumber());
        api.setNewPassword(newpwd);
        api.setUserPassword(pwd);
        IHttpUtils.request(context, api);
    }

    private HttpOnNextListener updatePwdListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            // Nothing is saved locally on success; only the view is told.
            mView.updateSuccess();
        }
    };
}
