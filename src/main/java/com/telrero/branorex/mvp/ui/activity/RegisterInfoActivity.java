/*
 * Registration step that collects a verification code, a password and a user name for a phone
 * number passed in by show. On start it reads the launch extras and closes with an error when the
 * number is missing or the area is negative. It then starts the presenter's countdown and
 * underlines the service-terms text. Clicks on the eye, retry, register and terms views go to the
 * presenter with the stored area and number. On registerSuccess the returned user is saved as the
 * login and the screen leaves through onBackPressed, which opens the main screen instead of going
 * back when toMain was set.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.RegisterInfoContract;
import com.telrero.branorex.mvp.presenter.RegisterInfoPresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.IToastUtils;
import branorex.telrero.com.common.utils.InputUtils;

/**
 * 完善資料與名稱
 */
public class RegisterInfoActivity extends BaseActivity<RegisterInfoPresenterImpl> implements RegisterInfoContract.View {

    /**
     * Analytics page name, paired between onResume and onPause.
     */
    public static final String PageTitle="完善資料與名稱";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_retry)
    ImageView ivRetry;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_service_item)
    TextView tvServiceItem;

    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String PHONE_AREA = "phoneArea";

    String phoneNumber;
    /**
     * Read as an int with -1 as the default, so a missing extra shows up as a negative value.
     */
    Integer phoneArea;

    /**
     * Decides where back navigation leads; it stays false unless the launch intent sets it.
     */
    private boolean toMain;

    @Override
    protected void createPresenter() {
        mPresenter = new RegisterInfoPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register_info;
    }

    @Override
    protected void initEventAndData() {
        // Here the intent is read before the toolbar is set up, so a bad launch finishes before
        // any further setup.
        initIntent();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_register_info);
        mPresenter.startTime();
        // 設定文字帶下畫線
        tvServiceItem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initIntent() {
        // The field's own value, false at this point, is the default when the extra is absent.
        toMain = getIntent().getBooleanExtra("toMain", toMain);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        phoneArea = getIntent().getIntExtra(PHONE_AREA, -1);
        // For example, a missing area reads as -1 and fails the check, while an area of 0 passes.
        if (phoneNumber == null || phoneArea < 0) {
            IToastUtils.showToast(this, getString(R.string.error_data));
            finish();
        }
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // 點擊空白自動關閉鍵盤
        InputUtils.closeInput(this, findViewById(R.id.activity_register_info));

    }

    @OnClick({R.id.iv_eye, R.id.iv_retry, R.id.btn_register, R.id.tv_service_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                mPresenter.changeInputType();
                break;
            case R.id.iv_retry:
                mPresenter.getVerify(this, phoneArea, phoneNumber);
                break;
            case R.id.btn_register:
                // The presenter gets the area and number from the intent; the code, password and
                // name come through the getters below.
                mPresenter.register(this, phoneArea, phoneNumber);
                break;
            case R.id.tv_service_item:
                mPresenter.showServiceItem(this);
                break;
        }
    }

    @Override
    public void setText(int time) {
        // A negative value swaps the time text for the retry icon. Any value from 0 up is shown as
        // seconds, for example 30 shows "30s".
        if (time < 0) {
            tvTime.setVisibility(View.GONE);
            ivRetry.setVisibility(View.VISIBLE);
        } else {
            tvTime.setText(time + "s");
            tvTime.setVisibility(View.VISIBLE);
            ivRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePassword() {
        // 防止光標置後
        int position = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_close);
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPassword.setSelection(position);
    }

    @Override
    public void showPassword() {
        // 防止光標置後
        int position = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_on);
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // setInputType moves the cursor, so the position saved above is restored.
        etPassword.setSelection(position);
    }

    @Override
    public void sendSuccess() {
        showToast(getString(R.string.alert_verify_code_send));
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public String getUserPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        // Trimmed like the other inputs; checkData does not look at this value.
        return etUserName.getText().toString().trim();
    }

    @Override
    public void registerSuccess(UserModel userModel) {
        // The login is saved before leaving, so the screen opened next already sees the new user.
        LoginManager.saveLogin(this, userModel);
        showToast(getString(R.string.alert_register_success));
        // Uses the override below, so the toMain choice also decides where a successful
        // registration leads.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With toMain set, the main screen is opened instead of the default back behaviour.
        if (toMain) {
            MainActivity.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean checkData() {
        // Allows 6 to 18 characters inclusive, counted on the trimmed text that is sent, so 5 or 19
        // fails. The user name is not checked here.
        if (TextUtils.isEmpty(getUserPassword()) || getUserPassword().length() < 6 || getUserPassword().length()>18) {
            showToast(getString(R.string.alert_password_error_format));
            return false;
        } else if (TextUtils.isEmpty(etVerifyCode.getText())) {
            showToast(getString(R.string.alert_verify_code_empty));
            return false;
        }
        return true;
    }

    /**
     * The toMain flag goes under the literal "toMain" key that initIntent reads, while area and
     * number use the shared constants.
     */
    public static void show(Activity activity, boolean toMain, Integer phoneArea, String phoneNumber) {
        Intent intent = new Intent(activity, RegisterInfoActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(PHONE_AREA, phoneArea);
        intent.putExtra("toMain", toMain);
        activity.startActivity(intent);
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
