/*
 * Shows one video item: a header with its cover, title, teacher, chapter count and follow state,
 * above a list of its chapters that can be flipped between two orders. Setup reads the item id and
 * cover url from the intent and builds the header ViewHolder and the adapter. onResume asks the
 * presenter for the item and its chapters, and the presenter answers through setData and
 * setVideoChapterList. The order flag sortUp is loaded from and saved to SpManager per item id.
 * Taps on chapters, follow icons and the info icon go to the presenter or to other screens.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.VideoDetailAdapter;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.mvp.contract.DataDetailContract;
import com.telrero.branorex.mvp.presenter.VideoDetailPresenterImpl;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.sp.SpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;

public class VideoDetailActivity extends BaseActivity<VideoDetailPresenterImpl> implements DataDetailContract.VideoView, Toolbar.OnMenuItemClickListener, OnItemClickListener, View.OnClickListener {
    public static final String PageTitle = "影片詳情";
    public static final String DATA_ID = "dataId";
    public static final String DATA_COVER = "dataCover";
    ViewHolder viewHolder;
    /**
     * Holds the chapters in the order shown; it is filled and reversed in place, and onItemClick
     * indexes it by row.
     */
    private List<VideoChapterBean> videoChapterList = new ArrayList<>();
    /**
     * True while chapters appear in the order received from the presenter, false while that order
     * is reversed.
     */
    private boolean sortUp = true;
    private int dataId;
    /**
     * Null until setData runs, or until showVideoChapter makes a DataBean holding only the id.
     */
    private DataBean dataBean;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_data_cover)
    CardView cvDataCover;
    @BindView(R.id.iv_data_cover)
    ImageView ivDataCover;
    @BindView(R.id.rlv_data_chapter)
    RecyclerView rlvDataChapter;
    private VideoDetailAdapter videoDetailAdapter;
    private String dataCover;
    private boolean focus;

    @Override
    protected int getLayout() {
        return R.layout.activity_data_detail;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new VideoDetailPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_video_detail);
        dataId = getIntent().getIntExtra(DATA_ID, -1);
        dataCover = getIntent().getStringExtra(DATA_COVER);
        // The order chosen last time for this item, shared with the play bar.
        sortUp = SpManager.isSortUp(this, dataId);
        IImageUtils.getImage(this, ivDataCover, dataCover);
        if (dataId < 0) {
            showToast(getString(R.string.error_data));
            onBackPressed();
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflated with no parent and passed to the adapter wrapped in viewHolder; onItemClick
        // checks the adapter's getHeaderViewHolder to shift positions past it.
        View view = LayoutInflater.from(this).inflate(R.layout.header_data, null);
        viewHolder = new ViewHolder(view);
        IImageUtils.getImage(this, viewHolder.ivDataCover, dataCover);
        videoDetailAdapter = new VideoDetailAdapter(this, videoChapterList, viewHolder);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvDataChapter.setLayoutManager(manager);
        rlvDataChapter.setAdapter(videoDetailAdapter);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setOnMenuItemClickListener(this);
        videoDetailAdapter.setOnItemClickListener(this);
        viewHolder.ivUnFocus.setOnClickListener(this);
        viewHolder.ivFocus.setOnClickListener(this);
        viewHolder.ivDataInfo.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sort, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (sortUp) {
            menu.findItem(R.id.action_sort_up).setVisible(true);
            menu.findItem(R.id.action_sort_down).setVisible(false);
        } else {
            menu.findItem(R.id.action_sort_up).setVisible(false);
            menu.findItem(R.id.action_sort_down).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_sort_up:
                sortData();
                sortUp = false;
                break;
            case R.id.action_sort_down:
                sortData();
                sortUp = true;
                break;
        }
        SpManager.saveSort(this, dataId, sortUp);
        invalidateOptionsMenu();
        return false;
    }

    private void sortData() {
        Collections.reverse(videoChapterList);
        videoDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(DataBean data) {
        this.dataBean = data;
        IImageUtils.getImage(this, viewHolder.ivDataCover, data.getDataCover());
        viewHolder.tvDataName.setText(data.getDataTitle());
        viewHolder.tvTeacherName.setText(data.getTeacherName());
        viewHolder.tvDataCount.setText(String.format(getString(R.string.format_audio), data.getDataNumChapter()));
        initFocus(data.getIsFocus());
    }


    @Override
    public void setVideoChapterList(List<VideoChapterBean> list) {
        cvDataCover.setVisibility(View.GONE);
        videoChapterList.clear();
        videoChapterList.addAll(list);
        if (!sortUp) {
            Collections.reverse(videoChapterList);
        }
        videoDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVideoChapter(VideoChapterBean chapter) {
        if (dataBean == null) {
            dataBean = new DataBean();
            dataBean.setDataId(dataId);
        }
        // The chapters go along in ascending order, for the video play bar.
        List<VideoChapterBean> list = new ArrayList<>(videoChapterList);
        if (!sortUp) {
            Collections.reverse(list);
        }
        VideoPlayerActivity.show(this, dataBean, list, chapter);
    }

    @Override
    public void showDataInfo(String url) {
        WebActivity.show(this, url);
    }

    @Override
    public void initFocus(Integer isFocus) {
        if (isFocus == IConstants.DATA_FOCUS) {
            setResult(Activity.RESULT_OK);
            viewHolder.ivFocus.setVisibility(View.VISIBLE);
            viewHolder.ivUnFocus.setVisibility(View.GONE);
        } else {
            setResult(IIntentCode.result_focus);
            viewHolder.ivFocus.setVisibility(View.GONE);
            viewHolder.ivUnFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this screen for a result under request_focus. With a non-null view, that view is
     * animated in as a shared element named by transition_data_cover; with null the screen opens
     * without the transition.
     */
    public static void show(Activity activity, Integer dataId, String dataCover, View view) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra(DATA_ID, dataId);
        intent.putExtra(DATA_COVER, dataCover);
        if (view != null)
            activity.startActivityForResult(intent, IIntentCode.request_focus,
                    ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.transition_data_cover)).toBundle());
        else activity.startActivityForResult(intent, IIntentCode.request_focus);
    }


    @Override
    public void onItemClick(View view) {
        // Adapter positions count the header row, so with a header the first chapter is at
        // position 1, and a tap at position 3 becomes index 2 of videoChapterList.
        int position = rlvDataChapter.getChildAdapterPosition(view);
        if (videoDetailAdapter.getHeaderViewHolder() != null) {
            position--;
        }
        mPresenter.showVideoChapter(videoChapterList.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The un-focus icon shows while the item is not followed, so tapping it asks to
            // follow; the focus icon asks to unfollow.
            case R.id.iv_un_focus:
                mPresenter.focusData(this, dataId);
                break;
            case R.id.iv_focus:
                mPresenter.unFocusData(this, dataId);
                break;
            case R.id.iv_data_info:
                // Nothing to show until setData has stored dataBean.
                if (dataBean != null) {
                    showDataInfo(dataBean.getDataInfoUrl());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each fetch runs only while its data is still missing, so returning from the player or
        // web page does not load it again.
        if (dataBean == null)
            mPresenter.getDataVideo(this, dataId);
        if (videoChapterList == null || videoChapterList.size() == 0)
            mPresenter.listVideoChapter(this, dataId);
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

    /**
     * Header row above the chapter list; ButterKnife.bind fills its fields through
     * VideoDetailActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_data_cover)
        ImageView ivDataCover;
        @BindView(R.id.tv_data_name)
        TextView tvDataName;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_data_count)
        TextView tvDataCount;
        @BindView(R.id.iv_focus)
        ImageView ivFocus;
        @BindView(R.id.iv_un_focus)
        ImageView ivUnFocus;
        @BindView(R.id.iv_data_info)
        ImageView ivDataInfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
