/*
 * Declares the view and presenter pair for the user profile screen. The view side covers taking a
 * picture by camera or gallery, uploading it, updating and showing the avatar, and logging out.
 * The presenter side covers the picker dialog, fetching an upload URL, uploading a file and
 * sending the new avatar. It also opens the name, sign and password editors, logs out and reads
 * the stored user.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.telrero.branorex.http.model.UploadModel;
import com.telrero.branorex.http.model.UserModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class UserInfoContract {

    public interface View extends BaseView {

        void taskCamera();

        void taskGallery();

        void upload(UploadModel uploadModel);

        void updateUserAvatar();

        void logout();

        void showUserAvatar(UserModel user);
    }

    public interface UserInfoPresenter extends BasePresenter<View> {
        void showDialog(Activity activity);

        /**
         * Sends the avatar reference with the user's phone area and number, so the upload URL must
         * be obtained first.
         */
        void updateUserAvatar(RxAppCompatActivity activity, Integer userPhoneArea, String userPhoneNumber, String userAvatar);

        void getUploadUserAvatarUrl(RxAppCompatActivity activity);

        /**
         * Takes the local file path and the target URL as plain strings, unlike the view's upload,
         * which takes an UploadModel.
         */
        void upload(String realFilePath, String uploadUrl);

        void showUpdateUserName(Activity activity, android.view.View view);

        void showUpdateUserSign(Activity activity, android.view.View view);

        void showUpdateUserPwd(Context context);

        void logout(Context context);

        UserModel getUser(Context context);
    }
}
