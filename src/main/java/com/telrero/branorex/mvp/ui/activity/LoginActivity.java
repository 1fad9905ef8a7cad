/*
 * Shows a two-page register/login pager and uses intent extras to decide which page opens and
 * where back leads. The static show and showMain helpers build the launch intent. TO_LOGIN selects
 * the login page and is either given by the caller or derived from the saved user; showMain also
 * sets BACK_TO_MAIN. On start, initEventAndData reads both flags, asks the presenter for the
 * country, and builds the fragments and the pager. The country reply arrives through
 * getCountryResult and is forwarded to both fragments.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.FragmentAdapter;
import com.telrero.branorex.http.model.CountryResult;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.LoginRegisterContract;
import com.telrero.branorex.mvp.presenter.LoginRegisterPresenterImpl;
import com.telrero.branorex.mvp.ui.fragment.LoginFragment;
import com.telrero.branorex.mvp.ui.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.InputUtils;

public class LoginActivity extends BaseActivity<LoginRegisterPresenterImpl> implements LoginRegisterContract.View, View.OnClickListener {

    /**
     * Intent extra: true opens the login page instead of the register page.
     */
    public static final String TO_LOGIN = "toLogin";
    /**
     * Intent extra: true makes back and close go to MainActivity, and the value is also handed to
     * both fragments.
     */
    public static final String BACK_TO_MAIN = "toMain";
    private boolean toLogin;

    @BindView(R.id.iv_close)
    ImageButton ivClose;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<String> titles;

    /**
     * Register is at index 0 and login at index 1. The pager, the tab titles and setCurrentItem(1)
     * all depend on this order.
     */
    ArrayList<Fragment> fragmentList;
    FragmentAdapter fragmentAdapter;

    RegisterFragment registerFragment;
    LoginFragment loginFragment;

    private boolean toMain;


    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.BOTTOM;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LoginRegisterPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        toMain = getIntent().getBooleanExtra(BACK_TO_MAIN, false);
        toLogin = getIntent().getBooleanExtra(TO_LOGIN, false);

        // Called before the fragments exist. initCountry skips any fragment that is still null, so
        // a reply delivered before initViewPage has run reaches neither fragment.
        mPresenter.getCountry(this);
        initViewPage();
    }

    private void initCountry(String countryId) {
        if (registerFragment != null) {
            registerFragment.initCountry(countryId);
        }
        if (loginFragment != null) {
            loginFragment.initCountry(countryId);
        }
    }

    private void initViewPage() {
        // Titles come from a string array and are paired with fragmentList by position, so the
        // array must list the register title first.
        titles = Arrays.asList(getResources().getStringArray(R.array.loginTab));

        initFragments();

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpContent.setAdapter(fragmentAdapter);

        // Takes the tab labels from the adapter's page titles.
        tabLayout.setupWithViewPager(vpContent);
        // The size check guards index 1. With the list built as [register, login], toLogin true
        // opens the login page.
        if (toLogin && fragmentList.size() > 1) {
            vpContent.setCurrentItem(1);
        }
    }

    private void initFragments() {
        fragmentList = new ArrayList<>();
        registerFragment = RegisterFragment.newInstance(toMain);
        fragmentList.add(registerFragment);
        loginFragment = LoginFragment.newInstance(toMain);
        fragmentList.add(loginFragment);
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(this);
        InputUtils.closeInput(this, findViewById(R.id.activity_login));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // When the screen is opened through showMain, back starts MainActivity instead of calling
        // super, so this activity is not finished here.
        if (toMain) {
            MainActivity.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getCountryResult(CountryResult result) {
        initCountry(result.data.country_id);
    }

    /**
     * Chooses the page from the saved user rather than from the caller.
     */
    public static void show(Context context) {
        boolean toLogin = isToLogin(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(TO_LOGIN, toLogin);
        context.startActivity(intent);
    }

    public static void show(Context context, boolean toLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(TO_LOGIN, toLogin);
        context.startActivity(intent);
    }

    public static void showMain(Context context) {
        boolean toLogin = isToLogin(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(BACK_TO_MAIN, true);
        intent.putExtra(TO_LOGIN, toLogin);
        context.startActivity(intent);
    }

    public static void showMain(Context context, boolean toLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(BACK_TO_MAIN, true);
        intent.putExtra(TO_LOGIN, toLogin);
        context.startActivity(intent);
    }

    /**
     * Returns true only when a saved user exists and both its phone area and phone number are
     * non-null. For example, a saved user with area and number set opens the login page, while no
     * saved user opens the register page.
     */
    private static boolean isToLogin(Context context) {
        UserModel user = LoginManager.getUser(context);
        boolean toLogin = false;
        if (user != null) {
            String userPhoneArea = user.getUserPhoneArea();
            String userPhoneNumber = user.getUserPhoneNumber();
            if (userPhoneArea != null && userPhoneNumber != null) {
                toLogin = true;
            }
        }
        return toLogin;
    }

}
