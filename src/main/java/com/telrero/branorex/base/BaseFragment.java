package com.telrero.branorex.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;
import branorex.telrero.com.common.utils.IToastUtils;
import branorex.telrero.com.common.utils.StatusBarUtil;

/**
 * The presenter is attached in onCreate and again with each view bound in onCreateView.
 */
public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {
    protected T mPresenter;
    private Unbinder mUnBinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //绑定到butterknife
        View view = inflater.inflate(getLayout(), container, false);
        mUnBinder = ButterKnife.bind(this, view);
        // A view made again (back from the back stack) follows onDestroyView's detach without a
        // new onCreate, so the presenter is attached again here.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs before the view is returned, so it is not yet attached to the container.
        initEventAndData();
        initListener();
        return view;
    }


    @Override
    public void setStatusBarLight(int color) {
        // Unlike BaseActivity, the color argument is not applied; only the mode is set.
        int type = StatusBarUtil.StatusBarLightMode(getActivity());
        StatusBarUtil.StatusBarLightMode(getActivity(), type);
    }

    @Override
    public void setStatusBarDark(int color) {
        int type = StatusBarUtil.StatusBarLightMode(getActivity());
        StatusBarUtil.StatusBarDarkMode(getActivity(), type);
    }

    //移除presenter,view,unbind
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached here; onCreateView attaches it again with a new view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnBinder.unbind();
    }

    //初始化View和其他数据，抽象出来，是重点
    protected abstract void initEventAndData();

    //初始化监听
    protected abstract void initListener();

    //加载布局文件
    protected abstract int getLayout();

    //绑定P层
    protected abstract T createPresenter();

    @Override
    public void showToast(String message) {
        // getContext() returns null once the fragment is detached.
        IToastUtils.showToast(getContext(),
                message,
                Gravity.CENTER,
                0,
                0);
    }
}
