/*
 * Screen for changing the signed-in user's nickname. At setup it gets the current user from the
 * presenter, fills the name field with the nickname and places the cursor at the end. The modify
 * button hands off to the presenter, and getUserName gives the trimmed field text. On
 * updateSuccess it shows a toast, asks the presenter to refresh the stored login info and closes.
 * show opens it with a shared-element transition from a view on the calling screen.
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
import com.telrero.branorex.mvp.contract.UpdateUserNameContract;
import com.telrero.branorex.mvp.presenter.UpdateUserNamePresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.InputUtils;

/**
 *修改名稱
 */
public class UpdateUserNameActivity extends BaseActivity<UpdateUserNamePresenterImpl> implements UpdateUserNameContract.View {

    /**
     * Analytics page name, paired between onResume and onPause.
     */
    public static final String PageTitle="修改名稱";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * The user loaded at setup; its nickname fills the field.
     */
    private UserModel userModel;

    @Override
    protected void createPresenter() {
        mPresenter = new UpdateUserNamePresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_update_user_name);
        // The nickname is read straight from the returned user, so setup expects a user to be
        // available.
        userModel = mPresenter.getUser(this);
        etUserName.setText(userModel.getUserNickname());
        // 光標置後
        InputUtils.cursorEditText(etUserName);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @OnClick(R.id.btn_modify)
    public void onViewClicked(View view) {
        // Only one view is bound to this handler, but the id is still checked.
        if (view.getId() == R.id.btn_modify) {
            mPresenter.updateUserName(this);
        }
    }


    @Override
    public String getUserName() {
        return etUserName.getText().toString().trim();
    }

    @Override
    public void updateSuccess() {
        showToast(getString(R.string.alert_update_success));
        // The stored login is refreshed before finish, so the screen returned to can read the new
        // name.
        mPresenter.updateLoginInfo(this);
        finish();
    }

    /**
     * transView is paired with the transition_user_name string, so the animation links it to the
     * view on this screen that carries the same transition name.
     */
    public static void show(Activity activity, View transView) {
        Intent intent = new Intent(activity, UpdateUserNameActivity.class);
        // 轉場過度動畫
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                Pair.create(transView, activity.getString(R.string.transition_user_name)));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timer; onPause ends it.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

}
