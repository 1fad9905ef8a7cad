/*
 * Shows video collections in a two-column grid drawn from dataList, a list it shares with the
 * adapter. fetchData, which overrides the lazy base class's method, also runs on pull-to-refresh
 * and on the retry button. When online it hides the offline panel, shows the spinner and asks the
 * presenter for the list; when offline it shows the panel instead. listVideoSuccess stops the
 * spinner, lets the presenter put the result into dataList and redraws the grid. A tap hands the
 * tapped item and its cover view to the presenter.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.VideoAdapter;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoListBean;
import com.telrero.branorex.mvp.contract.VideoContract;
import com.telrero.branorex.mvp.presenter.VideoPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.ui.BaseLazyFragment;
import branorex.telrero.com.common.utils.INetUtils;

/**
 * Lazily loaded video collections in a two-column grid; pull-to-refresh and the retry button
 * reload it, a tap opens the collection's detail.
 */
public class VideoFragment extends BaseLazyFragment<VideoPresenterImpl> implements VideoContract.View {

    @BindView(R.id.rlv_video)
    RecyclerView rlvVideo;
    @BindView(R.id.srl_video)
    SwipeRefreshLayout srlVideo;
    @BindView(R.id.include_offline)
    View includeOffline;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    /**
     * Final and shared with the adapter, so its contents are updated in place and the list is
     * never replaced.
     */
    private final List<DataBean> dataList = new ArrayList<>();
    private VideoAdapter videoAdapter;

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new VideoPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initEventAndData() {
        videoAdapter = new VideoAdapter(getContext(), dataList);
        // Two columns per row.
        rlvVideo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rlvVideo.setAdapter(videoAdapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh uses the same fetchData as the retry button.
        srlVideo.setOnRefreshListener(this::fetchData);
        videoAdapter.setOnItemClickListener(v -> {
            // The adapter position of the tapped child indexes dataList, because the adapter draws
            // from this same list.
            int position = rlvVideo.getChildAdapterPosition(v);
            VideoAdapter.DataHolder holder = (VideoAdapter.DataHolder) rlvVideo.getChildViewHolder(v);
            // The holder's cover image goes along with the item, so showVideoDetail later receives
            // the tapped view.
            mPresenter.clickData(dataList.get(position), holder.ivDataCover);
        });
    }

    @Override
    public void fetchData() {
        if (INetUtils.isNetworkConnected(getContext())) {
            includeOffline.setVisibility(View.GONE);
            // The spinner is shown for loads started by retry as well as by a pull.
            srlVideo.setRefreshing(true);
            // The host activity is cast to RxAppCompatActivity, so it has to be one.
            mPresenter.listDataVideo((RxAppCompatActivity) getActivity());
        } else {
            includeOffline.setVisibility(View.VISIBLE);
            // a spinner that a pull started stops
            closeRefresh();
        }
    }

    @Override
    public void listVideoSuccess(VideoListBean bean) {
        closeRefresh();
        // The presenter is given the shared list to fill from the result; the adapter is then
        // pointed at it and redrawn in full.
        mPresenter.initData(dataList, bean);
        videoAdapter.setDataList(dataList);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVideoDetail(DataBean bean, View view) {
        // Passes the collection's id, its cover and the tapped cover view to the detail screen.
        VideoDetailActivity.show(getActivity(), bean.getDataId(), bean.getDataCover(), view);
    }

    @Override
    public void closeRefresh() {
        srlVideo.setRefreshing(false);
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked(View view) {
        fetchData();
    }
}
