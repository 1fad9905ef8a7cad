/*
 * Shows a fixed screen. It sets the toolbar as the action bar, gives it a title and fills the
 * version text from the installed package's version name. The navigation icon only goes back.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.utils.ISystemUtils;

/**
 * 關於: the app's name and version under a toolbar. It loads no data.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because the screen makes no requests.
        return null;
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_about);
        // The version name is placed into a format string resource, so wording changes belong in
        // resources, not in code.
        tvAboutVersion.setText(getString(R.string.format_about_version, ISystemUtils.getVersionName(this)));
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener((view) -> onBackPressed());
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
