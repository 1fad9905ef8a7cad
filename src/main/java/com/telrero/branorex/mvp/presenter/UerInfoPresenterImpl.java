/*
 * Drives the user profile screen: it confirms logout, opens the screens that edit password, name
 * and signature, and runs the avatar change. The avatar change passes through the view. showDialog
 * goes through the camera and storage permission checks to permissionPass, which asks the view to
 * take or pick a photo. getUploadUserAvatarUrl then fetches an upload address, and its listener
 * hands that to the view. upload sends the file with a PUT on a background thread and reports the
 * status code to handler, which on HTTP 200 calls the view's updateUserAvatar. Every view call
 * goes through mView, which attachView sets and detachView clears.
 */
package com.telrero.branorex.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telrero.branorex.R;
import com.telrero.branorex.http.api.system.GetUploadUserAvatarUrlApi;
import com.telrero.branorex.http.api.user.UpdateUserAvatarApi;
import com.telrero.branorex.http.model.UploadModel;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.UserInfoContract;
import com.telrero.branorex.mvp.ui.activity.UpdateUserNameActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserPwdActivity;
import com.telrero.branorex.mvp.ui.activity.UpdateUserSignActivity;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import branorex.telrero.com.common.utils.IDialogUtils;
import branorex.telrero.com.common.utils.ILoadingUtils;
import branorex.telrero.com.common.utils.IOkHttpUtils;
import branorex.telrero.com.common.utils.IPermissionUtils;

/**
 * 用户资料Presenter
 */
public class UerInfoPresenterImpl implements UserInfoContract.UserInfoPresenter {
    //上传文件后缀
    public final static String SUFFIX = "jpg";
    //Task after permission
    public final static String TYPE_CAMERA  = "taskCamera";
    /**
     * TYPE_CAMERA and this key travel from the dialog through checkStorage to permissionPass. Once
     * permissions are granted, they choose which view task runs.
     */
    public final static String TYPE_GALLERY = "taskGallery";

    /**
     * Each callback below reads this field when it fires, which can be after the call that started
     * it has returned, so it sees whichever view is attached at that moment.
     */
    private UserInfoContract.View mView;

    /**
     * 附加View
     *
     * @param view
     */
    @Override
    public void attachView(UserInfoContract.View view) {
        mView = view;
    }

    /**
     * 解除View
     */
    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 退出登录
     *
     * @param context
     */
    @Override
    public void logout(Context context) {
        // The logout runs only if the user confirms. The confirm button closes the dialog first,
        // then leaves the logout itself to the view.
        IDialogUtils.showNoTitleDialog(
                context,
                context.getString(R.string.alert_logout),
                (dialog, which) -> {
                    dialog.dismiss();
                    mView.logout();
                });
    }

    /**
     * 显示更改密码页面
     *
     * @param context
     */
    @Override
    public void showUpdateUserPwd(Context context) {
        UpdateUserPwdActivity.show(context);
    }

    /**
     * 显示修改用户名页面
     *
     * @param activity
     * @param transition
     */
    @Override
    public void showUpdateUserName(Activity activity, View transition) {
        UpdateUserNameActivity.show(activity, transition);
    }

