/*
 * Drives the phone-and-password login form. It resolves the country code shown in the form,
 * toggles password visibility, opens the country list and terms pages, and posts the login
 * request. A successful login hands the UserModel to the view, and initHistory moves ownerless
 * local audio and video history to a given user id. Network replies call the attached view
 * directly, so the view must stay attached until they arrive.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.constants.BaseConstants;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.manager.IVideoManager;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.manager.impl.IVideoManagerImpl;
import com.telrero.branorex.enums.CountryEnum;
import com.telrero.branorex.http.api.user.LoginApi;
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.mvp.contract.LoginInfoContract;
import com.telrero.branorex.mvp.ui.activity.CountryListActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class LoginInfoPresenterImpl implements LoginInfoContract.LoginInfoPresenter {

    LoginInfoContract.View mView;
    /**
     * Starts false, so the first changeInputType call reveals the password.
     */
    private boolean passwordVisible = false;

    @Override
    public void attachView(LoginInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void selectCountry(LoginFragment fragment) {
        CountryListActivity.show(fragment);
    }

    @Override
    public void initCountry(Context context, CountryModel newCountry, String countryId) {
        // An id matching no CountryEnum constant makes valueOf throw IllegalArgumentException
        // before any model is touched.
        CountryEnum countryEnum = CountryEnum.valueOf(countryId);
        if (newCountry == null) {
            newCountry = new CountryModel();
        }
        newCountry.area = countryEnum.getArea();
        newCountry.code = countryEnum.getCode();
        initCountry(newCountry, context);
    }

    @Override
    public void initCountry(CountryModel newCountry, Context context) {
        // A null model falls back to initDefaultCountry.
        if (newCountry == null) {
            newCountry = initDefaultCountry();
        }
        mView.setCountry(newCountry);
    }

    @Override
    public void changeInputType() {
        if (passwordVisible) {
            mView.hidePassword();
            passwordVisible = false;
        } else {
            mView.showPassword();
            passwordVisible = true;
        }
    }

    @Override
    public void showServiceItem(Context context) {
        WebActivity.show(context, BaseConstants.getTermsOfServiceUrl());
    }

    @Override
    public void login(RxAppCompatActivity activity) {
        // Nothing is sent when the view's own validation fails; area, phone and password are all
        // read from the view only afterwards.
        if (!mView.checkData()) {
            return;
        }
        LoginApi loginApi = new LoginApi(listener, activity);
        loginApi.setUserPhoneArea(mView.getArea());
        loginApi.setUserPhoneNumber(mView.getPhone());
        loginApi.setUserPassword(mView.getPassword());
        IHttpUtils.request(activity, loginApi);
    }

    /**
     * Passes the parsed UserModel straight to the view on success.
     */
    private HttpOnNextListener listener = new HttpOnNextListener<UserModel>() {
        @Override
        public void onNext(UserModel userModel) {
            mView.loginSuccess(userModel);
        }
    };

    // Assigns locally stored history without an owner to the given user
    @Override
    public void initHistory(Context context, String userId) {
        // Each store is updated only when its existNoUser reports such records, and audio is
        // handled before video.
        IAudioManager iAudioManager = new IAudioManagerImpl(context);
        if (iAudioManager.existNoUser()) {
            iAudioManager.updateUser(context, userId);
        }
        IVideoManager videoManager = new IVideoManagerImpl(context);
        if (videoManager.existNoUser()) {
            videoManager.updateUser(context, userId);
        }
    }

    /**
     * Fallback used when no country model is given; it holds the same fixed code and area as the
     * forgot-password form.
     */
    private CountryModel initDefaultCountry() {
        CountryModel defaultModel = new CountryModel();
        defaultModel.code = "+886";
        defaultModel.area = 886;
        return defaultModel;
    }
}
