/*
 * Self-introduction edit screen. It loads the current user from the presenter, fills the text
 * field with the stored intro and places the cursor at the end. Tapping modify sends the trimmed
 * text through the presenter. On success it shows a toast, asks the presenter to update the saved
 * login info, then closes.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.mvp.contract.UpdateUserSignContract;
import com.telrero.branorex.mvp.presenter.UpdateUserSignPresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.InputUtils;

/**
 * 修改自介
 */
public class UpdateUserSignActivity extends BaseActivity<UpdateUserSignPresenterImpl> implements UpdateUserSignContract.View {

    /**
     * Analytics page name used by both onPageStart and onPageEnd.
     */
    public static final String PageTitle = "修改介紹";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_user_sign)
    ClearEditText etUserSign;
    @BindView(R.id.btn_modify)
    Button btnModify;

    // model
    private UserModel userModel;

    /******************************************************************************************/

    @Override
    protected int getLayout() {
        return R.layout.activity_update_user_sign;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new UpdateUserSignPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // The action bar must be installed before its title is set. The user model is then read
        // once, so the field shows the intro as it was when the screen opened.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_update_user_sign);

        // 取得會員資料
        userModel = mPresenter.getUser(this);
        // 顯示原有自介，可編輯
        etUserSign.setText(userModel.getUserSign());
        // cursor置于最後
        InputUtils.cursorEditText(etUserSign);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /******************************************************************************************/

    @Override
    public String getUserSign() {
        // Trimmed, so an intro made only of spaces reaches the presenter as an empty string.
        return etUserSign.getText().toString().trim();
    }

    @Override
    public void updateSuccess() {
        showToast(getString(R.string.alert_update_success));
        mPresenter.updateLoginInfo(this);
        finish();
    }

    @OnClick(R.id.btn_modify)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                mPresenter.updateUserSign(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

    /******************************************************************************************/

    public static void show(Activity activity, View sharedView) {
        // Pairs the caller's view with the transition name from the string resource, so the system
        // animates it into the view carrying that name on this screen.
        Intent intent = new Intent(activity, UpdateUserSignActivity.class);
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity,
                Pair.create(sharedView, activity.getString(R.string.transition_user_sign))
        );
        activity.startActivity(intent, activityOptions.toBundle());
    }

}
