/*
 * Profile screen that shows the user's nickname, intro and round avatar, reloading them from the
 * presenter on every resume. Taps lead to the name, intro and password editors, to logout, or to
 * an avatar picker. An avatar change goes through the camera or gallery, then the system square
 * crop into filePath, then a presenter request for an upload address. After that come the upload
 * of filePath, the avatar update call, and finally showUserAvatar, which saves the user and closes
 * the loading dialog. filePath, fileUri, desUri and uploadModel carry state between these steps.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.UploadModel;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.UserInfoContract;
import com.telrero.branorex.mvp.presenter.UerInfoPresenterImpl;
import com.telrero.branorex.utils.IImageUtils;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.ILoadingUtils;
import branorex.telrero.com.common.utils.SdcardConfig;
import branorex.telrero.com.common.utils.camera.CameraUtils;
import branorex.telrero.com.common.utils.camera.PictureUtils;

/**
 * 會員資料修改頁
 */
public class UserInfoActivity extends BaseActivity<UerInfoPresenterImpl> implements UserInfoContract.View {

    /**
     * Name reported to analytics for this page.
     */
    public static final String PageTitle = "資料修改";
    // request code
    public static final int REQUEST_CODE_START_CAMERA = 2011;
    /**
     * Each request code routes a different activity result in onActivityResult.
     */
    public static final int REQUEST_CODE_START_GALLERY = 2022;
    public static final int REQUEST_CODE_CUTTING = 3011;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.iv_edit_bg)
    ImageView ivEditBg;

    @BindView(R.id.tv_user_name_title)
    TextView tvUserNameTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_sign_title)
    TextView tvUserSignTitle;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;

    @BindView(R.id.tv_user_pwd)
    TextView tvUserPwd;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    // model
    private UserModel userModel;
    // camera
    private String filePath;
    // 拍照临时图片
    private Uri fileUri;
    /**
     * Destination of the crop output, built from filePath.
     */
    private Uri desUri;
    // 圖片上傳模型
    private UploadModel uploadModel;

    /******************************************************************************************/

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new UerInfoPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_user_info);
    }

    /**
     * 初始化數據
     */
    private void initData() {
        // 取得會員資料
        userModel = mPresenter.getUser(this);
        // 顯示會員基本信息
        tvUserName.setText(userModel.getUserNickname());
        tvUserSign.setText(userModel.getUserSign());
        IImageUtils.getCircleImage(this, ivUserIcon, userModel.getUserAvatar());
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /******************************************************************************************/

    @Override
    public void logout() {
        // Clears the login through LoginManager before closing the screen.
        LoginManager.exitLogin(this);
        finish();
    }

    @Override
    public void taskCamera() {
        // The photo is written to filePath, which is created on first use.
        initFilePath();
        // 调用相机拍照
        fileUri = CameraUtils.startCamera(this, REQUEST_CODE_START_CAMERA, filePath);
    }

    @Override
    public void taskGallery() {
        CameraUtils.startGallery(this, REQUEST_CODE_START_GALLERY);
    }

    @Override
    public void upload(UploadModel uploadModel) {
        this.uploadModel = uploadModel;
        // Stored first because updateUserAvatar later needs its relative URL; calling that before
        // upload would meet a null uploadModel.
        mPresenter.upload(filePath, uploadModel.getUploadUrl());
    }

    @Override
    public void updateUserAvatar() {
        // The stored phone area is parsed as an integer, so a non-numeric value throws
        // NumberFormatException here.
        mPresenter.updateUserAvatar(this, Integer.valueOf(userModel.getUserPhoneArea()), userModel.getUserPhoneNumber(), uploadModel.getRelativeUrl());
    }

    @Override
    public void showUserAvatar(UserModel userModel) {
        this.userModel = userModel;
        // Shows the local cropped file rather than loading the new avatar from the server.
        IImageUtils.getCircleImage(this, ivUserIcon, filePath);
        LoginManager.saveUser(this, userModel);
        ILoadingUtils.closeToastDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_CAMERA: // 启动相机
                    // 裁剪拍好的圖片
                    startPhotoZoom(fileUri);
                    break;
                case REQUEST_CODE_START_GALLERY: // 启动相册
                    // A gallery result without data stops here, so no crop starts.
                    if (data == null) {
                        return;
                    }
                    // The returned content URI is resolved to a file path, with one resolver for
                    // API 19 and above and another below. The path is then wrapped back into a URI
                    // the crop activity can read.
                    fileUri = data.getData();
                    // 适配
                    fileUri = CameraUtils.getFileUri(this, 
                            Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 19 ?
                            PictureUtils.getPath_above19(this, fileUri) : PictureUtils.getFilePath_below19(this, fileUri));
                    startPhotoZoom(fileUri);
                    break;
                case REQUEST_CODE_CUTTING: // 剪裁好的圖片
                    // A crop that returns no data asks the user to pick again instead of
                    // uploading.
                    if (data != null) {
                        setPicToView(data);
                    } else {
                        showToast("请重新选择图片");
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 调用系统裁剪图片
     *
     * @param uri 原本没裁剪的图片uri
     */
    private void startPhotoZoom(Uri uri) {
        // 生成图片地址
        initFilePath();
        // 生成用于输出裁剪好的图片的文件地址用的uri
        desUri = CameraUtils.getFileUri(this, filePath);
        // The crop reads from uri and writes to desUri, and its result comes back under
        // REQUEST_CODE_CUTTING.
        CameraUtils.startSquareCropImage(this, uri, desUri, REQUEST_CODE_CUTTING);
    }

    private void initFilePath() {
        // Set only once per activity instance, so capture, crop output and upload all use the same
        // path.
        if (filePath == null) {
            filePath = SdcardConfig.getFilePath(this);
        }
    }

    private void setPicToView(Intent picdata) {
        // The loading dialog opened here is closed in showUserAvatar once the avatar update
        // completes.
        ILoadingUtils.showLoadingDialog(this);
        // 获取上传用户头像的url
        mPresenter.getUploadUserAvatarUrl(this);
    }

    /******************************************************************************************/

    @OnClick({R.id.iv_user_icon, R.id.tv_user_name, R.id.tv_user_sign, R.id.tv_user_pwd, R.id.btn_logout})
    public void onViewClicked(View view) {
        // Name and intro taps also pass their text view to the presenter along with the activity.
        switch (view.getId()) {
            case R.id.iv_user_icon:
                mPresenter.showDialog(this);
                break;
            case R.id.tv_user_name:
                mPresenter.showUpdateUserName(this, tvUserName);
                break;
            case R.id.tv_user_sign:
                mPresenter.showUpdateUserSign(this, tvUserSign);
                break;
            case R.id.tv_user_pwd:
                mPresenter.showUpdateUserPwd(this);
                break;
            case R.id.btn_logout:
                mPresenter.logout(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        // 初始化数据
        initData();
        // initData runs before the superclass resume, so coming back from an editor such as the
        // intro screen shows the updated nickname and intro.
        super.onResume();
        
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        MobclickAgent.onPageEnd(PageTitle);
    }

    /******************************************************************************************/

    public static void show(Activity activity, View userIconView, View userNameView) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        // Both views get transition names from string resources, so the avatar and the name
        // animate into this screen.
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity,
                Pair.create(userIconView, activity.getString(R.string.transition_user_icon)),
                Pair.create(userNameView, activity.getString(R.string.transition_user_name))
        );
        activity.startActivity(intent, activityOptions.toBundle());
    }

}
