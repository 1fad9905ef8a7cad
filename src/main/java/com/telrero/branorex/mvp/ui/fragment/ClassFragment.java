/*
 * A fragment that only inflates R.layout.fragment_class. createPresenter, initEventAndData and
 * initListener are empty, so no presenter is set and no data or listeners are wired.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telrero.branorex.R;

import branorex.telrero.com.common.ui.BaseFragment;

public class ClassFragment extends BaseFragment {

    /**
     * Attaches an empty arguments bundle.
     */
    public static ClassFragment newInstance() {
        Bundle args = new Bundle();
        ClassFragment fragment = new ClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_class;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initListener() {

    }
}
