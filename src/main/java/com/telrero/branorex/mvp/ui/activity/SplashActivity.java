/*
 * Launch screen that shows its layout and, during setup, asks the presenter which screen comes
 * next. The answer arrives through showMain or showGuide, which open MainActivity or
 * GuideActivity.
 */
package com.telrero.branorex.mvp.ui.activity;

import com.telrero.branorex.R;
import com.telrero.branorex.mvp.contract.SplashContract;
import com.telrero.branorex.mvp.presenter.SplashPresenterImpl;

import branorex.telrero.com.common.ui.activity.BaseActivity;

public class SplashActivity extends BaseActivity<SplashPresenterImpl> implements SplashContract.View {



    @Override
    protected void createPresenter() {
        mPresenter = new SplashPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        // The only setup step; nothing else is shown or bound.
        mPresenter.showNext(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showMain() {
        MainActivity.show(this);
    }

    @Override
    public void showGuide() {
        GuideActivity.show(this);
    }

}
