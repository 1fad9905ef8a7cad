/*
 * Change-password screen. Its three text fields feed the presenter through getters, the modify
 * button starts the update, and updateSuccess closes the screen with a toast. The toolbar is set
 * up in initEventAndData, and its back arrow just runs onBackPressed.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.mvp.contract.UpdateUserPwdContract;
import com.telrero.branorex.mvp.presenter.UpdateUserPwdPresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;

/**
 * 修改密碼
 */
public class UpdateUserPwdActivity extends BaseActivity<UpdateUserPwdPresenterImpl> implements UpdateUserPwdContract.View {

    /**
     * The same string goes to both analytics page calls, so start and end pair up under one name.
     */
    public static final String PageTitle = "修改密碼";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_pwd_old)
    ClearEditText etPwdOld;
    @BindView(R.id.et_pwd_new)
    ClearEditText etPwdNew;
    @BindView(R.id.et_pwd_new_repeat)
    ClearEditText etPwdNewRepeat;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /******************************************************************************************/

    @Override
    protected int getLayout() {
        return R.layout.activity_update_user_pwd;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new UpdateUserPwdPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // Must run first, because the title below is set on the bar this call installs.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_update_user_pwd);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /******************************************************************************************/

    @Override
    public String getPwdOld() {
        // Values are returned untrimmed, so spaces typed in a password reach the presenter
        // unchanged.
        return etPwdOld.getText().toString();
    }

    @Override
    public String getPwdNew() {
        return etPwdNew.getText().toString();
    }

    @Override
    public String getPwdNewRepeat() {
        return etPwdNewRepeat.getText().toString();
    }

    @Override
    public void updateSuccess() {
        // Finishing returns to whichever screen started this one; no result is sent back.
        showToast(getString(R.string.alert_update_success));
        finish();
    }

    @OnClick({R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                // The presenter receives the activity itself and reads the field values through
                // the View getters.
                mPresenter.updatePwd(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, each called after the superclass method.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

    /******************************************************************************************/

    public static void show(Context context) {
        // Plain start with no shared-element transition, unlike the intro screen.
        Intent intent = new Intent(context, UpdateUserPwdActivity.class);
        context.startActivity(intent);
    }

}
