/*
 * Shows audio items in a two-column grid and reloads it on a pull, a retry tap, a finished live
 * lesson, or a return from the live page. fetchData checks the network and asks the presenter for
 * the list. listAudioSuccess lets the presenter fill the shared dataList and then redraws the
 * adapter from it. Taps on banners, data items and live items are passed to the presenter, and the
 * contract's show and liveStatus methods open the matching screen. liveBean holds the last tapped
 * live item for liveStatus and showLive, and refresh makes onResume reload once after the live
 * page closes.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.DataAdapter;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.http.model.data.BannerBean;
import com.telrero.branorex.http.model.data.BannerList2Bean;
import com.telrero.branorex.http.model.data.BannerListBean;
import com.telrero.branorex.http.model.data.DataBaseBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.DataListBean;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.mvp.contract.AudioContract;
import com.telrero.branorex.mvp.presenter.AudioPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.AudioDetailActivity;
import com.telrero.branorex.mvp.ui.activity.LiveActivity;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.ui.BaseLazyFragment;
import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.INetUtils;

public class AudioFragment extends BaseLazyFragment<AudioPresenterImpl> implements AudioContract.View {

    @BindView(R.id.rlv_audio)
    RecyclerView rlvAudio;
    @BindView(R.id.srl_audio)
    SwipeRefreshLayout srlAudio;
    @BindView(R.id.include_offline)
    View includeOffline;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    public static final String PageTitle = "音檔列表";

    /**
     * Last live item tapped. doItemClick sets it before clickLive, and liveStatus and showLive
     * read it. It stays null until a live item is tapped, which is why the booking toast checks
     * it.
     */
    private LiveBean liveBean;
    private boolean refresh;//是否跳转直播页返回
    /**
     * One list object shared with the adapter and filled in place by the presenter's initData. The
     * click listeners index it with adapter positions, so its order must match what the grid
     * shows.
     */
    List<DataBaseBean> dataList = new ArrayList<>();

    private DataAdapter dataAdapter;


    public static AudioFragment newInstance() {
        Bundle args = new Bundle();
        AudioFragment fragment = new AudioFragment();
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
        mPresenter = new AudioPresenterImpl();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_audio;
    }

    @Override
    protected void initEventAndData() {
        initRecycleView();
    }

    private void initRecycleView() {
        dataAdapter = new DataAdapter(getContext(), dataList);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Two-column grid: data and live items take one column each, both banner types take the
        // full row of two, and any other view type takes the whole span count. For example, a
        // banner followed by four data items lays out as one full-width row, then two rows of two.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (dataAdapter.getItemViewType(position)) {
                    case DataAdapter.TYPE_DATA:
                        return 1;
                    case DataAdapter.TYPE_BANNER:
                        return 2;
                    case DataAdapter.TYPE_BANNER_2:
                        return 2;
                    case DataAdapter.TYPE_LIVE:
                        return 1;
                    default:
                        return manager.getSpanCount();
                }
            }
        });
        rlvAudio.setLayoutManager(manager);
        rlvAudio.setAdapter(dataAdapter);
    }

    @Override
    protected void initListener() {
        //刷新
        srlAudio.setOnRefreshListener(() -> fetchData());
        //banner点击
        dataAdapter.setOnBannerListener((position) -> {
            if (dataList.get(0) instanceof BannerListBean) {
                BannerBean bannerBean = ((BannerListBean) dataList.get(0)).getBannerList().get(position);
                mPresenter.clickBanner(bannerBean);
            }
        });
        dataAdapter.setOnBannerListener2((position) -> {
            // The second banner is looked up at index 5 of dataList, and a click is ignored unless
            // that item is a BannerList2Bean.
            if (!(dataList.get(5) instanceof BannerList2Bean)) return;

            BannerBean bannerBean = ((BannerList2Bean) dataList.get(5)).getBannerList().get(position);
            mPresenter.clickBanner(bannerBean);
        });
        dataAdapter.setOnItemClickListener(v -> {
            // The tapped view's adapter position is used as the index into dataList. Only a
            // DataHolder row hands over its cover image view; other rows pass null.
            int position = rlvAudio.getChildAdapterPosition(v);
            RecyclerView.ViewHolder viewHolder = rlvAudio.getChildViewHolder(v);
            if (viewHolder instanceof DataAdapter.DataHolder) {
                doItemClick(dataList.get(position), ((DataAdapter.DataHolder) viewHolder).ivDataCover);
            } else {
                doItemClick(dataList.get(position), null);
            }

        });

    }

    /**
     * Routes by type: a DataBean goes to clickData with the cover view, and a LiveBean is
     * remembered and goes to clickLive. Any other item, such as a banner entry, does nothing.
     */
    private void doItemClick(DataBaseBean dataBaseBean, View ivCover) {
        if (dataBaseBean instanceof DataBean) {
            mPresenter.clickData((DataBean) dataBaseBean, ivCover);
        } else if (dataBaseBean instanceof LiveBean) {
            liveBean = (LiveBean) dataBaseBean;
            mPresenter.clickLive((RxAppCompatActivity) getActivity(), liveBean);
        }
    }




    @Override
    public void fetchData() {
        // When offline, only the offline layout is shown; no request is made, and a spinner that a
        // pull started stops.
        if (INetUtils.isNetworkConnected(getContext())) {
            includeOffline.setVisibility(View.GONE);
            srlAudio.setRefreshing(true);
            // The spinner is turned on before the request so that a retry by button shows it too;
            // listAudioSuccess turns it off again.
            mPresenter.listDataAudio((RxAppCompatActivity) getActivity());
        } else {
            includeOffline.setVisibility(View.VISIBLE);
            closeRefresh();
        }
    }

    @Override
    public void listAudioSuccess(DataListBean dataListBean) {
        // Stops the spinner, lets the presenter rebuild dataList from the response, then redraws
        // the grid.
        closeRefresh();
        mPresenter.initData(dataList, dataListBean);
        refresh();
    }

    /**
     * Hands the adapter the same shared list and rebinds every row, since items may have been
     * added, removed or reordered.
     */
    private void refresh() {
        dataAdapter.setDataList(dataList);
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefresh() {
        srlAudio.setRefreshing(false);
    }

    @Override
    public void showWeb(String url) {
        WebActivity.show(getContext(), url);
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it, whereas showWeb uses the in-app
     * WebActivity.
     */
    @Override
    public void showOutsideWeb(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void showAudioDetail(DataBean dataBean, View ivCover) {
        AudioDetailActivity.show(getActivity(), dataBean.getDataId(), dataBean.getDataCover(), ivCover);
    }

    @Override
    public void showVideoDetail(Integer dataId) {
        // The video detail gets only the id; its cover and cover view are null.
        VideoDetailActivity.show(getActivity(), dataId, null, null);
    }

    @Override
    public void liveStatus(Integer status) {
        // A booked lesson shows a toast with its booked time, but only if a live item was
        // remembered. A running lesson opens the live page, and a finished one reloads the list.
        // Any other status does nothing.
        switch (status) {
            case IConstants.LIVE_BOOKING:
                //未开播
                if (liveBean != null) {
                    showToast(String.format(getString(R.string.format_live_booking), IDateUtils.getStringDate(liveBean.getLiveLessonTimeBooked())));
                }
                break;
            case IConstants.LIVING:
                //直播中
                showLive();
                break;
            case IConstants.LIVE_COMPLETE:
                //已结束
                fetchData();
                break;
        }
    }

    private void showLive() {
        // Set before opening the live page so that the next onResume reloads the list once.
        refresh = true;
        LiveActivity.show(getContext(), liveBean);
    }


    @OnClick({R.id.btn_retry, R.id.include_offline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                fetchData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared right after the reload so that later resumes do not reload again.
        if (refresh) {
            fetchData();
            refresh = false;
        }
        //页面进场埋点
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面离场埋点
        MobclickAgent.onPageEnd(PageTitle);
    }
}