    /**
     * 显示修改个性签名页面
     *
     * @param activity
     * @param transition
     */
    @Override
    public void showUpdateUserSign(Activity activity, View transition) {
        UpdateUserSignActivity.show(activity, transition);
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    @Override
    public UserModel getUser(Context context) {
        // Nothing is cached here. Each call reads the stored user again from LoginManager.
        return LoginManager.getUser(context);
    }

    /**
     * 显示对话框
     *
     * @param activity
     */
    @Override
    public void showDialog(Activity activity) {
        // Choosing a photo needs only storage permission. Shooting goes through checkCamera, which
        // asks for camera and then storage. In both buttons the permission check starts before the
        // dialog is dismissed.
        IDialogUtils.showNoTitleDialog(
                activity,
                "修改頭像",
                "選擇照片",
                (dialog, which) -> {
                    checkStorage(activity, TYPE_GALLERY);
                    dialog.dismiss();
                },
                "拍攝",
                (dialog, which) -> {
                    checkCamera(activity);
                    dialog.dismiss();
                });
    }

    /**
     * 获取头像上传地址
     */
    @Override
    public void getUploadUserAvatarUrl(RxAppCompatActivity context) {
        // SUFFIX tells the server the file will be a jpg. The answer reaches the view through
        // getUploadUserAvatarUrlListener, not through a return value.
        GetUploadUserAvatarUrlApi api = new GetUploadUserAvatarUrlApi(getUploadUserAvatarUrlListener, context);
        api.setSuffix(SUFFIX);
        IHttpUtils.request(context, api);
    }

    /**
     * 获取上传地址成功后上传文件
     */
    @Override
    public void upload(String realFilePath, String uploadUrl) {
        // The wait and the PUT both block, so they run on a new thread. The result reaches the
        // view only as a message to handler.
        Runnable runnable = () -> {
            try {
                // 等待文件存在且非空
                while (true) {
                    File file = new File(realFilePath);
                    if (file.exists() && file.length() > 0) {
                        break;
                    }
                }
                // handler counts only HTTP_OK as success. Any other code shows the failure toast.
                int code = IOkHttpUtils.putImg(uploadUrl, realFilePath);
                handler.sendEmptyMessage(code);
            } catch (IOException e) {
                // A failed upload shows the failure toast, as a refused one does.
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 更新用户头像
     */
    @Override
    public void updateUserAvatar(RxAppCompatActivity context, Integer userPhoneArea, String userPhoneNumber, String userAvatarUrl) {
        // The server identifies the user by phone area and number. The Integer area is sent as
        // text through String.valueOf, so area 86 becomes "86" and a null area becomes "null".
        UpdateUserAvatarApi api = new UpdateUserAvatarApi(updateUserAvatarListener, context);
        api.setUserPhoneArea(String.valueOf(userPhoneArea));
        api.setUserPhoneNumber(userPhoneNumber);
        api.setUserAvatar(userAvatarUrl);
        IHttpUtils.request(context, api);
    }

    /**
     * 相机权限检查
     */
    private void checkCamera(Activity activity) {
        // Camera permission comes first. Storage is then checked either at once or in the grant
        // callback, so the camera task needs both permissions.
        if (IPermissionUtils.check(activity, Manifest.permission.CAMERA)) {
            checkStorage(activity, TYPE_CAMERA);
        } else {
            IPermissionUtils.request(activity, Manifest.permission.CAMERA, () -> {
                checkStorage(activity, TYPE_CAMERA);
            });
        }
    }

    /**
     * 存儲權限檢查
     *
     * @param activity
     */
    private void checkStorage(Activity activity, String taskType) {
        // Storage permission gates both the camera and the gallery task. If it is already granted,
        // the task runs at once; otherwise it runs only when the request callback fires.
        if (IPermissionUtils.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionPass(taskType);
        } else {
            IPermissionUtils.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
                permissionPass(taskType);
            });
        }
    }

    /**
     * 權限檢查完成，回調View上相應的方法
     *
     * @param taskType
     */
    private void permissionPass(String taskType) {
        // Matches the TYPE_ constants by string equality. Any other value does nothing.
        switch (taskType) {
            case TYPE_CAMERA:
                mView.taskCamera();
                break;
            case TYPE_GALLERY:
                mView.taskGallery();
                break;
        }
    }

    /**
     * 获取上传地址异步返回
     */
    private HttpOnNextListener getUploadUserAvatarUrlListener = new HttpOnNextListener<UploadModel>() {
        @Override
        public void onNext(UploadModel uploadModel) {
            // Passes the whole UploadModel to the view unchanged; the presenter keeps none of it.
            mView.upload(uploadModel);
        }
    };

    /**
     * 更新用户异步返回
     */
    private HttpOnNextListener updateUserAvatarListener = new HttpOnNextListener<UserModel>() {
        @Override
        public void onNext(UserModel userModel) {
            // The server answers with the updated user, and the view gets it to show the new
            // avatar.
            mView.showUserAvatar(userModel);
        }
    };

    /**
     * 上传完成回调
     * 200成功，其他失败
     */
    Handler handler = new Handler() {
        // Created without a Looper, so it runs on the thread that built the presenter. The status
        // code from upload arrives as msg.what.
        @Override
        public void handleMessage(Message msg) {
            // The screen may have closed while the upload ran.
            if (mView == null) {
                return;
            }
            if (msg.what == HttpURLConnection.HTTP_OK) {
                mView.updateUserAvatar();
            } else {
                // Only the failure branch closes the loading dialog here; the success branch
                // leaves it to the view.
                ILoadingUtils.closeToastDialog();
                mView.showToast("頭像上傳失敗，請重新上傳");
            }
        }
    };
}
