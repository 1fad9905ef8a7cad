/*
 * Shows the feedback layout with its toolbar installed as the action bar, and the toolbar's
 * navigation button goes back. The activity creates no presenter. Its static show method opens the
 * screen from a given context.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;

import branorex.telrero.com.common.presenter.BasePresenter;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle(R.string.title_activity_feedback);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener((view)-> {
            onBackPressed();
        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
