/*
 * Screen for setting a new password on a phone account. It reads the phone area and number from
 * its launch intent, starts the presenter's countdown, and passes clicks on the eye icon, retry
 * icon and update button to the presenter together with those two values. The remaining public
 * methods implement the contract's view side: they drive the countdown display, switch the
 * password field between hidden and visible, expose the trimmed inputs, validate them in checkData
 * and report results. show is the way to open it, since initIntent closes the screen when either
 * extra is absent.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.telrero.branorex.mvp.contract.PwdSettingContract;
import com.telrero.branorex.mvp.presenter.PwdSettingPresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.IToastUtils;
import branorex.telrero.com.common.utils.InputUtils;

public class PwdSettingActivity extends BaseActivity<PwdSettingPresenterImpl> implements PwdSettingContract.View {

    /**
     * Used as the analytics page name in both onResume and onPause, so each start is paired with
     * an end under the same name.
     */
    public static final String PageTitle="設定新密碼";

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
    @BindView(R.id.btn_update_pwd)
    Button btnUpdatePwd;

    /**
     * Intent extra keys that show writes and initIntent reads, so the two sides always agree.
     */
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String PHONE_AREA = "phoneArea";

    /**
     * Both stay null until initIntent fills them, and both are handed to the presenter on retry
     * and on update.
     */
    String phoneNumber;
    String phoneArea;

    @Override
    protected void createPresenter() {
        mPresenter = new PwdSettingPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_setting;
    }

    @Override
    protected void initEventAndData() {
        // The toolbar has to be installed as the action bar first, or getSupportActionBar has no
        // bar to return for the title call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_register_info);
        initIntent();
        mPresenter.startTime();
    }

    private void initIntent() {
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        phoneArea = getIntent().getStringExtra(PHONE_AREA);
        // Without both values no request can be sent, so the screen shows an error toast and
        // closes.
        if (phoneNumber == null || phoneArea == null) {
            IToastUtils.showToast(this, getString(R.string.error_data));
            finish();
        }
    }

    @Override
    protected void initListener() {
        // The toolbar's back arrow takes the same path as the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // 點擊空白自動關閉鍵盤
        InputUtils.closeInput(this, findViewById(R.id.activity_pwd_setting));
    }

    @Override
    public void setText(int time) {
        // A negative value ends the countdown and swaps the time text for the retry icon. Any
        // value from 0 up is shown as seconds, for example 45 shows "45s" and hides the retry
        // icon.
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
    public void sendSuccess() {
        showToast(getString(R.string.alert_verify_code_send));
    }

    @Override
    public String getVerifyCode() {
        // Trimmed, so spaces typed around the code are not sent.
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public boolean checkData() {
        // Allows 6 to 18 characters inclusive, counted on the trimmed text that is sent, so 5 or 19
        // fails. The password is checked first, so only one message shows per attempt.
        if (TextUtils.isEmpty(getPassword()) || getPassword().length() < 6 || getPassword().length()>18) {
            showToast(getString(R.string.alert_password_error_format));
            return false;
        } else if (TextUtils.isEmpty(etVerifyCode.getText())) {
            showToast(getString(R.string.alert_verify_code_empty));
            return false;
        }
        return true;
    }

    @Override
    public void updateSuccess() {
        showToast(getString(R.string.alert_password_update_success));
        // Leaves through LoginActivity.showMain with true as its flag.
        LoginActivity.showMain(this, true);
    }

    @OnClick({R.id.iv_eye, R.id.iv_retry, R.id.btn_update_pwd})
    public void onViewClicked(View view) {
        // All three bound views share this one handler and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_eye:
                mPresenter.changeInputType();
                break;
            case R.id.iv_retry:
                // Resends the code using the area and number stored by initIntent, area first.
                mPresenter.getVerify(this, phoneArea, phoneNumber);
                break;
            case R.id.btn_update_pwd:
                mPresenter.updatePwd(this, phoneArea, phoneNumber);
                break;
        }
    }

    @Override
    public void hidePassword() {
        // 防止光標置後
        int position = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_close);
        // The text class is combined with the password variation, which masks the characters.
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Changing the input type moves the cursor, so the position read before the change is put
        // back here.
        etPassword.setSelection(position);
    }

    @Override
    public void showPassword() {
        // 防止光標置後
        int position = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_on);
        // Same combination as hidePassword, but the visible-password variation shows the
        // characters.
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPassword.setSelection(position);
    }

    /**
     * Puts the two values under the keys initIntent reads back; passing null for either makes the
     * new screen close with an error.
     */
    public static void show(Context context, String phoneArea, String phoneNumber) {
        Intent intent = new Intent(context, PwdSettingActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(PHONE_AREA, phoneArea);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer for analytics; onPause ends it.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }
}
