/*
 * Shows a compact play bar for the current audio track and a bottom popup list of the tracks
 * around it, in one of two modes chosen by isSecretMode: chapters of a data item, or audio entries
 * of a secret folder. On each resume, refreshData loads the current list, the current entry and
 * the stored sort order from PlayBarManager and SpManager, and initPop then builds the list
 * adapter before the bar is filled in. Clicks go to the presenter for playback, repeat mode and
 * position lookups. The PlayBarContract view methods (the show methods, setProgress and the set
 * methods) update the bar and the highlighted row. Sorting reverses the list in place and saves
 * the new order per folder id or data id.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.constraint.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.PlayBarAudioAdapter;
import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.base.BaseFragment;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.event.OnPositionChangedEvent;
import com.telrero.branorex.event.SortUpDateEvent;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.model.AudioModel;
import com.telrero.branorex.model.SecretAudioModel;
import com.telrero.branorex.mvp.contract.PlayBarContract;
import com.telrero.branorex.mvp.presenter.PlayBarPresenterImpl;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.sp.SpManager;
import com.telrero.branorex.view.CircularProgressBar;
import com.telrero.branorex.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.ScreenUtils;

/**
 * Serves both as the contract's view and as the one click listener for all controls inside the
 * popup.
 */
public class PlayBarAudioFragment extends BaseFragment<PlayBarPresenterImpl> implements PlayBarContract.View, View.OnClickListener {

    @BindView(R.id.iv_play_bar_cover)
    ImageView ivPlayBarCover;
    @BindView(R.id.pb_play_bar_loading)
    ProgressBar pbPlayBarLoading;
    @BindView(R.id.iv_play_bar_play)
    ImageView ivPlayBarPlay;
    @BindView(R.id.iv_play_bar_pause)
    ImageView ivPlayBarPause;
    @BindView(R.id.tv_play_bar_title)
    TextView tvPlayBarTitle;
    @BindView(R.id.iv_play_bar_list)
    ImageView ivPlayBarList;
    @BindView(R.id.fragment_media)
    CardView fragmentMedia;
    @BindView(R.id.cv_play_bar_cover)
    CardView cvPlayBarCover;
    @BindView(R.id.cpb_play_bar_progress)
    CircularProgressBar cpbPlayBarProgress;
    @BindView(R.id.cl_play_bar_audio)
    ConstraintLayout clPlayBarAudio;

    /**
     * Built on the first showPopupWindow call and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Popup content inflated once in initEventAndData; viewHolder holds its child views.
     */
    private View view;
    /* 当前播放列表 */
    private AudioModel audioModel;
    private DataBean dataBean;
    private AudioChapterBean audioChapterBean;
    private List<AudioChapterBean> audioChapterBeanList;
    private PlayBarAudioAdapter generalAudioAdapter;
    /**
     * Repeat mode last shown, one of the IConstants MEDIA_ values, written by showRepeatAll,
     * showRepeatOne and showOne.
     */
    private int mediaModel;
    private ViewHolder viewHolder;
    /**
     * Mirrors the stored order for the current list: false means the list was reversed from the
     * order the model supplied.
     */
    private boolean sortUp;
    /**
     * Chooses which group of fields is used: the secret fields when true, dataBean and the chapter
     * fields when false.
     */
    private boolean isSecretMode = false;
    private SecretAudioModel secretAudioModel;
    private SecretAdapter.SecretData secretAudio;
    private SecretAdapter.SecretData secretParentFolder;
    /**
     * List shown in the popup in secret mode, in display order; it is cleared and refilled rather
     * than replaced.
     */
    private List<SecretAdapter.SecretData> pureSecretAudioList;

    public PlayBarAudioFragment() {
        mPresenter = new PlayBarPresenterImpl();
    }

    public PlayBarAudioFragment(int playType) {
        // Any play type other than the secret one gives the data-chapter mode.
        this.isSecretMode = playType == PlayBarManager.PLAY_TYPE_SECRET_AUDIO;
        mPresenter = new PlayBarPresenterImpl();
    }

