/*
 * Shows a bottom bar for the video model that PlayBarManager returns, together with a popup list
 * of that item's chapters. Each onResume reloads the model and hides the bar unless the data item,
 * the current chapter and the chapter list are all present. Otherwise it fills in the cover,
 * title, progress ring and a fresh adapter. The popup list is a copy of the model's list, reversed
 * when the stored sort flag is false. Toggling the sort reverses the list in place, saves the flag
 * per data id and posts a SortUpDateEvent. Picking a chapter or tapping the bar opens
 * VideoPlayerActivity.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.constraint.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.PlayBarVideoAdapter;
import com.telrero.branorex.base.BaseFragment;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.event.SortUpDateEvent;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.model.VideoModel;
import com.telrero.branorex.mvp.contract.PlayBarVideoContract;
import com.telrero.branorex.mvp.presenter.PlayBarVideoPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.VideoPlayerActivity;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.sp.SpManager;
import com.telrero.branorex.view.CircularProgressBar;
import com.telrero.branorex.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ScreenUtils;

/**
 * 视频播放 底部播放bar
 */
public class PlayBarVideoFragment extends BaseFragment<PlayBarVideoPresenterImpl> implements PlayBarVideoContract.View, View.OnClickListener {
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.cv_video_cover)
    CardView cvVideoCover;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.cpb_video_progress)
    CircularProgressBar cpbVideoProgress;
    @BindView(R.id.iv_video_list)
    ImageView ivVideoList;
    @BindView(R.id.cl_play_bar_video)
    ConstraintLayout clPlayBarVideo;
    @BindView(R.id.fragment_media)
    CardView fragmentMedia;


    /**
     * Created on the first showPopupWindow call and reused after that; it is null until then.
     */
    private PopupWindow popupWindow;

    private VideoModel videoModel;
    /**
     * Holds the popup's views; it is built from view in initEventAndData.
     */
    private ViewHolder viewHolder;

    private DataBean dataBean;

    //当前播放视频
    private VideoChapterBean videoChapterBean;
    //适配器
    private PlayBarVideoAdapter playBarVideoAdapter;

    //所有视频
    private List<VideoChapterBean> videoChapterBeanList;
    /**
     * The popup's content view, inflated once and handed to the popup builder.
     */
    private View view;

    /**
     * True keeps the list in the model's stored order and false shows it reversed. It is reread
     * from SpManager in refreshView and showPopupWindow, and flipped by reSort.
     */
    private boolean sortUp;

    public static PlayBarVideoFragment newInstance() {
        PlayBarVideoFragment fragment = new PlayBarVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PlayBarVideoPresenterImpl createPresenter() {
        return new PlayBarVideoPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // fragmentMedia is passed only to supply layout params. attachToRoot false keeps the list
        // out of the bar, and the popup shows it instead.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_video_list, fragmentMedia, false);

        viewHolder = new ViewHolder(view);

        initProgress();
    }

    private void initProgress() {
        // dpToPx turns 2dp into pixels for the ring's stroke width.
        cpbVideoProgress.setCircleWidth(ScreenUtils.dpToPx(getContext(), 2));
        //进度和缩略小 时候背景
        cpbVideoProgress.setPrimaryColor(getResources().getColor(R.color.black));
        cpbVideoProgress.setBackgroundColor(getResources().getColor(R.color.bg_black_12));
    }

    @Override
    protected void initListener() {
        // This uses viewHolder, so it must run after initEventAndData has created it.
        viewHolder.btnVideoClose.setOnClickListener(this);
        viewHolder.tvSortDown.setOnClickListener(this);
        viewHolder.tvSortUp.setOnClickListener(this);

        viewHolder.lvAudioChapter.setOnItemClickListener((parent, itemView, position, id) -> {
            // The index goes into the displayed list, which may be reversed, so it matches the row
            // that was tapped.
            videoChapterBean = videoChapterBeanList.get(position);

            showVideo();
            closePop();
        });
    }

    @OnClick({R.id.cl_play_bar_video, R.id.iv_video_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_play_bar_video:
                showVideo();
                break;
            case R.id.iv_video_list:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showVideo() {
        // This passes the model's chapter list in stored order, not the displayed copy.
        VideoPlayerActivity.show(getContext(), dataBean, videoModel.getVideoChapterList(), videoChapterBean);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    private void refreshView() {
        // The bar is hidden first, so any early return below leaves it gone.
        fragmentMedia.setVisibility(View.GONE);

        videoModel = PlayBarManager.getVideoModel(getContext());
        if (videoModel == null) {
            return;
        }

        if (videoModel.getDataBean() == null) {
            return;
        }

        if (videoModel.getVideoChapterBean() == null) {
            return;
        }

        if (videoModel.getVideoChapterList() == null) {
            return;
        }

        fragmentMedia.setVisibility(View.VISIBLE);


        dataBean = videoModel.getDataBean();

        // A new copy, so reversing it later never changes the model's own list.
        videoChapterBeanList = new ArrayList<>();
        videoChapterBeanList.addAll(videoModel.getVideoChapterList());

        videoChapterBean = videoModel.getVideoChapterBean();


        sortUp = SpManager.isSortUp(getContext(), dataBean.getDataId());

        // initPop must come before resetList, because resetList calls updatePosition on the
        // adapter created here.
        initPop();
        // The list in the order stored, as the open popup's label shows it.
        resetList();

        if (dataBean.getDataCover() != null) {
            IImageUtils.getImage(getContext(), ivVideoCover, dataBean.getDataCover());
        }

        tvVideoTitle.setText(videoChapterBean.getVideoChapterTitle());
        tvVideoTitle.setSelected(true);

        // With no anchor, the ring keeps whatever max and progress it had before. Both values are
        // narrowed with intValue.
        VideoBean anchor = mPresenter.getAnchor(getContext(), videoChapterBean.getVideoChapterId());
        if (anchor != null) {
            cpbVideoProgress.setMax(anchor.getDuration().intValue());
            cpbVideoProgress.setProgress(anchor.getCurrent().intValue());
        }
    }

    /**
     * init PopupWindow
     */
    private void initPop() {
        // A new adapter is made on each refresh, starting with the current chapter's index in the
        // list as it stands before resetList.
        playBarVideoAdapter = new PlayBarVideoAdapter(getContext(), videoChapterBeanList,
                mPresenter.getPosition(videoChapterBean, videoChapterBeanList));
        viewHolder.lvAudioChapter.setAdapter(playBarVideoAdapter);

        viewHolder.tvChapterTitle.setText(dataBean.getDataTitle());
    }

    private void showPopupWindow() {
        // Returning here means a second tap neither dims the screen again nor shows the popup
        // twice.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // The flag is reread so that the labels and order follow the saved setting, which may have
        // changed since the last refresh.
        sortUp = SpManager.isSortUp(getContext(), dataBean.getDataId());
        //显示排序
        if (sortUp) {
            viewHolder.tvSortUp.setVisibility(View.VISIBLE);
            viewHolder.tvSortDown.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvSortUp.setVisibility(View.INVISIBLE);
            viewHolder.tvSortDown.setVisibility(View.VISIBLE);
        }

        // Rebuilds the order from the model and the flag just read.
        resetList();

        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getContext())
                    .setView(view)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 384))
                    .setAnimationStyle(R.style.AnimBottom)
                    .create();
            // However the popup is dismissed, full background alpha is restored, undoing the 0.5
            // dim set below.
            popupWindow.setOnDismissListener(() -> ScreenUtils.backgroundAlpha(getActivity(), 1f));
        }

        ScreenUtils.backgroundAlpha(getActivity(), 0.5f);
        //Gravity.BOTTOM 显示在底部
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the visible sort label calls the routine that shows the other label. After
        // reSort flips sortUp, the visible label again matches the flag: with sortUp true and
        // tv_sort_up showing, a tap shows tv_sort_down and sets the flag to false.
        switch (view.getId()) {
            case R.id.btn_video_close:
                closePop();
                break;
            case R.id.tv_sort_down:
                sortUp();
                break;
            case R.id.tv_sort_up:
                sortDown();
                break;
            default:
                break;
        }
    }

    private void sortDown() {
        viewHolder.tvSortUp.setVisibility(View.INVISIBLE);
        viewHolder.tvSortDown.setVisibility(View.VISIBLE);
        reSort();
    }

    private void sortUp() {
        viewHolder.tvSortUp.setVisibility(View.VISIBLE);
        viewHolder.tvSortDown.setVisibility(View.INVISIBLE);
        reSort();
    }

    private void reSort() {
        // Reversing in place is enough, because the list is always either in stored order or its
        // exact reverse.
        Collections.reverse(videoChapterBeanList);//倒序排序
        sortUp = !sortUp;

        updatePosition();
        // The event and the saved setting both carry the flag after the flip.
        EventBus.getDefault().post(new SortUpDateEvent(dataBean.getDataId(), sortUp));
        SpManager.saveSort(getContext(), dataBean.getDataId(), sortUp);
    }

    private void resetList() {
        videoChapterBeanList.clear();
        videoChapterBeanList.addAll(videoModel.getVideoChapterList());

        if (!sortUp) {
            Collections.reverse(videoChapterBeanList);//倒序排序
        }

        updatePosition();
    }

    private void updatePosition() {
        // The index is recomputed after every reorder, since the current chapter moves: with 10
        // chapters, index 7 becomes 2 when reversed.
        int position = mPresenter.getPosition(videoChapterBean, videoChapterBeanList);
        playBarVideoAdapter.setPosition(position);
        playBarVideoAdapter.notifyDataSetChanged();

        // Scrolls so that up to two rows show above the current one: index 5 selects row 3, and
        // index 1 clamps to 0.
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        viewHolder.lvAudioChapter.setSelection(position);
    }

    /**
     * Holds the popup's views, bound with ButterKnife onto the inflated popup view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_chapter_title)
        TextView tvChapterTitle;
        @BindView(R.id.tv_sort_up)
        TextView tvSortUp;
        @BindView(R.id.tv_sort_down)
        TextView tvSortDown;
        @BindView(R.id.lv_audio_chapter)
        ListView lvAudioChapter;
        @BindView(R.id.btn_video_close)
        Button btnVideoClose;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_play_bar_video;
    }
}
