/*
 * Runs the album detail screen. initEventAndData reads the id and cover from the intent, restores
 * the saved sort order and builds the list with a header holder. onResume asks the presenter for
 * the item and the chapters while they are still missing. The answers arrive through setData,
 * setAudioChapterList, initFocus and showAudioChapter. The chapter list is one ArrayList shared
 * with the adapter and changed only in place. sortUp always tells whether the list currently
 * stands in server order (true) or reversed (false).
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.telrero.branorex.adapter.AudioDetailAdapter;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.mvp.contract.DataDetailContract;
import com.telrero.branorex.mvp.presenter.AudioDetailPresenterImpl;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.sp.SpManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;

/**
 * Detail screen for one audio data item (album): a header row with its cover, title, teacher and
 * focus state, then its audio chapters. A chapter opens the chapter player screen. It reports the
 * focus state back to the caller through the result code (RESULT_OK followed, 1006 not followed).
 */
public class AudioDetailActivity extends BaseActivity<AudioDetailPresenterImpl> implements DataDetailContract.AudioView, Toolbar.OnMenuItemClickListener, OnItemClickListener, View.OnClickListener {
    /**
     * Page name sent to analytics in onResume and onPause. The same string is used in both so the
     * page's start and end pair up.
     */
    public static final String PageTitle = "音檔詳情";
    /**
     * Extra keys read in initEventAndData and written by show.
     */
    public static final String DATA_ID = "dataId";
    public static final String DATA_COVER = "dataCover";
    /**
     * Built once in initRecyclerView. setData and initFocus write into its views, so it must exist
     * before the presenter answers.
     */
    ViewHolder viewHolder;
    private List<AudioChapterBean> audioChapterList = new ArrayList<>();
    /**
     * true means the server's order; false means the list is shown reversed.
     */
    private boolean sortUp = true;
    private int dataId;
    /**
     * Null until the presenter delivers the item. onResume refetches while it is null, and
     * showAudioChapter uses an id-only bean instead.
     */
    private DataBean dataBean;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_data_cover)
    CardView cvDataCover;
    /**
     * The activity's own cover, filled at once from the intent's cover so it shows before the item
     * loads. Its card is hidden when the chapters arrive.
     */
    @BindView(R.id.iv_data_cover)
    ImageView ivDataCover;
    @BindView(R.id.rlv_data_chapter)
    RecyclerView rlvDataChapter;
    private AudioDetailAdapter audioDetailAdapter;
    /**
     * Cover address from the caller. It is null when not passed and goes to the image loader as
     * is.
     */
    private String dataCover;

    @Override
    protected int getLayout() {
        return R.layout.activity_data_detail;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AudioDetailPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_audio_detail);
        // -1 is the default when no id was passed, so any negative id is treated as missing.
        dataId = getIntent().getIntExtra(DATA_ID, -1);
        dataCover = getIntent().getStringExtra(DATA_COVER);
        IImageUtils.getImage(this, ivDataCover, dataCover);
        if (dataId < 0) {
            showToast(getString(R.string.error_data));
            onBackPressed();
        }
        // The order chosen last time for this item, shared with the play bar and the media service.
        sortUp = SpManager.isSortUp(this, dataId);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflated without a parent; the adapter shows it as the header row above the chapters.
        View view = LayoutInflater.from(this).inflate(R.layout.header_data, null);
        viewHolder = new ViewHolder(view);
        IImageUtils.getImage(this, viewHolder.ivDataCover, dataCover);
        // The adapter keeps this list instance, so it is only changed in place.
        audioDetailAdapter = new AudioDetailAdapter(this, audioChapterList, viewHolder);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvDataChapter.setLayoutManager(manager);
        rlvDataChapter.setAdapter(audioDetailAdapter);
    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setOnMenuItemClickListener(this);
        audioDetailAdapter.setOnItemClickListener(this);
        // Both focus icons and the info icon go to onClick, which switches on the view id.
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
        // Only one sort action is shown at a time; sortUp decides which one.
        menu.findItem(R.id.action_sort_up).setVisible(sortUp);
        menu.findItem(R.id.action_sort_down).setVisible(!sortUp);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_sort_up:
            case R.id.action_sort_down:
                // Each click reverses the current order and shows the other action.
                setSort(!sortUp);
                break;
        }
        return false;
    }

    /**
     * Reverses the list when the order changes, stores the order for this item and redraws the
     * menu.
     */
    private void setSort(boolean sortUp) {
        // The guard stops an unchanged order, such as one reported back by the chapter screen,
        // from reversing the list.
        if (this.sortUp == sortUp) {
            return;
        }
        this.sortUp = sortUp;
        // An in-place reverse is correct because the list always holds the current order. For
        // example, ascending [1,2,3] becomes [3,2,1] with sortUp false.
        Collections.reverse(audioChapterList);
        audioDetailAdapter.notifyDataSetChanged();
        // Saved per data id, so each item keeps its own order.
        SpManager.saveSort(this, dataId, sortUp);
        // Makes the system call onPrepareOptionsMenu again, which swaps the visible sort action.
        invalidateOptionsMenu();
    }

    /**
     * Called with the item once it arrives. The item's cover replaces the one taken from the
     * intent, and the header texts are filled.
     */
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
    public void setAudioChapterList(List<AudioChapterBean> list) {
        // The separate cover card is hidden once the chapters exist, leaving the header's cover.
        cvDataCover.setVisibility(View.GONE);
        // The server order is the ascending one; it is shown reversed when the stored order is
        // descending.
        audioChapterList.clear();
        audioChapterList.addAll(list);
        if (!sortUp) {
            // Example: server order [c1,c2,c3] with a stored descending order shows [c3,c2,c1].
            Collections.reverse(audioChapterList);
        }
        audioDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAudioChapter(int position) {
        // A chapter can be picked before setData has delivered the item, so a bean carrying only
        // the id is sent instead.
        if (dataBean == null) {
            dataBean = new DataBean();
            dataBean.setDataId(dataId);
        }
        // sortUp is passed so the chapter screen knows the list's order. The position indexes the
        // list as shown, not the server order.
        AudioChapterActivity.show(this, dataBean, audioChapterList, position, sortUp);
    }

    @Override
    public void showDataInfo(String url) {
        WebActivity.show(this, url);
    }

    @Override
    public void initFocus(Integer isFocus) {
        // 1 means followed. The caller that started this with request 1005 reads RESULT_OK as
        // followed and 1006 as not followed.
        if (isFocus != null && isFocus == IConstants.DATA_FOCUS) {
            // setResult only records the code, which is delivered when the activity finishes, so
            // the latest call wins.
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
     * A non-null view plays a shared-element transition using the transition_data_cover name. Both
     * paths use request code 1005.
     */
    public static void show(Activity activity, Integer dataId, String dataCover, View view) {
        Intent intent = new Intent(activity, AudioDetailActivity.class);
        intent.putExtra(DATA_ID, dataId);
        intent.putExtra(DATA_COVER, dataCover);
        // The string is the shared-element name, so the target's cover must carry the same
        // transition name.
        if (view != null)
            activity.startActivityForResult(intent, IIntentCode.request_focus,
                    ActivityOptions.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.transition_data_cover)).toBundle());
        else activity.startActivityForResult(intent, IIntentCode.request_focus);
    }

    @Override
    public void onItemClick(View view) {
        // With the header at adapter position 0, the first chapter is at position 1 and maps to
        // list index 0.
        int position = rlvDataChapter.getChildAdapterPosition(view);
        if (audioDetailAdapter.getHeaderViewHolder() != null) {
            position--;
        }
        // Rejects the header itself, which becomes -1 after the shift, and any index past the
        // list, such as a click during a refresh.
        if (position < 0 || position >= audioChapterList.size()) {
            return;
        }
        // The index is passed through the presenter rather than opening the chapter screen here.
        mPresenter.showAudioChapter(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_un_focus:
                // The visible icon decides which request is sent: the unfollowed icon asks to
                // follow and the followed icon asks to unfollow, both with the item id.
                mPresenter.focusData(this, dataId);
                break;
            case R.id.iv_focus:
                mPresenter.unFocusData(this, dataId);
                break;
            case R.id.iv_data_info:
                // The info address is known only after setData has run, so a click before then
                // does nothing.
                if (dataBean != null) {
                    showDataInfo(dataBean.getDataInfoUrl());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chapter screen reports the order it was left in.
        if (requestCode == IIntentCode.request_sort && resultCode == IIntentCode.result_sort && data != null) {
            // If the extra is missing, the fallback is the current order, so setSort returns
            // without reversing.
            setSort(data.getBooleanExtra(IIntentCode.SORT_UP, sortUp));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only what has not been loaded yet, so returning from another screen does not
        // reload the item or its chapters.
        if (dataBean == null)
            mPresenter.getDataAudio(this, dataId);
        if (audioChapterList.size() == 0)
            mPresenter.listAudioChapter(this, dataId);
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageTitle);
    }

    /**
     * Holder for the header row. ButterKnife fills its fields from the given view in the
     * constructor, so the views exist as soon as the holder does.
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
