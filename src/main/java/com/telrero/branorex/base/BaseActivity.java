/*
 * Base for presenter-driven screens. onCreate sets a white light status bar, inflates the subclass
 * layout and records the activity in MainApp under its simple class name. It then binds views with
 * ButterKnife, creates and attaches the presenter, and only then calls initEventAndData and
 * initListener. onDestroy undoes these steps: it removes the MainApp entry, unregisters from
 * EventBus when registerEvent says so, detaches the presenter and unbinds the views.
 */
package com.telrero.branorex.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrero.branorex.MainApp;
import com.telrero.branorex.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;
import branorex.telrero.com.common.utils.IToastUtils;
import branorex.telrero.com.common.utils.StatusBarUtil;

public abstract class BaseActivity <T extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    private Unbinder mUnBinder;
    protected T mPresenter;
    /**
     * Holds the value returned by StatusBarUtil.StatusBarLightMode(this), which is passed back
     * when light or dark mode is applied.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarLight(R.color.white);//状态栏白色背景，灰色文字
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayout());
        // Entries are keyed by simple class name, so two live instances of one class share a key.
        MainApp.addLiveActivity(getClass().getSimpleName(), this);
        //绑定到butterknife
        mUnBinder = ButterKnife.bind(this);

        // createPresenter may return null; each presenter call here and in onDestroy checks for
        // that.
        mPresenter = createPresenter();
        if (registerEvent()) {
            EventBus.getDefault().register(this);
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs last, so subclasses can use bound views and the attached presenter.
        initEventAndData();
        initListener();
    }

    @Override
    public void setStatusBarLight(int color) {
        // The colour is set before the mode is applied, using the type just read.
        type = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, color);
        StatusBarUtil.StatusBarLightMode(this, type);
    }

    @Override
    public void setStatusBarDark(int color) {
        type = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, color);
        StatusBarUtil.StatusBarDarkMode(this, type);
    }

    //移除activity列表
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Removes the MainApp entry when state is saved with a persistent bundle, as well as in
        // onDestroy.
        MainApp.removeActivity(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //移除activity列表
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.removeActivity(getClass().getSimpleName());
        // registerEvent must return the same value here as in onCreate, so register and unregister
        // stay paired.
        if (registerEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // mUnBinder is assigned in onCreate, so this relies on onCreate having reached
        // ButterKnife.bind.
        mUnBinder.unbind();
    }


    protected abstract int getLayout();

    protected abstract T createPresenter();


    protected abstract void initEventAndData();

    protected abstract void initListener();

    //注册事件,默认为不注册,子类可以覆盖它修改状态
    protected boolean registerEvent() {
        // A subclass returning true must declare at least one @Subscribe method, or
        // EventBus.register throws.
        return false;
    }


    /**
     * 默认居中的吐司
     *
     * @param message 消息
     */
    @Override
    public void showToast(String message) {
        IToastUtils.showToast(this,
                message,
                Gravity.CENTER,
                0,
                0);
    }

    /**
     * 提供给子类，在这个方法里可以设置Toast显示的位置
     *
     * @param message 消息
     * @param gravity 位置
     * @param xOffset 横向偏移
     * @param yOffset 纵向偏移
     */
    public void showToast(String message, int gravity, int xOffset, int yOffset) {

        IToastUtils.showToast(this,
                message,
                gravity,
                xOffset,
                yOffset);
    }
}
