/*
 * Login form with an area code, a phone number and a password that can be shown or hidden.
 * initEventAndData fills the area and phone from a saved user. Without one, it asks the presenter
 * for a default country and then applies any country id that initCountry received before the view
 * existed. Taps go to the presenter, and checkData and the getters expose the form to it. A
 * country picked on the selection screen comes back through onActivityResult into setCountry.
 * loginSuccess saves the user and then opens the main screen or finishes the activity, as chosen
 * by toMain.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.LoginInfoContract;
import com.telrero.branorex.mvp.presenter.LoginInfoPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.ForgetPwdActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.view.ClearEditText;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import branorex.telrero.com.common.ui.BaseFragment;

public class LoginFragment extends BaseFragment<LoginInfoPresenterImpl> implements LoginInfoContract.View {

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_service_item)
    TextView tvServiceItem;

    /**
     * Currently chosen country. It is passed to the presenter's initCountry calls and replaced by
     * setCountry. Package-private.
     */
    CountryModel countryModel;

    /**
     * Country id received by initCountry before etPhone was bound. initEventAndData applies it
     * only when no saved user exists.
     */
    private String pendingCountry;

    private boolean toMain;//登入成功後是否跳转主页

    public static final String PageTitle = "登入";

    /**
     * Stores toMain under "toMain"; initEventAndData reads it back and defaults to false.
     */
    public static LoginFragment newInstance(boolean toMain) {
        Bundle args = new Bundle();
        args.putBoolean("toMain",toMain);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LoginInfoPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initEventAndData() {
        if (getArguments() != null) {
            toMain = getArguments().getBoolean("toMain", false);
        }
        UserModel userModel = LoginManager.getUser(getContext());
        if (userModel != null) {
            // Prefixes the stored area with "+", so area 44 shows as "+44".
            tvArea.setText("+" + userModel.getUserPhoneArea());
            etPhone.setText(userModel.getUserPhoneNumber());
        }else {
            // The default country is set first, and a pending id is applied after it, so the
            // pending id wins.
            mPresenter.initCountry(countryModel,getContext());
            if (pendingCountry != null) {
                mPresenter.initCountry(getContext(), countryModel, pendingCountry);
            }
        }
        tvServiceItem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_eye, R.id.btn_login,R.id.tv_area,R.id.tv_service_item,R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                mPresenter.changeInputType();
                break;
            case R.id.btn_login:
                mPresenter.login((RxAppCompatActivity) getActivity());
                break;
            case R.id.tv_area:
                // Passes this fragment so that the picked country arrives in onActivityResult
                // below.
                mPresenter.selectCountry(this);
                break;
            case R.id.tv_service_item:
                mPresenter.showServiceItem(getContext());
                break;
            case R.id.tv_forget_password:
                ForgetPwdActivity.show(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must match. If reading the extra fails, the
        // previous countryModel is kept and shown again.
        if (requestCode == IIntentCode.request_country
                && resultCode == IIntentCode.result_country) {
            try {
                countryModel = (CountryModel) data.getSerializableExtra(IIntentCode.COUNTRY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCountry(countryModel);
        }
    }

    @Override
    public void setCountry(CountryModel countryModel) {
        this.countryModel = countryModel;
        tvArea.setText(countryModel.code);
    }

    @Override
    public void hidePassword() {
        // The caret position is saved and restored so that switching the input type leaves the
        // cursor where it was.
        int length = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_close);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setSelection(length);
    }

    @Override
    public void showPassword() {
        int length = etPassword.getSelectionStart();
        ivEye.setImageResource(R.drawable.ic_eye_on);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etPassword.setSelection(length);
    }

    @Override
    public boolean checkData() {
        // Checks run in order: area not empty, trimmed phone at least 6 characters, password not
        // empty. The first failure shows its toast and returns false; "12345 " trims to 5
        // characters and is rejected.
        if (TextUtils.isEmpty(tvArea.getText())) {
            showToast(getString(R.string.alert_area_error));
            return false;
        }
        if (etPhone.getText().toString().trim().length() < 6) {
            showToast(getString(R.string.alert_phone_number_error));
            return false;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            showToast(getString(R.string.alert_password_empty));
            return false;
        }
        return true;
    }

    @Override
    public Integer getArea() {
        // Integer.valueOf accepts a leading plus, so "+44" becomes 44. Text that is not numeric
        // throws NumberFormatException.
        return Integer.valueOf(tvArea.getText().toString().trim());
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void loginSuccess(UserModel userBean) {
        // The login is saved before the history is initialised for the user's id. The toast is
        // shown before leaving.
        LoginManager.saveLogin(getContext(), userBean);
        mPresenter.initHistory(getContext(), userBean.getUserId());
        showToast(getString(R.string.alert_login_success));
        onBack();
    }

    private void onBack() {
        // When true, opens MainActivity; otherwise finishes the host activity.
        if (toMain) {
            MainActivity.show(getActivity());
        } else {
            getActivity().finish();
        }
    }

    public void initCountry(String countryId) {
        // A country is only applied while the phone field is empty, so a number the user has typed
        // keeps its area. Before the view exists the country is kept for initEventAndData.
        if (etPhone == null) {
            pendingCountry = countryId;
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            mPresenter.initCountry(getContext(),countryModel,countryId);
        }
    }


    @Override
    public void onResume() {
        // Starts page tracking under PageTitle; onPause ends it under the same title.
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