    public SecretAdapter.SecretData getSecretParentFolder() {
        return secretParentFolder;
    }

    public boolean isSecretMode() {
        return isSecretMode;
    }

    public static PlayBarAudioFragment newInstance(int playType) {
        PlayBarAudioFragment playBarAudioFragment = new PlayBarAudioFragment(playType);
        // Kept in the arguments too: the system makes the fragment again with the no-argument
        // constructor and gives it back only its arguments.
        Bundle args = new Bundle();
        args.putInt("addMode", playType);
        playBarAudioFragment.setArguments(args);
        return playBarAudioFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading the mode back here also covers a fragment the system rebuilt, whose
            // no-argument constructor left isSecretMode false.
            isSecretMode = getArguments().getInt("addMode") == PlayBarManager.PLAY_TYPE_SECRET_AUDIO;
        }
    }

    @Override
    protected PlayBarPresenterImpl createPresenter() {
        return new PlayBarPresenterImpl();
    }

    @Override
    protected void initEventAndData() {

        // The parent is passed only for layout parameters; attachToRoot is false, so the list
        // stays out of the bar and is later used as the popup content.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_list, fragmentMedia, false);
        viewHolder = new ViewHolder(view);

        initProgress();
        initPlayStatus();

    }

    private void initPlayStatus() {
        // PLAYING shows the pause control. Any other status shows the play control.
        if (IMediaServiceImpl.PLAY_STATUS != IMediaServiceImpl.PLAYING) {
            showPauseView();
        } else {
            showStartView();
        }
    }

    private void initProgress() {
        // The ring counts from 0 to 100 until the first setProgress call replaces the max with the
        // track duration.
        cpbPlayBarProgress.setCircleWidth(ScreenUtils.dpToPx(getContext(), 2));
        cpbPlayBarProgress.setPrimaryColor(getResources().getColor(R.color.black));
        cpbPlayBarProgress.setBackgroundColor(getResources().getColor(R.color.bg_black_12));
        cpbPlayBarProgress.setMax(100);
        cpbPlayBarProgress.setProgress(0);
    }

    @Override
    protected void initListener() {
        // All popup controls share onClick, which tells them apart by view id.
        viewHolder.btnClose.setOnClickListener(this);
        viewHolder.ivListRepeatOne.setOnClickListener(this);
        viewHolder.ivListRepeatAll.setOnClickListener(this);
        viewHolder.ivListOne.setOnClickListener(this);
        viewHolder.tvSortUp.setOnClickListener(this);
        viewHolder.tvSortDown.setOnClickListener(this);
        // Tapping the entry that is already current does nothing; chapter ids are compared as int
        // values rather than as boxed objects.
        viewHolder.lvAudioChapter.setOnItemClickListener((parent, view, position, id) -> {
            if (isSecretMode) {
                if (secretAudio.id.equals(pureSecretAudioList.get(position).id)) {
                    return;
                }
                changeSource(position);
            } else {
                ILogUtils.logE("setOnItemClickListener----->" + audioChapterBean.getAudioChapterTitle());
                if (audioChapterBean.getAudioChapterId().intValue() == audioChapterBeanList.get(position).getAudioChapterId().intValue()) {
                    return;
                }
                changeSource(position);
            }
        });
    }

    /**
     * Plays the entry at the given list position, updates the bar title and moves the highlighted
     * row to that position; in data mode it also posts the new chapter id on the EventBus.
     */
    private void changeSource(int position) {

        if (isSecretMode) {
            secretAudio = pureSecretAudioList.get(position);
            // The last argument is true only when the service is PLAYING.
            mPresenter.play(getContext(), secretAudio, secretParentFolder, IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING);
            updateTitle();
            generalAudioAdapter.setPosition(position);
            generalAudioAdapter.notifyDataSetChanged();
        } else {
            audioChapterBean = audioChapterBeanList.get(position);
            ILogUtils.logE("setOnItemClickListener----->" + audioChapterBean.getAudioChapterTitle());
            mPresenter.play(getContext(), audioChapterBean, dataBean, IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING);
            updateTitle();
            EventBus.getDefault().post(new OnPositionChangedEvent(audioChapterBean.getAudioChapterId()));
            generalAudioAdapter.setPosition(position);
            generalAudioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Play always passes true to the presenter, pause goes straight to it, a tap on the bar opens
     * the chapter screen and the list icon opens the popup.
     */
    @OnClick({R.id.cl_play_bar_audio, R.id.iv_play_bar_play, R.id.iv_play_bar_pause, R.id.iv_play_bar_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_bar_play:
                if (isSecretMode) {
                    mPresenter.play(getContext(), secretAudio, secretParentFolder, true);
                } else {
                    mPresenter.play(getContext(), audioChapterBean, dataBean, true);
                }
                break;
            case R.id.iv_play_bar_pause:
                mPresenter.pause();
                break;
            case R.id.cl_play_bar_audio:
                showAudioChapter();
                break;
            case R.id.iv_play_bar_list:
                showPopupWindow();
                break;
        }
    }

    /**
     * Calls play with false first, then returns without opening the chapter screen when the list
     * is empty.
     */
    private void showAudioChapter() {

        if (isSecretMode) {
            mPresenter.play(getContext(), secretAudio, secretParentFolder, false);
            if (pureSecretAudioList.size() <= 0) {
                return;
            }
            // The chapter screen counts all entries of the folder, folders included.
            AudioChapterActivity.show(getActivity(), secretParentFolder, mPresenter.getPosition(secretAudio, secretParentFolder.subSecretDataList));
        } else {
            mPresenter.play(getContext(), audioChapterBean, dataBean, false);
            if (audioChapterBeanList.size() <= 0) {
                return;
            }
            ILogUtils.logE("showAudioChapter--->" + audioChapterBean.getAudioChapterTitle());
            AudioChapterActivity.show(getActivity(), dataBean, audioChapterBeanList, mPresenter.getPosition(audioChapterBean, audioChapterBeanList));
        }

    }

    /**
     * Sets the mode icon from the stored setting, then builds a new adapter on the current list
     * with the current item's position, and titles the popup with the folder or data name. The
     * fields it reads must already have been filled by refreshData.
     */
    private void initPop() {
        switch (SpManager.getMediaModel(getContext())) {
            case IConstants.MEDIA_REPEAT_ALL:
                showRepeatAll();
                break;
            case IConstants.MEDIA_REPEAT_ONE:
                showRepeatOne();
                break;
            case IConstants.MEDIA_ONE:
                showOne();
                break;

        }

        if (isSecretMode) {
            generalAudioAdapter = new PlayBarAudioAdapter(getContext(), pureSecretAudioList, mPresenter.getPosition(secretAudio, pureSecretAudioList), true);
        } else {
            generalAudioAdapter = new PlayBarAudioAdapter(getContext(), audioChapterBeanList, mPresenter.getPosition(audioChapterBean, audioChapterBeanList));
        }

        viewHolder.lvAudioChapter.setAdapter(generalAudioAdapter);
        if (isSecretMode) {
            viewHolder.tvChapterTitle.setText(secretParentFolder.title);
        } else {
            viewHolder.tvChapterTitle.setText(dataBean.getDataTitle());
        }
    }

    private void showPopupWindow() {

        // Does nothing while the popup is already open.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        if (isSecretMode) {
            sortUp = SpManager.isSecretSortUp(getContext(), secretParentFolder.id);
        } else {
            sortUp = SpManager.isSortUp(getContext(), dataBean.getDataId());
        }

        // The visible label names the stored order, and onClick relies on this to know which order
        // to switch to.
        if (sortUp) {
            viewHolder.tvSortUp.setVisibility(View.VISIBLE);
            viewHolder.tvSortDown.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvSortUp.setVisibility(View.INVISIBLE);
            viewHolder.tvSortDown.setVisibility(View.VISIBLE);
        }

        // Created once; its dismiss listener restores full window brightness after the 0.5 dimming
        // below.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getContext())
                    .setView(view)
                    .setWidthAndHeight(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 384))
                    .setAnimationStyle(R.style.AnimBottom)
                    .create();
            popupWindow.setOnDismissListener(() -> ScreenUtils.backgroundAlpha(getActivity(), 1f));
        }
        ScreenUtils.backgroundAlpha(getActivity(), 0.5f);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        // Reloads the list after showing so it matches the stored order, then scrolls to the
        // current item.
        resetList();
    }

    private void closePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closePop();
                break;
            // Only one mode icon is visible at a time, so tapping it asks for the next mode:
            // repeat all goes to repeat one, repeat one goes to single, and single goes back to
            // repeat all.
            case R.id.iv_list_repeat_all:
                mPresenter.changeRepeatOne(getContext());
                break;
            case R.id.iv_list_repeat_one:
                mPresenter.changeOne(getContext());
                break;
            case R.id.iv_list_one:
                mPresenter.changeRepeatAll(getContext());
                break;
            // Tapping the visible sort label switches to the other order.
            case R.id.tv_sort_up:
                sortDown();
                break;
            case R.id.tv_sort_down:
                sortUp();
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

    /**
     * Flips sortUp and reverses the list in place, which moves the current item; with 10 items,
     * index 2 becomes index 7. The position is looked up again for the highlight and scroll, and
     * the new order is saved for this folder id or data id; data mode also posts the order on the
     * EventBus.
     */
    private void reSort() {
        sortUp = !sortUp;
        if (isSecretMode) {
            Collections.reverse(pureSecretAudioList);
            int position = mPresenter.getPosition(secretAudio, pureSecretAudioList);
            updatePosition(position);
            SpManager.saveSecretSort(getContext(), secretParentFolder.id, sortUp);
        } else {
            Collections.reverse(audioChapterBeanList);
            int position = mPresenter.getPosition(audioChapterBean, audioChapterBeanList);
            updatePosition(position);
            EventBus.getDefault().post(new SortUpDateEvent(dataBean.getDataId(), sortUp));
            SpManager.saveSort(getContext(), dataBean.getDataId(), sortUp);
        }

    }

    /**
     * Rebuilds the list from the stored model and order, then highlights the current item and
     * scrolls to it.
     */
    private void resetList() {

        refreshData();
        if (isSecretMode) {
            int position = mPresenter.getPosition(secretAudio, pureSecretAudioList);
            updatePosition(position);
        } else {
            int position = mPresenter.getPosition(audioChapterBean, audioChapterBeanList);
            updatePosition(position);
        }

    }

    private void updatePosition(int position) {
        generalAudioAdapter.setPosition(position);
        generalAudioAdapter.notifyDataSetChanged();
        // Leaves two rows above the current one: position 5 puts row 3 at the top, and positions 0
        // to 2 all give row 0.
        int selection = position - 2;
        if (selection < 0) {
            selection = 0;
        }
        ILogUtils.logE("updatePosition--->" + selection);
        viewHolder.lvAudioChapter.setSelection(selection);
    }

    /**
     * Playing state: shows the pause control and the progress ring and removes the spinner.
     */
    @Override
    public void showStartView() {
        ivPlayBarPause.setVisibility(View.VISIBLE);
        ivPlayBarPlay.setVisibility(View.INVISIBLE);
        pbPlayBarLoading.setVisibility(View.GONE);
        cpbPlayBarProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPauseView() {
        ivPlayBarPlay.setVisibility(View.VISIBLE);
        ivPlayBarPause.setVisibility(View.INVISIBLE);
        pbPlayBarLoading.setVisibility(View.GONE);
        cpbPlayBarProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both controls and the ring while only the spinner shows.
     */
    @Override
    public void showLoading() {
        ivPlayBarPause.setVisibility(View.INVISIBLE);
        ivPlayBarPlay.setVisibility(View.INVISIBLE);
        pbPlayBarLoading.setVisibility(View.VISIBLE);
        cpbPlayBarProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setProgress(long duration, long currentProgress) {
        // A progress update while the service is PLAYING but the pause control is hidden puts the
        // bar back into its playing state, for example after showLoading.
        if (ivPlayBarPause.getVisibility() != View.VISIBLE) {
            if (IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING) {
                showStartView();
            }
        }
        // The max is set before the progress so the ring is scaled to this track's duration.
        // Milliseconds of one track fit in an int.
        cpbPlayBarProgress.setMax((int) duration);
        cpbPlayBarProgress.setProgress((int) currentProgress);
    }

    @Override
    public void setAudioChapter(DataBean dataBean, AudioChapterBean audioChapterBean) {
        this.audioChapterBean = audioChapterBean;
        int position = mPresenter.getPosition(this.audioChapterBean, audioChapterBeanList);
        generalAudioAdapter.setPosition(position);
        generalAudioAdapter.notifyDataSetChanged();
        if (dataBean != null && (dataBean.getDataCover() != null)) {
            IImageUtils.getImage(getContext(), ivPlayBarCover, dataBean.getDataCover());
        }

        updateTitle();
    }

    @Override
    public void setSecretAudio(SecretAdapter.SecretData parentFolder, SecretAdapter.SecretData secretAudio) {
        this.secretAudio = secretAudio;
        if (pureSecretAudioList == null) {
            pureSecretAudioList = new ArrayList<>();
        } else {
            pureSecretAudioList.clear();
        }
        for (int i = 0; i < parentFolder.subSecretDataList.size(); i++) {
            if (!parentFolder.subSecretDataList.get(i).isFolder) {
                pureSecretAudioList.add(parentFolder.subSecretDataList.get(i));
            }
        }
        // In the order stored for the folder, as refreshData builds it.
        sortUp = SpManager.isSecretSortUp(getContext(), parentFolder.id);
        if (!sortUp) {
            Collections.reverse(pureSecretAudioList);
        }

        int position = mPresenter.getPosition(secretAudio, pureSecretAudioList);
        generalAudioAdapter.setPosition(position);
        generalAudioAdapter.notifyDataSetChanged();
        // Secret entries have no cover of their own, so the default image is used.
        IImageUtils.getImage(getContext(), ivPlayBarCover, R.drawable.image_default);

        updateTitle();
    }

    /**
     * The title is set from whichever entry is current in the active mode.
     */
    public void updateTitle() {

        if (isSecretMode) {
            tvPlayBarTitle.setText(secretAudio.title);
            // Selected state is what lets a TextView with marquee ellipsizing scroll a long title.
            tvPlayBarTitle.setSelected(true);
        } else {
            tvPlayBarTitle.setText(audioChapterBean.getAudioChapterTitle());
            tvPlayBarTitle.setSelected(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initPlayStatus();
        refreshView();
    }

    private void refreshView() {
        // The bar stays hidden unless refreshData finds a complete model and makes it visible.
        fragmentMedia.setVisibility(View.GONE);

        if (refreshData()) {
            return;
        }

        initPop();
        if (!isSecretMode) {
            // A stored position for this chapter, when the presenter returns one, fills the
            // progress ring.
            AudioBean anchor = mPresenter.getAnchor(getContext(), audioChapterBean.getAudioChapterId());
            if (anchor != null) {
                setProgress(anchor.getDuration(), anchor.getCurrent());
            }
        }

        if (isSecretMode) {
            IImageUtils.getImage(getContext(), ivPlayBarCover, R.drawable.image_default);
        } else {
            if (dataBean.getDataCover() != null) {
                IImageUtils.getImage(getContext(), ivPlayBarCover, dataBean.getDataCover());
            }
        }

        updateTitle();

        // Re-read from storage because the popup's mode controls may have changed it.
        mediaModel = SpManager.getMediaModel(getContext());
        switch (mediaModel) {
            case IConstants.MEDIA_REPEAT_ALL:
                showRepeatAll();
                break;
            case IConstants.MEDIA_REPEAT_ONE:
                showRepeatOne();
                break;
            case IConstants.MEDIA_ONE:
                showOne();
                break;
        }
    }

    /**
     * Returns true when there is nothing to show: no model, or a model missing its folder or data
     * item, its current entry or its list. Otherwise it shows the bar, copies the model's list
     * into the field list, takes the current entry, and reverses the copy when the stored order is
     * not up, so the list ends up in display order.
     */
    private boolean refreshData() {
        if (isSecretMode) {
            secretAudioModel = PlayBarManager.getSecretAudioModel(getContext());
            if (secretAudioModel == null) {
                return true;
            }
            if (secretAudioModel.getParentSecretFolder() == null) {
                return true;
            }
            if (secretAudioModel.getCurrentSecretAudio() == null) {
                return true;
            }
            if (secretAudioModel.getSecretAudioList() == null) {
                return true;
            }

            fragmentMedia.setVisibility(View.VISIBLE);
            secretParentFolder = secretAudioModel.getParentSecretFolder();
            if (pureSecretAudioList == null) {
                pureSecretAudioList = new ArrayList<>();
            } else {
                pureSecretAudioList.clear();
            }
            pureSecretAudioList.addAll(secretAudioModel.getSecretAudioList());
            secretAudio = secretAudioModel.getCurrentSecretAudio();

            sortUp = SpManager.isSecretSortUp(getContext(), secretParentFolder.id);
            if (!sortUp) {
                Collections.reverse(pureSecretAudioList);
            }
        } else {
            audioModel = PlayBarManager.getAudioModel(getContext());
            if (audioModel == null) {
                return true;
            }
            if (audioModel.getDataBean() == null) {
                return true;
            }
            if (audioModel.getAudioChapterBean() == null) {
                return true;
            }
            if (audioModel.getAudioChapterList() == null) {
                return true;
            }

            fragmentMedia.setVisibility(View.VISIBLE);
            dataBean = audioModel.getDataBean();
            if (audioChapterBeanList == null) {
                audioChapterBeanList = new ArrayList<>();
            } else {
                audioChapterBeanList.clear();
            }
            audioChapterBeanList.addAll(audioModel.getAudioChapterList());
            audioChapterBean = audioModel.getAudioChapterBean();

            sortUp = SpManager.isSortUp(getContext(), dataBean.getDataId());
            if (!sortUp) {
                Collections.reverse(audioChapterBeanList);
            }
        }

        return false;
    }


    @Override
    public void showRepeatOne() {
        mediaModel = IConstants.MEDIA_REPEAT_ONE;
        hideModel();
        viewHolder.ivListRepeatOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRepeatAll() {
        mediaModel = IConstants.MEDIA_REPEAT_ALL;
        hideModel();
        viewHolder.ivListRepeatAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOne() {
        mediaModel = IConstants.MEDIA_ONE;
        hideModel();
        viewHolder.ivListOne.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all three mode icons so that the caller can show exactly one.
     */
    private void hideModel() {
        viewHolder.ivListRepeatAll.setVisibility(View.INVISIBLE);
        viewHolder.ivListRepeatOne.setVisibility(View.INVISIBLE);
        viewHolder.ivListOne.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_bar;
    }

    /**
     * Holds the popup's views, bound by id from the inflated popup layout when it is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.tv_chapter_title)
        TextView tvChapterTitle;
        @BindView(R.id.iv_list_repeat_all)
        ImageView ivListRepeatAll;
        @BindView(R.id.iv_list_repeat_one)
        ImageView ivListRepeatOne;
        @BindView(R.id.iv_list_one)
        ImageView ivListOne;
        @BindView(R.id.tv_sort_up)
        TextView tvSortUp;
        @BindView(R.id.tv_sort_down)
        TextView tvSortDown;
        @BindView(R.id.view3)
        View view3;
        @BindView(R.id.lv_audio_chapter)
        ListView lvAudioChapter;
        @BindView(R.id.btn_close)
        Button btnClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
