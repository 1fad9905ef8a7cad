/*
 * Shows a two-page, full-screen guide in a ViewPager. Both ways out go through the presenter: the
 * button on the last page calls showMainIgnoreGuide, and the back key calls showMain. The window's
 * immersive theme is applied as a side effect of getLayout. The pages are built in
 * initEventAndData and handed to GuideAdapter as a fixed list.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.GuideAdapter;
import com.telrero.branorex.mvp.contract.GuideContract;
import com.telrero.branorex.mvp.presenter.GuidePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;

public class GuideActivity extends BaseActivity<GuidePresenterImpl> implements GuideContract.View, View.OnClickListener {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    private GuideAdapter guideAdapter;

    private List<View> pageViewList;

    @Override
    protected int getLayout() {
        // The window flags are set here, as a side effect of returning the layout id, so they are
        // in place whenever the base class asks for the layout.
        initTheme();
        return R.layout.activity_guide;
    }

    private void initTheme(){
        Window window = getWindow();
        // The translucent flags are cleared so that the transparent status and navigation bar
        // colours set below take effect.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // With immersive sticky mode, a swipe only shows the bars for a moment and then they hide
        // again, so the guide stays full screen.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

    }

    @Override
    protected void createPresenter() {
        mPresenter = new GuidePresenterImpl();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEventAndData() {
        // 设置页面
        pageViewList = new ArrayList<>();
        // Pages are inflated with the pager as parent, for its layout params, but not attached,
        // because the adapter adds them itself.
        pageViewList.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_1, vpGuide, false));
        View lastPageView = LayoutInflater.from(this).inflate(R.layout.layout_guide_2, vpGuide, false);
        // Only the second page has the button, and its click lands in onClick below.
        lastPageView.findViewById(R.id.btn_to_main).setOnClickListener(this);
        pageViewList.add(lastPageView);

        guideAdapter = new GuideAdapter(pageViewList);

        vpGuide.setAdapter(guideAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_to_main:
                mPresenter.showMainIgnoreGuide(this);
                break;
        }
    }

    /**
     * Back does not call super. Leaving the guide is handled by the presenter's showMain instead
     * of simply finishing.
     */
    @Override
    public void onBackPressed() {
        mPresenter.showMain(this);
    }

    /**
     * Starts the guide with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
