/*
 * Shows the user's focused audio and video items in one list. MyFocusPresenterImpl loads them, and
 * initData puts them into the two lists the adapter shares. A tap maps the row's adapter position
 * back to a list index, records that position, the item and its type, and opens the detail screen.
 * When a result with request_focus and result_focus comes back, onActivityResult uses those
 * recorded fields to remove the item. Page start and end are reported to the analytics agent on
 * resume and pause.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.DataFocusAdapter;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.mvp.contract.MyFocusContract;
import com.telrero.branorex.mvp.presenter.MyFocusPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;

public class MyFocusActivity extends BaseActivity<MyFocusPresenterImpl> implements MyFocusContract.View {
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlv_data_focus)
    RecyclerView rlvDataFocus;
    @BindView(R.id.tv_focus_empty)
    TextView tvFocusEmpty;

    /**
     * The same list objects are handed to DataFocusAdapter, so initData and onActivityResult
     * change them in place and notify the adapter instead of replacing them.
     */
    private List<DataBean> audioList = new ArrayList<>();
    private List<DataBean> videoList = new ArrayList<>();
    private DataFocusAdapter dataFocusAdapter;
    private DataBean dataBean;
    /**
     * position, dataType and dataBean record the last tapped item, so onActivityResult knows which
     * row and which list to remove from.
     */
    private int position;
    private int dataType;
    public static final String PageTitle = "我的關注";


    @Override
    protected int getLayout() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MyFocusPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_my_focus);
        mPresenter.listFocusData(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        dataFocusAdapter = new DataFocusAdapter(this, audioList, videoList);
        rlvDataFocus.setLayoutManager(new LinearLayoutManager(this));
        rlvDataFocus.setAdapter(dataFocusAdapter);
    }

    @Override
    protected void initListener() {
        // Uses dataFocusAdapter, so it needs initRecyclerView to have run first.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        dataFocusAdapter.setAudioClickListener(view -> {
            position = rlvDataFocus.getChildAdapterPosition(view);
            ImageView imageView = null;
            RecyclerView.ViewHolder viewHolder = rlvDataFocus.getChildViewHolder(view);
            if (viewHolder instanceof DataFocusAdapter.AudioHolder) {
                imageView = ((DataFocusAdapter.AudioHolder) viewHolder).ivDataCover;
            }
            // Audio rows come after one leading row, so adapter position 1 is audioList index 0. A
            // tap at position 3 opens audioList.get(2).
            dataBean = audioList.get(position - 1);
            dataType = TYPE_AUDIO;
            AudioDetailActivity.show(this, dataBean.getDataId(), dataBean.getDataCover(), imageView);
        });
        dataFocusAdapter.setVideoClickListener(view -> {
            position = rlvDataFocus.getChildAdapterPosition(view);
            ImageView imageView = null;
            RecyclerView.ViewHolder viewHolder = rlvDataFocus.getChildViewHolder(view);
            if (viewHolder instanceof DataFocusAdapter.VideoHolder) {
                imageView = ((DataFocusAdapter.VideoHolder) viewHolder).ivDataCover;
            }
            // When there is audio, video rows come after the leading row, the audio rows and one
            // more row. With 3 audio items, position 6 gives videoList index 6 - 3 - 2 = 1. With
            // no audio, only the leading row is skipped, as for audio.
            if (audioList.size() > 0) {
                dataBean = videoList.get(position - audioList.size() - 2);
            } else {
                dataBean = videoList.get(position - 1);
            }
            dataType = TYPE_VIDEO;
            VideoDetailActivity.show(this, dataBean.getDataId(), dataBean.getDataCover(), imageView);
        });
    }

    @Override
    public void initData(List<DataBean> audioData, List<DataBean> videoData) {
        audioList.clear();
        audioList.addAll(audioData);
        videoList.clear();
        videoList.addAll(videoData);
        dataFocusAdapter.notifyDataSetChanged();
        initEmpty();
    }

    private void initEmpty() {
        if (audioList.size() + videoList.size() > 0) {
            tvFocusEmpty.setVisibility(View.GONE);
        } else {
            tvFocusEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair removes an item; any other result leaves the lists as
        // they are.
        if (requestCode == IIntentCode.request_focus && resultCode == IIntentCode.result_focus) {
            switch (dataType) {
                case TYPE_AUDIO:
                    // If more than one item of this type is left, only the tapped row is animated
                    // out; for the last one, the whole list is refreshed instead.
                    if (audioList.size() > 1) {
                        dataFocusAdapter.notifyItemRemoved(position);
                    } else {
                        dataFocusAdapter.notifyDataSetChanged();
                    }
                    audioList.remove(position - 1);
                    initEmpty();
                    break;
                case TYPE_VIDEO:
                    if (videoList.size() > 1) {
                        dataFocusAdapter.notifyItemRemoved(position);
                    } else {
                        dataFocusAdapter.notifyDataSetChanged();
                    }
                    // Uses the same offsets as the tap listener, so the index removed is the one
                    // that was opened.
                    if (audioList.size() > 0) {
                        videoList.remove(position - audioList.size() - 2);
                    } else {
                        videoList.remove(position - 1);
                        initEmpty();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page time is reported under the fixed PageTitle, starting here and ending in onPause.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyFocusActivity.class));
    }
}
