/*
 * First step of sign-up: the user picks an area code, types a phone number and asks the presenter
 * for a verification code for the current country. On success, showRegisterInfo hands the area,
 * the phone number and the toMain flag to RegisterInfoActivity. The country can come from the
 * presenter's default, from the IP lookup through initCountry(String), or from the picker through
 * onActivityResult. An IP country that arrives before the views are bound is parked in
 * pendingCountry and applied when initEventAndData runs. The underlined service-item link opens
 * the terms page in WebActivity.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.constants.BaseConstants;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.mvp.contract.RegisterContract;
import com.telrero.branorex.mvp.presenter.RegisterPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.RegisterInfoActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.telrero.branorex.view.ClearEditText;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.BaseFragment;

/**
 * Register step 1: area code and phone number. Asking for a verification code opens
 * RegisterInfoActivity, where the code, password and nickname are entered.
 */
public class RegisterFragment extends BaseFragment<RegisterPresenterImpl> implements RegisterContract.View {

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.tv_service_item)
    TextView tvServiceItem;

    /**
     * Current country; null until setCountry runs, and showRegisterInfo reads its area.
     */
    CountryModel countryModel;

    private boolean toMain;//註冊成功後是否跳转主页

    /**
     * Country id of the IP that arrived before the view existed; applied in initEventAndData.
     */
    private String pendingCountry;

    public static final String PageTitle = "註冊";

    /**
     * Kept in the arguments so the choice is still there when the fragment is recreated.
     */
    public static RegisterFragment newInstance(boolean toMain) {
        Bundle args = new Bundle();
        // The key "toMain" must match the one read back in initEventAndData.
        args.putBoolean("toMain", toMain);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RegisterPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initEventAndData() {
        if (getArguments() != null) {
            // Missing arguments or a missing key leave toMain false.
            toMain = getArguments().getBoolean("toMain", false);
        }
        // +886 until the country of the IP arrives.
        mPresenter.initCountry(countryModel, getContext());
        // Runs after the default call so the parked IP country is applied on top of it; it is then
        // cleared so it is used only once.
        if (pendingCountry != null) {
            mPresenter.initCountry(getContext(), countryModel, pendingCountry);
            pendingCountry = null;
        }
        // Adds the underline flag to the link's paint, so the terms text looks like a link.
        tvServiceItem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_area, R.id.btn_get_verify_code, R.id.tv_service_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                mPresenter.selectCountry(this);
                break;
            case R.id.btn_get_verify_code:
                // Sends the current countryModel; the host activity is cast to
                // RxAppCompatActivity, so it has to be one.
                mPresenter.getVerify((RxAppCompatActivity) getActivity(), countryModel);
                break;
            case R.id.tv_service_item:
                // Opens the terms of service page in the in-app browser.
                WebActivity.show(getContext(), BaseConstants.getTermsOfServiceUrl());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the country picker's result is handled, with request 1001 and result 1002.
        if (requestCode == IIntentCode.request_country
                && resultCode == IIntentCode.result_country && data != null) {
            CountryModel country = (CountryModel) data.getSerializableExtra(IIntentCode.COUNTRY);
            if (country != null) {
                setCountry(country);
            }
        }
    }

    @Override
    public void setCountry(CountryModel country) {
        this.countryModel = country;
        // Shown with a leading plus, e.g. area 886 gives "+886".
        tvArea.setText("+" + country.area);
    }

    @Override
    public String getPhoneNumber() {
        // Spaces at both ends are dropped before the number is used.
        return etPhone.getText().toString().trim();
    }

    @Override
    public void showRegisterInfo() {
        // Reads the phone field at the moment success is reported.
        RegisterInfoActivity.show(getActivity(), toMain, countryModel.area, getPhoneNumber());
    }

    /**
     * Country id of the IP (a CountryEnum name). It is only applied while the phone field is
     * empty, so a number the user has typed keeps its area.
     */
    public void initCountry(String countryId) {
        // etPhone is null before the views are bound; the id is parked, and if several arrive, the
        // last one wins.
        if (etPhone == null) {
            pendingCountry = countryId;
            return;
        }
        // Once any number is typed, the IP country is ignored.
        if (TextUtils.isEmpty(etPhone.getText())) {
            mPresenter.initCountry(getContext(), countryModel, countryId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面进场埋点
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面离场埋点
        MobclickAgent.onPageEnd(PageTitle);
    }
}
