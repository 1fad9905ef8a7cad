/*
 * Plays the audio chapters of a data item, or the audio items of a secret folder, while a WebView
 * shows the chapter transcript and a bottom bar and popup list control playback. Intent extras
 * pick the list and the starting position. The presenter fetches a chapter, and getAudioSuccess
 * then loads the transcript, saves the play-bar model and hands the chapter to the media service.
 * The service answers through EventBus events, which drive the play and pause icons, the seek bar,
 * the times and the current item. The list, position and current chapter or secret item are shared
 * state that updatePosition and fetchData keep in step; EventBus is registered in createPresenter
 * and released in onDestroy.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.ChapterAdapter;
import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.adapter.SecretAudioAdapter;
import com.telrero.branorex.builder.impl.AudioBuilder;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.event.MediaBufferUpdateEvent;
import com.telrero.branorex.event.MediaCompleteEvent;
import com.telrero.branorex.event.MediaDataUpdateEvent;
import com.telrero.branorex.event.MediaPauseCompleteEvent;
import com.telrero.branorex.event.MediaPreparedEvent;
import com.telrero.branorex.event.MediaProgressUpdateEvent;
import com.telrero.branorex.event.MediaStartCompleteEvent;
import com.telrero.branorex.event.SecretMediaDataUpdateEvent;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.MediaManager;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.mvp.contract.AudioChapterContract;
import com.telrero.branorex.mvp.presenter.AudioChapterPresenterImpl;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.service.impl.MediaServiceImpl;
import com.telrero.branorex.utils.INumberUtils;
import com.telrero.branorex.utils.sp.SpManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.ScreenUtils;

public class AudioChapterActivity extends BaseActivity<AudioChapterPresenterImpl>
        implements AudioChapterContract.View, Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Intent extra keys, written by the show methods and read by initIntent.
     */
    public static final String DATA_BEAN = "dataBean";
    public static final String AUDIO_DATA_CHAPTER_LIST = "audioDataChapterList";
    public static final String POSITION = "position";
    public static final String PARENT_SECRET_FOLDER = "parentSecretFolder";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.tv_time_current)
    TextView tvTimeCurrent;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.iv_play_list)
    ImageView ivPlayList;
    @BindView(R.id.v_background)
    View vBackground;
    @BindView(R.id.cl_media)
    ConstraintLayout clMedia;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_repeat_all)
    ImageView ivRepeatAll;
    @BindView(R.id.iv_repeat_one)
    ImageView ivRepeatOne;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    private ChapterAdapter chapterAdapter;
    /**
     * playing follows the media service's start and pause events; fetchData and onDestroy read it
     * to carry playback over or stop it. httpLoad is set once the page reports it has loaded.
     */
    private boolean httpLoad, playing;
    public static final String PageTitle = "音檔學習";
    private DataBean dataBean; //專輯名稱
    private List<AudioChapterBean> audioChapterList; //章節
    /**
     * Index of the current item in the list as it is now sorted; it also marks the highlighted row
     * of the popup list.
     */
    private Integer position; //位置
    private boolean autoPlay; //是否自動播放
    private ViewHolder viewHolder; //PopupWindow UI
    private View view; //PopupWindow View
    /**
     * One of the IConstants media modes, changed only by the show methods and pushed to the
     * service once an item is prepared.
     */
    private int mediaModel; //播放模式
    private PopupWindow popupWindow; //PopupWindow
    private AudioChapterBean audioChapter; //現在播放章節
    private AudioBean audioBean; //當前資料
    private int webTheme; // 0 light 1 dark
    private final static int THEME_LIGHT = 0;
    private final static int THEME_DARK = 1;
    private int webFont; // 0 regular 1 middle 2 large
    private final static int FONT_STANDARD = 0;
    private final static int FONT_MIDDLE = 1;
    private final static int FONT_LARGE = 2;
    /**
     * True when the list is in ascending order; the popup sort icons flip it.
     */
    private boolean sortUp;
    private boolean interrupt;
    /**
     * The current item is prepared, so the seek bar holds its position.
     */
    private boolean prepared;
    /**
     * Secret mode, set when a secret folder is passed: the audio items of the folder play instead
     * of chapters, without transcript or saved position.
     */
    private SecretData parentSecretFolder;
    private List<SecretData> secretAudioList;
    private SecretData secretAudio;
    private SecretAudioAdapter secretAudioAdapter;
    /**
     * The chapter this screen last handed to the media service; the service's answer for it is
     * an echo, not a change made by the service, and clears it.
     */
    private Integer requestedChapterId;

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_chapter;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AudioChapterPresenterImpl();
        // Registered before any item loads, so events from the service reach the screen from the
        // start; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The presenter starts the media service with the first item to load.
    }

    @Override
    protected void initEventAndData() {
        initIntent();
        // Bad input finishes the screen; nothing else is set up then.
        if (isFinishing()) {
            return;
        }
        initToolBar();
        initWebView();
        getAudio();
        // initPop has to run before initMediaView, whose mode display also sets the popup list's
        // icons through viewHolder.
        initPop();
        initMediaView();
    }

    private void initPop() {
        // Inflated once and kept, so every opening of the popup reuses the same list view and
        // icons.
        view = LayoutInflater.from(this)
                .inflate(R.layout.layout_chapter_list, null);
        viewHolder = new ViewHolder(view);
        if (isSecretMode()) {
            viewHolder.tvChapterTitle.setText(parentSecretFolder.title);
            // The adapters take the starting position so they can highlight that row.
            secretAudioAdapter = new SecretAudioAdapter(this, secretAudioList, position);
            viewHolder.lvAudioChapter.setAdapter(secretAudioAdapter);
        } else {
            viewHolder.tvChapterTitle.setText(dataBean.getDataTitle());
            chapterAdapter = new ChapterAdapter(this, audioChapterList, position);
            viewHolder.lvAudioChapter.setAdapter(chapterAdapter);
        }
        viewHolder.lvAudioChapter.setSelection(position);
        if (sortUp) {
            viewHolder.ivSortUp.setVisibility(View.VISIBLE);
            viewHolder.ivSortDown.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivSortUp.setVisibility(View.INVISIBLE);
            viewHolder.ivSortDown.setVisibility(View.VISIBLE);
        }
    }

    private void initMediaView() {
        // Puts the bar into a loading state for a new item: times and seek bar at zero, play and
        // pause hidden, spinner shown until the prepared event.
        prepared = false;
        tvTimeTotal.setText("00:00");
        tvTimeCurrent.setText("00:00");
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        ivPause.setVisibility(View.INVISIBLE);
        ivPlay.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The stored mode is read on every reset so both sets of mode icons match it.
        mediaModel = mPresenter.getMediaModel(this);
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

    private void initWebView() {
        WebSettings settings = wvContent.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowUniversalAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //拒絕無效的網路證書
                handler.cancel();
            }
        });
        // Exposes JsInterface to the page under the name jsInterface, so page script can call
        // seekTo and onLoad.
        wvContent.addJavascriptInterface(new JsInterface(), "jsInterface");
        wvContent.loadUrl("file:///android_asset/html/index.html");
    }

    private void getAudio() {
        if (isSecretMode()) {
            // Secret items are streamed by the media service itself; there is nothing to fetch.
            mPresenter.setSecretDataSource(this, secretAudio, parentSecretFolder, autoPlay);
            return;
        }
        // Chapters are fetched through the presenter by id; getAudioSuccess handles a fetched
        // chapter.
        mPresenter.getAudio(this, audioChapter.getAudioChapterId());
    }

    private boolean isSecretMode() {
        return parentSecretFolder != null;
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        setTitle();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_f5f5f5));
        toolbar.setOnMenuItemClickListener(this);
    }

    private void setTitle() {
        // secretAudio or audioChapter must already be set; fetchData updates them before calling
        // here.
        getSupportActionBar().setTitle(isSecretMode() ? secretAudio.title : audioChapter.getAudioChapterTitle());
    }

    private void initIntent() {
        // The casts are unchecked, so the extras must hold the types the show methods write; a
        // missing extra yields null.
        audioChapterList = (List<AudioChapterBean>) getIntent().getSerializableExtra(AUDIO_DATA_CHAPTER_LIST);
        dataBean = (DataBean) getIntent().getSerializableExtra(DATA_BEAN);
        parentSecretFolder = (SecretData) getIntent().getSerializableExtra(PARENT_SECRET_FOLDER);
        // When the caller omits them, position defaults to 0 and the sort order to ascending, as
        // with the single-chapter show.
        position = getIntent().getIntExtra(POSITION, 0);
        sortUp = getIntent().getBooleanExtra(IIntentCode.SORT_UP, true);
        // Opened while the media service plays, e.g. from the play bar: loading keeps playing.
        autoPlay = IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING;

        if (isSecretMode()) {
            initSecretIntent();
            return;
        }
        // Example: a list of 3 with position 3 fails because 3 < 4, and the screen finishes with
        // an error toast.
        if (dataBean == null ||
                audioChapterList == null ||
                audioChapterList.size() < position + 1) {
            showToast(getString(R.string.error_data));
            finish();
            return;
        }
        audioChapter = audioChapterList.get(position);
    }

    /**
     * The position counts all entries of the folder; the list shown holds its audio items only, in
     * the order stored for the folder, so the position is looked up again in it.
     */
    private void initSecretIntent() {
        List<SecretData> subList = parentSecretFolder.subSecretDataList;
        // Example: a folder holding [folder, a1, a2] with position 2 selects a2. The audio list
        // becomes [a1, a2], or [a2, a1] when the folder's order is descending, so position becomes
        // 1 or 0.
        if (subList == null || position < 0 || subList.size() < position + 1) {
            showToast(getString(R.string.error_data));
            finish();
            return;
        }
        secretAudio = subList.get(position);
        secretAudioList = new ArrayList<>();
        for (SecretData data : subList) {
            if (!data.isFolder) {
                secretAudioList.add(data);
            }
        }
        // The folder's stored order replaces any sort extra.
        sortUp = SpManager.isSecretSortUp(this, parentSecretFolder.id);
        if (!sortUp) {
            Collections.reverse(secretAudioList);
        }
        position = getSecretPosition();
    }

    private int getSecretPosition() {
        for (int i = 0; i < secretAudioList.size(); i++) {
            // Items are matched by id, and items without one are skipped; when nothing matches,
            // the first item is used.
            if (secretAudioList.get(i).id != null && secretAudioList.get(i).id.equals(secretAudio.id)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void initListener() {
        // viewHolder exists only when the intent was valid, so setup stops on a finishing screen.
        if (isFinishing()) {
            return;
        }
        // Audio focus is requested here and released in onDestroy.
        mPresenter.requestTheAudioFocus(this);
        viewHolder.ivListRepeatAll.setOnClickListener(this);
        viewHolder.ivListRepeatOne.setOnClickListener(this);
        viewHolder.ivListOne.setOnClickListener(this);
        viewHolder.ivSortDown.setOnClickListener(this);
        viewHolder.ivSortUp.setOnClickListener(this);
        // Picking the row already current is ignored. Any other row becomes current, is loaded as
        // next and previous load it, and the list closes.
        viewHolder.lvAudioChapter.setOnItemClickListener((parent, view, position, id) -> {
            if (this.position == position) {
                return;
            }
            this.position = position;
            updatePosition();
            fetchData();
            closePopupWindow();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds, and integer division gives whole seconds: 61999
                    // becomes 61. Only drags by the user update the label here; during playback
                    // ProgressUpdateEvent sets it.
                    long seekTime = progress / 1000;
                    tvTimeCurrent.setText(INumberUtils.formatTime(seekTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens once, when the drag ends, not on every move.
                mPresenter.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The stored font and theme are read here so onPrepareOptionsMenu can pick the icons.
        webFont = mPresenter.getWebFont(this);
        webTheme = mPresenter.getWebTheme(this);
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (webFont) {
            case FONT_STANDARD:
                menu.findItem(R.id.action_font)
                        .setIcon(getResources().getDrawable(R.drawable.ic_font_regular));
                break;
            case FONT_MIDDLE:
                menu.findItem(R.id.action_font)
                        .setIcon(getResources().getDrawable(R.drawable.ic_font_middle));
                break;
            case FONT_LARGE:
                menu.findItem(R.id.action_font)
                        .setIcon(getResources().getDrawable(R.drawable.ic_font_large));
                break;
        }
        switch (webTheme) {
            case THEME_LIGHT:
                menu.findItem(R.id.action_brightness)
                        .setIcon(getResources().getDrawable(R.drawable.ic_brightness));
                break;
            case THEME_DARK:
                menu.findItem(R.id.action_brightness)
                        .setIcon(getResources().getDrawable(R.drawable.ic_brightness));
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each tap moves to the next theme or font, which the change methods store and apply to
        // the page.
        switch (item.getItemId()) {
            case R.id.action_brightness:
                changeBrightness();
                break;
            case R.id.action_font:
                changeFont();
                break;
        }
        // The icons follow the new font and theme.
        invalidateOptionsMenu();
        return false;
    }

    private void changeBrightness() {
        // Toggles between light and dark.
        switch (webTheme) {
            case THEME_LIGHT:
                changeThemeDark();
                break;
            case THEME_DARK:
                changeThemeLight();
                break;
        }
    }

    private void changeFont() {
        // Cycles standard, middle, large, then back to standard.
        switch (webFont) {
            case FONT_STANDARD:
                changeFontMiddle();
                break;
            case FONT_MIDDLE:
                changeFontLarge();
                break;
            case FONT_LARGE:
                changeFontStandard();
                break;
        }
    }

    private void changeThemeLight() {
        webTheme = THEME_LIGHT;
        // Each change method stores the choice through the presenter, then calls the matching
        // function of the loaded page and ignores its result.
        mPresenter.saveWebTheme(this, webTheme);
        wvContent.evaluateJavascript("dayMode()", s -> {
        });
    }

    private void changeThemeDark() {
        webTheme = THEME_DARK;
        mPresenter.saveWebTheme(this, webTheme);
        wvContent.evaluateJavascript("nightMode()", s -> {
        });
    }

    private void changeFontStandard() {
        webFont = FONT_STANDARD;
        mPresenter.saveWebFont(this, webFont);
        wvContent.evaluateJavascript("fontStandard()", s -> {
        });
    }

    private void changeFontMiddle() {
        webFont = FONT_MIDDLE;
        mPresenter.saveWebFont(this, webFont);
        wvContent.evaluateJavascript("fontMiddle()", s -> {
        });
    }

    private void changeFontLarge() {
        webFont = FONT_LARGE;
        mPresenter.saveWebFont(this, webFont);
        wvContent.evaluateJavascript("fontLarge()", s -> {
        });
    }

    @Override
    public void getAudioSuccess(AudioChapterBean audioChapter) {
        // Order matters. The saved position is read into audioBean before the service prepares the
        // item, because prepareEvent seeks to it. requestedChapterId is set before setDataSource
        // so the service's update for this chapter is ignored.
        this.audioChapter = audioChapter;
        audioBean = mPresenter.initAnchor(this, audioChapter.getAudioChapterId());
        loadContentUrl();
        saveAudioModel();
        requestedChapterId = audioChapter.getAudioChapterId();
        mPresenter.setDataSource(this, dataBean, audioChapter, autoPlay);
    }

    /**
     * Stores what plays for the play bar and the media service (next, previous, notification). The
     * list is stored in ascending order; they reverse it by the order stored for the data item.
     */
    private void saveAudioModel() {
        // Works on a copy so the shown list keeps its order. Example: a descending [c3, c2, c1] is
        // stored as [c1, c2, c3].
        List<AudioChapterBean> list = new ArrayList<>(audioChapterList);
        if (!sortUp) {
            Collections.reverse(list);
        }
        PlayBarManager.saveAudioModel(this, new AudioBuilder()
                .setAudioChapter(audioChapter)
                .setAudioChapterList(list)
                .setDataBean(dataBean)
                .build());
    }

    private void loadContentUrl() {
        // JsInterface.onLoad calls this again once the page reports loading, so a chapter set
        // earlier still gets its content.
        wvContent.evaluateJavascript(
                "requestForGetJSONMethodWithURL('" + audioChapter.getAudioAnnexContentUrl() + "')",
                s -> {
                });
    }

    @Override
    public void showRepeatOne() {
        // Each mode display hides all six mode icons, then shows this mode's icon in both the bar
        // and the popup list, so the two never disagree.
        mediaModel = IConstants.MEDIA_REPEAT_ONE;
        hideModel();
        ivRepeatOne.setVisibility(View.VISIBLE);
        viewHolder.ivListRepeatOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRepeatAll() {
        mediaModel = IConstants.MEDIA_REPEAT_ALL;
        hideModel();
        ivRepeatAll.setVisibility(View.VISIBLE);
        viewHolder.ivListRepeatAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOne() {
        mediaModel = IConstants.MEDIA_ONE;
        hideModel();
        ivOne.setVisibility(View.VISIBLE);
        viewHolder.ivListOne.setVisibility(View.VISIBLE);
    }

    private void hideModel() {
        ivRepeatAll.setVisibility(View.INVISIBLE);
        ivOne.setVisibility(View.INVISIBLE);
        ivRepeatOne.setVisibility(View.INVISIBLE);
        viewHolder.ivListRepeatAll.setVisibility(View.INVISIBLE);
        viewHolder.ivListRepeatOne.setVisibility(View.INVISIBLE);
        viewHolder.ivListOne.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_play, R.id.iv_pause, R.id.iv_play_list,
            R.id.iv_previous, R.id.iv_next, R.id.iv_repeat_all, R.id.iv_repeat_one, R.id.iv_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each visible mode icon asks the presenter for the next mode in the cycle repeat all,
            // repeat one, one, then back to repeat all; onClick maps the popup icons the same way.
            case R.id.iv_repeat_all:
                mPresenter.changeRepeatOne(this);
                break;
            case R.id.iv_repeat_one:
                mPresenter.changeOne(this);
                break;
            case R.id.iv_one:
                mPresenter.changeRepeatAll(this);
                break;
            case R.id.iv_play:
                mPresenter.play(this);
                break;
            case R.id.iv_pause:
                mPresenter.pause();
                break;
            case R.id.iv_play_list:
                showPopupWindow();
                break;
            case R.id.iv_previous:
                previous();
                break;
            case R.id.iv_next:
                next();
                break;
        }
    }

    private void next() {
        // The position of the item being left is saved before moving, and a one-item list replays
        // its item. Example: with 3 items, position 2 becomes 3, and since 3 < 4 it wraps to 0.
        saveAnchor();
        if (getListSize() == 1) {
            mPresenter.play(this);
            return;
        }
        position++;
        if (getListSize() < position + 1) {
            position = 0;
        }
        updatePosition();
        fetchData();
    }

    private void updatePosition() {
        if (isSecretMode()) {
            secretAudioAdapter.setPosition(position);
        } else {
            chapterAdapter.setPosition(position);
            chapterAdapter.notifyDataSetChanged();
        }
        // Scrolls the popup list so the current row is visible.
        viewHolder.lvAudioChapter.setSelection(position);
    }

    private int getListSize() {
        return isSecretMode() ? secretAudioList.size() : audioChapterList.size();
    }

    /**
     * Only chapters keep a saved position, once prepared.
     */
    private void saveAnchor() {
        if (!isSecretMode() && prepared) {
            // The seek bar progress is the current time in milliseconds.
            mPresenter.saveAnchor(this, dataBean, audioChapter, seekBar.getProgress());
        }
    }

    private void previous() {
        saveAnchor();
        if (getListSize() == 1) {
            mPresenter.play(this);
            return;
        }
        // Example: position 0 becomes -1 and wraps to the last index, 2 for a list of 3.
        position--;
        if (position < 0) {
            position = getListSize() - 1;
        }
        updatePosition();
        fetchData();
    }

    private void fetchData() {
        // The bar is reset and the play state captured before the current item changes, so a
        // playing item is stopped and the next one starts on its own.
        initMediaView();
        initAutoPlay();
        if (isSecretMode()) {
            // position must already index the list in its current order.
            secretAudio = secretAudioList.get(position);
        } else {
            audioChapter = audioChapterList.get(position);
        }
        setTitle();
        getAudio();
    }

    private void initAutoPlay() {
        if (playing) {
            mPresenter.stop();
            autoPlay = true;
        } else {
            autoPlay = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCompleteEvent(MediaStartCompleteEvent event) {
        playing = true;
        ivPause.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.INVISIBLE);
        // The seek bar's maximum is the duration in milliseconds, the same unit as the progress
        // events.
        seekBar.setMax(event.getDuration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseCompleteEvent(MediaPauseCompleteEvent event) {
        playing = false;
        ivPause.setVisibility(View.INVISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ProgressUpdateEvent(MediaProgressUpdateEvent event) {
        seekBar.setProgress((int) event.getProgress());
        long seekTime = event.getProgress() / 1000;
        tvTimeCurrent.setText(INumberUtils.formatTime(seekTime));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bufferUpdateEvent(MediaBufferUpdateEvent event) {
        // The buffered percent is scaled to seek bar units, multiplying first so integer division
        // does not drop it to zero: 40 percent of a 300000 maximum gives 120000.
        seekBar.setSecondaryProgress(event.getPercent() * seekBar.getMax() / 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prepareEvent(MediaPreparedEvent event) {
        // Duration is in milliseconds; the label shows whole seconds.
        tvTimeTotal.setText(INumberUtils.formatTime(event.getDuration() / 1000L));
        // Same rule as the media service: a position within 3 s of the end starts the item over.
        if (audioBean != null && audioBean.getCurrent() > 0 && audioBean.getCurrent() < event.getDuration() - 3000) {
            mPresenter.seekTo(audioBean.getCurrent().intValue());
            seekBar.setMax(event.getDuration());
            seekBar.setProgress(audioBean.getCurrent().intValue());
            tvTimeCurrent.setText(INumberUtils.formatTime(audioBean.getCurrent() / 1000));
        }
        progressBar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        // From now on saveAnchor may store the seek bar's time.
        prepared = true;
        // The current mode goes to the service only after it has prepared an item.
        MediaServiceImpl.MediaServiceInstance.mediaService.changeModel(mediaModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void complete(MediaCompleteEvent event) {
        // In mode 0 the media service moves on to the next item itself; the screen follows it
        // through the data update events below.
        switch (mediaModel) {
            // Only this mode pauses here; every other mode leaves the next step to the media
            // service.
            case IConstants.MEDIA_ONE:
                mPresenter.pause();
                break;
        }
    }

    /**
     * The media service loaded another chapter (at the end of a track, or from the notification):
     * the screen shows that one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataUpdateEvent(MediaDataUpdateEvent event) {
        AudioChapterBean chapter = event.getAudioChapterBean();
        // Secret mode follows SecretMediaDataUpdateEvent instead, and events without a chapter id
        // are dropped.
        if (isSecretMode() || chapter == null || chapter.getAudioChapterId() == null) {
            return;
        }
        if (chapter.getAudioChapterId().equals(requestedChapterId)) {
            requestedChapterId = null;
            return;
        }
        // The ids are compared as int values, since == on two Integer objects compares references.
        // A chapter already shown needs no update.
        if (chapter.getAudioChapterId().intValue() == audioChapter.getAudioChapterId().intValue()) {
            return;
        }
        // The service's chapter is looked up in the shown list, and one not found is ignored.
        // Unlike getAudioSuccess, this neither saves the play-bar model nor hands the chapter back
        // to the service, which already plays it.
        for (int i = 0; i < audioChapterList.size(); i++) {
            if (chapter.getAudioChapterId().intValue() == audioChapterList.get(i).getAudioChapterId().intValue()) {
                position = i;
                updatePosition();
                initMediaView();
                audioChapter = chapter;
                setTitle();
                audioBean = mPresenter.initAnchor(this, audioChapter.getAudioChapterId());
                loadContentUrl();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secretDataUpdateEvent(SecretMediaDataUpdateEvent event) {
        SecretData data = event.getSecretAudio();
        // Updates are ignored outside secret mode, without an id, or for the item already shown;
        // an item missing from the list is ignored as well.
        if (!isSecretMode() || data == null || data.id == null || data.id.equals(secretAudio.id)) {
            return;
        }
        for (int i = 0; i < secretAudioList.size(); i++) {
            if (data.id.equals(secretAudioList.get(i).id)) {
                position = i;
                updatePosition();
                initMediaView();
                secretAudio = secretAudioList.get(i);
                setTitle();
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, no service event reaches the screen. Playback is paused and the media
        // service stopped along with the screen.
        EventBus.getDefault().unregister(this);
        if (playing) {
            mPresenter.pause();
        }
        mPresenter.releaseTheAudioFocus();
        MediaManager.stopMediaService(this);
    }

    /**
     * Holds the popup list's views; ButterKnife fills its fields from the inflated layout through
     * the generated binding.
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
        @BindView(R.id.iv_sort_up)
        ImageView ivSortUp;
        @BindView(R.id.iv_sort_down)
        ImageView ivSortDown;
        @BindView(R.id.lv_audio_chapter)
        ListView lvAudioChapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void showPopupWindow() {
        // The dim background and the open icon are set even when the popup is already showing, in
        // which case nothing else happens.
        vBackground.setVisibility(View.VISIBLE);
        ivPlayList.setImageResource(R.drawable.ic_playlist_open);
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // A new window is built for each opening, around the same content view.
        popupWindow = new PopupWindow();
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ScreenUtils.dpToPx(this, 336));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The negative offset lifts the popup above the media bar. showAsDropDown puts the popup's
        // top at the bar's bottom, so subtracting the popup height plus the bar height puts the
        // popup's bottom at the bar's top. Example: a 1008 px popup and a 200 px bar give -1208.
        popupWindow.showAsDropDown(clMedia, 0,
                -(popupWindow.getHeight() + clMedia.getMeasuredHeight()));
        // Dismissing, by an outside touch or closePopupWindow, restores the icon and hides the dim
        // background.
        popupWindow.setOnDismissListener(() -> {
            ivPlayList.setImageResource(R.drawable.ic_playlist);
            vBackground.setVisibility(View.GONE);
        });
    }

    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list_repeat_all:
                mPresenter.changeRepeatOne(this);
                break;
            case R.id.iv_list_repeat_one:
                mPresenter.changeOne(this);
                break;
            case R.id.iv_list_one:
                mPresenter.changeRepeatAll(this);
                break;
            case R.id.iv_sort_up:
                // The visible sort icon shows the current order, so tapping it switches to the
                // other order.
                sortDown();
                break;
            case R.id.iv_sort_down:
                sortUp();
                break;
        }
    }

    private void sortDown() {
        sortUp = false;
        viewHolder.ivSortUp.setVisibility(View.INVISIBLE);
        viewHolder.ivSortDown.setVisibility(View.VISIBLE);
        reSort();
    }

    private void sortUp() {
        sortUp = true;
        viewHolder.ivSortUp.setVisibility(View.VISIBLE);
        viewHolder.ivSortDown.setVisibility(View.INVISIBLE);
        reSort();
    }

    private void reSort() {
        // The order is stored for the item, where the play bar and the media service read it.
        if (isSecretMode()) {
            Collections.reverse(secretAudioList);
            SpManager.saveSecretSort(this, parentSecretFolder.id, sortUp);
        } else {
            // Reverses the shown list in place, so every index changes.
            Collections.reverse(audioChapterList);
            SpManager.saveSort(this, dataBean.getDataId(), sortUp);
        }
        // Mirrors the index so the same item stays current. Example: with 5 items, position 1
        // becomes 5 - 2 = 3.
        position = getListSize() - (position + 1);
        updatePosition();
        // The caller gets the new order as the activity result.
        setResult();
    }

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra(IIntentCode.SORT_UP, sortUp);
        setResult(IIntentCode.result_sort, intent);
    }

    @Override
    protected void onPause() {
        // Saves the listening position whenever the screen leaves the foreground.
        saveAnchor();
        super.onPause();
    }

    public static void show(Activity context, DataBean dataBean,
                            AudioChapterBean audioChapter) {
        // Builds a one-chapter list at position 0. No sort extra is sent, so initIntent takes
        // ascending, and no result is requested.
        List<AudioChapterBean> audioChapterList = new ArrayList<>();
        audioChapterList.add(audioChapter);
        Intent intent = new Intent(context, AudioChapterActivity.class);
        intent.putExtra(DATA_BEAN, dataBean);
        intent.putExtra(AUDIO_DATA_CHAPTER_LIST, (Serializable) audioChapterList);
        intent.putExtra(POSITION, 0);
        context.startActivity(intent);
    }

    /**
     * The list is in the order stored for the data item, as the play bar shows it.
     */
    public static void show(Activity context, DataBean dataBean,
                            List<AudioChapterBean> audioChapterList, int position) {
        show(context, dataBean, audioChapterList, position,
                SpManager.isSortUp(context, dataBean.getDataId()));
    }

    /**
     * Plays the audio items of a secret folder; the position counts all entries of the folder.
     */
    public static void show(Activity context, SecretData parentSecretFolder, int position) {
        // No result is requested; the sort order comes from the folder's stored setting.
        Intent intent = new Intent(context, AudioChapterActivity.class);
        intent.putExtra(PARENT_SECRET_FOLDER, parentSecretFolder);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    public static void show(Activity context, DataBean dataBean,
                            List<AudioChapterBean> audioChapterList,
                            int position, boolean sortUp) {
        Intent intent = new Intent(context, AudioChapterActivity.class);
        intent.putExtra(IIntentCode.SORT_UP, sortUp);
        intent.putExtra(DATA_BEAN, dataBean);
        intent.putExtra(AUDIO_DATA_CHAPTER_LIST, (Serializable) audioChapterList);
        intent.putExtra(POSITION, position);
        // Started for a result so the caller learns of a changed sort order.
        context.startActivityForResult(intent, IIntentCode.request_sort);
    }

    public class JsInterface {

        @JavascriptInterface
        public void seekTo(String seekTime) {
            // The page passes a time in seconds as text; text that is not a number, or a negative
            // value, is ignored. Example: "75" seeks to 75000 ms.
            int seconds = -1;
            try {
                seconds = Integer.valueOf(seekTime);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (seconds < 0) {
                return;
            }
            mPresenter.seekTo(seconds * 1000);
        }

        @JavascriptInterface
        public void onLoad() {
            // Called on the bridge's thread; the WebView takes calls on the main thread only.
            runOnUiThread(() -> {
                // Records that the page has loaded.
                httpLoad = true;
                // The page shows the stored font and theme; it starts in standard and light.
                switch (mPresenter.getWebFont(AudioChapterActivity.this)) {
                    case FONT_MIDDLE:
                        changeFontMiddle();
                        break;
                    case FONT_LARGE:
                        changeFontLarge();
                        break;
                }
                if (mPresenter.getWebTheme(AudioChapterActivity.this) == THEME_DARK) {
                    changeThemeDark();
                }
                // Secret items have no transcript.
                if (audioChapter != null && audioChapter.getAudioAnnexContentUrl() != null) {
                    loadContentUrl();
                }
            });
        }
    }
}
