/*
 * Hosts the audio and video lists as two pages of a ViewPager linked to a TabLayout.
 * initEventAndData builds the pages in order, audio first and then video. It reads the tab titles
 * from the dataTab string array and hands both lists to FragmentAdapter. A presenter is created,
 * but this fragment calls none of its methods.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.FragmentAdapter;
import com.telrero.branorex.mvp.contract.DataContract;
import com.telrero.branorex.mvp.presenter.DataPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import branorex.telrero.com.common.ui.BaseFragment;

public class DataFragment extends BaseFragment<DataPresenterImpl> implements DataContract.View{


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_data)
    ViewPager vpData;

    /**
     * Rebuilt on each initEventAndData call; package-private.
     */
    List<Fragment> fragmentList;
    private List<String> titles;

    private FragmentAdapter fragmentAdapter;

    /**
     * References to the two pages created in initEventAndData.
     */
    private AudioFragment audioFragment;
    private VideoFragment videoFragment;

    public static DataFragment newInstance() {
        Bundle args = new Bundle();
        DataFragment fragment = new DataFragment();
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
        mPresenter = new DataPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initEventAndData() {
        fragmentList = new ArrayList<>();
        audioFragment = AudioFragment.newInstance();
        fragmentList.add(audioFragment);
        videoFragment = VideoFragment.newInstance();
        fragmentList.add(videoFragment);

        // Arrays.asList gives a fixed-size list backed by the resource array.
        titles = Arrays.asList(getResources().getStringArray(R.array.dataTab));

        // Pages go through this fragment's child manager, so they follow its view: a view made
        // again shows them again.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),fragmentList,titles);

        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's pages and titles.
        vpData.setAdapter(fragmentAdapter);
        //tablayout与ViewPager关联
        tabLayout.setupWithViewPager(vpData);
    }

    @Override
    protected void initListener() {

    }
}
