/*
 * Lets a user who forgot the password pick an area code, type a phone number and ask for a
 * verification code through the presenter. The presenter answers through the contract methods. The
 * chosen country lives in countryModel. It can be set by the presenter's default, by the IP
 * country arriving through initCountry(String), or by the country picker through onActivityResult.
 * getArea, getPhone and checkData expose the form to the contract's caller. On success,
 * showPwdSetting passes the area and phone to PwdSettingActivity, and page start and end are
 * reported to the analytics agent on resume and pause.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.mvp.contract.ForgetPwdContract;
import com.telrero.branorex.mvp.presenter.ForgetPwdPresenterImpl;
import com.telrero.branorex.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.activity.BaseActivity;

/**
 * 忘記密碼: the user gives area code and phone number and asks for a verification code; on
 * success the new password is set in PwdSettingActivity.
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenterImpl> implements ForgetPwdContract.View {

    /**
     * Name sent to MobclickAgent in both onResume and onPause; the same string has to be used in
     * both so start and end pair up.
     */
    public static final String PageTitle = "忘記密碼";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;

    /**
     * Null until setCountry runs; while it is, getArea returns null.
     */
    CountryModel countryModel;

    @Override
    protected void createPresenter() {
        mPresenter = new ForgetPwdPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar ran just before,
        // so these two lines must stay in this order.
        getSupportActionBar().setTitle(R.string.title_activity_forget_pwd);
        // +886 until the country of the IP arrives.
        mPresenter.initCountry(countryModel, this);
        mPresenter.getCountry(this);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @OnClick({R.id.tv_area, R.id.btn_get_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // Opens the country picker; its choice comes back through onActivityResult.
                mPresenter.selectCountry(this);
                break;
            case R.id.btn_get_verify_code:
                mPresenter.getVerify(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no intent fails this test, and the current
        // country is kept.
        if (requestCode == IIntentCode.request_country
                && resultCode == IIntentCode.result_country && data != null) {
            CountryModel country = (CountryModel) data.getSerializableExtra(IIntentCode.COUNTRY);
            if (country != null) {
                setCountry(country);
            }
        }
    }

    @Override
    public void initCountry(String countryId) {
        // Like the login screen, the country of the IP is only applied while no number is typed.
        if (TextUtils.isEmpty(etPhone.getText())) {
            mPresenter.initCountry(this, countryModel, countryId);
        }
    }

    @Override
    public void setCountry(CountryModel countryModel) {
        this.countryModel = countryModel;
        // The area is shown with a leading plus, e.g. area 886 gives "+886".
        tvArea.setText("+" + countryModel.area);
    }

    @Override
    public String getPhone() {
        // Spaces at both ends are dropped, so " 0912345678 " counts as 10 characters in checkData.
        return etPhone.getText().toString().trim();
    }

    /**
     * The digits of the area, e.g. "886".
     */
    @Override
    public String getArea() {
        // A null here is what makes checkData's isEmpty test catch a missing country.
        if (countryModel == null || countryModel.area == null) {
            return null;
        }
        return String.valueOf(countryModel.area);
    }

    @Override
    public boolean checkData() {
        // Same rules as the login screen: an area, and a phone number of at least 6 characters.
        if (TextUtils.isEmpty(getArea())) {
            showToast(getString(R.string.alert_area_error));
            return false;
        }
        // Only the length is checked, not the kind of characters: "12345" fails with 5, "123456"
        // passes.
        if (getPhone().length() < 6) {
            showToast(getString(R.string.alert_phone_number_error));
            return false;
        }
        return true;
    }

    @Override
    public void showPwdSetting() {
        // Area and phone are read again here, so they are taken from the fields as they are when
        // success is reported.
        PwdSettingActivity.show(this, getArea(), getPhone());
    }

    /**
     * Starts the screen with no extras, so the country always starts from the presenter's default.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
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
}
