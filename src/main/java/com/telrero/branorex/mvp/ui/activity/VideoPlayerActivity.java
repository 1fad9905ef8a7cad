/*
 * Plays one video chapter with a MediaPlayer drawn on a SurfaceView, with play/pause buttons, a
 * seek bar and controls that show or hide. initEventAndData reads the intent extras, sets up the
 * player listeners and asks the presenter for the video. getVideoSuccess loads the saved position
 * and prepares the source asynchronously. The OnPreparedListener then sizes the surface, restores
 * that position, sets prepared and starts playback through the presenter. The presenter calls back
 * into start, pause, showControl, hideControl, updateProgress and complete, while onPause saves
 * the position and onDestroy releases the player.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.builder.impl.VideoBuilder;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.mvp.contract.VideoPlayerContract;
import com.telrero.branorex.mvp.presenter.VideoPlayerPresenterImpl;
import com.telrero.branorex.utils.INumberUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.ScreenUtils;

/**
 * 视频播放界面
 */
public class VideoPlayerActivity extends BaseActivity<VideoPlayerPresenterImpl> implements VideoPlayerContract.View, View.OnClickListener {
    /**
     * Intent extra keys, written by the show overloads and read back in initIntent.
     */
    public static final String DATA_BEAN = "dataBean";
    public static final String VIDEO_CHAPTER = "videoChapter";
    public static final String VIDEO_CHAPTER_LIST = "videoChapterList";


    @BindView(R.id.v_background)
    View bgView;
    @BindView(R.id.sv_video)
    SurfaceView svVideo;
    @BindView(R.id.ll_control_bottom)
    LinearLayout llControlBottom;
    @BindView(R.id.seek_bar_video)
    SeekBar seekBarVideo;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.iv_video_pause)
    ImageView ivVideoPause;
    @BindView(R.id.tv_time_current)
    TextView tvTimeCurrent;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.ll_control_top)
    LinearLayout llControlTop;

    private MediaPlayer mPlayer;

    private SurfaceHolder holder;
    private VideoBean videoBean;
    /**
     * Set only in the OnPreparedListener; start() reloads the source while it is false, and
     * onPause saves a position only when it is true.
     */
    private boolean prepared = false;
    private VideoChapterBean videoChapterBean;
    private DataBean dataBean;
    /**
     * Chapters of the data item in ascending order, when the caller passed them; the play bar then
     * offers the video again.
     */
    private List<VideoChapterBean> videoChapterList;

    /**
     * Position in ms at the previous progress tick; initLoading compares against it to tell
     * whether playback is moving.
     */
    private int currentPosition;

    @Override
    protected int getLayout() {
        // The window flags are applied here, before the layout resource is returned.
        initTheme();
        return R.layout.activity_video_player;
    }


    /**
     * Clears the translucent bar flags and draws both bars transparent, so the layout can extend
     * under them and the video can fill the screen.
     */
    private void initTheme() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new VideoPlayerPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        initIntent();    //传值
        // Bad input finishes the screen; nothing else is set up then.
        if (isFinishing()) {
            return;
        }
        initMediaPlayer();  //封装了MediaPlayer
        // videoChapterBean is non-null here because initIntent finishes the screen when it is
        // missing.
        mPresenter.getVideo(this, videoChapterBean.getVideoChapterId());
    }

    private void initIntent() {
        videoChapterBean = (VideoChapterBean) getIntent().getSerializableExtra(VIDEO_CHAPTER);
        dataBean = (DataBean) getIntent().getSerializableExtra(DATA_BEAN);
        // Null when the three-argument show overload opened the screen; saveVideoModel then skips
        // storing.
        videoChapterList = (List<VideoChapterBean>) getIntent().getSerializableExtra(VIDEO_CHAPTER_LIST);
        if (dataBean == null || videoChapterBean == null) {
            showToast(getString(R.string.error_data));
            finish();
            return;
        }
        // Shows the title passed in right away; getVideoSuccess replaces it with the presenter's
        // bean.
        tvVideoTitle.setText(videoChapterBean.getVideoChapterTitle());
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        // The player is created once and reused; releasePlayer nulls it.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        holder = svVideo.getHolder();
        // The display is attached only in surfaceCreated, once the surface exists.
        holder.addCallback(new MyCallBack());
        //设置播放监听
        mPlayer.setOnPreparedListener(mediaPlayer -> {
            initSurfaceView();
            // getDuration is in ms, so seek bar progress values are ms throughout.
            seekBarVideo.setMax(mPlayer.getDuration());  //进度条
            // Converts ms to seconds for display, e.g. 125000 ms gives 125.
            tvTimeTotal.setText(INumberUtils.formatTime(mPlayer.getDuration() / 1000L));  //播放的总时长
            // Resumes from the position loaded by initAnchor, when one was saved.
            if (videoBean != null && videoBean.getCurrent() > 0) {
                mPlayer.seekTo(videoBean.getCurrent().intValue());
                seekBarVideo.setMax(mPlayer.getDuration());
                seekBarVideo.setProgress(videoBean.getCurrent().intValue());
                tvTimeCurrent.setText(INumberUtils.formatTime(videoBean.getCurrent() / 1000L));
            }
            progressBar.setVisibility(View.GONE);  //视频加载完后ProgressBar隐藏
            // prepared is set before the presenter calls, because start() prepares the source
            // again while it is false.
            prepared = true;  //mediaPlayer初始化完成
            mPresenter.toggle();
            mPresenter.play(this);  //播放
        });

        mPlayer.setOnCompletionListener(mediaPlayer -> mPresenter.complete());

        mPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> {
            //设置次级进度条
            seekBarVideo.setSecondaryProgress(i * seekBarVideo.getMax() / 100);
        });

    }

    //初始化SurfaceView
    private void initSurfaceView() {
        // Scales the surface to fit the screen while keeping the video's aspect ratio.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int videoWidth = mPlayer.getVideoWidth();
        int videoHeight = mPlayer.getVideoHeight();
        ViewGroup.LayoutParams layoutParams = svVideo.getLayoutParams();
        float screenRatio = (float) screenWidth / (float) screenHeight;
        float videoRatio = (float) videoWidth / (float) videoHeight;
        // With screen 1920x1080 (1.78) and video 640x480 (1.33), height becomes 1080 and width
        // 1080*640/480 = 1440.
        if (screenRatio > videoRatio) {
            layoutParams.height = screenHeight;
            layoutParams.width = layoutParams.height * videoWidth / videoHeight;
        } else {
            // With screen 1080x1920 (0.56) and video 1280x720 (1.78), width becomes 1080 and
            // height 1080*720/1280 = 607.
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width * videoHeight / videoWidth;
        }
        svVideo.setLayoutParams(layoutParams);
    }


    @Override
    protected void initListener() {
        svVideo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        seekBarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label follows the thumb; the player seeks once, when
                // the drag stops.
                if (fromUser) {
                    tvTimeCurrent.setText(INumberUtils.formatTime(progress / 1000L));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
    }


    /**
     * Attaches the player to the surface when it is created, and pauses through the presenter when
     * it is destroyed, so sound does not play without a picture.
     */
    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mPlayer.isPlaying()) {
                mPresenter.pause();
            }
        }
    }

    /**
     * Seeks and then calls start(), which plays right away if prepared and otherwise loads the
     * source again.
     */
    private void seekTo(int progress) {
        if (mPlayer != null) {
            mPlayer.seekTo(progress);
            start();
        }
    }

    /**
     * Fetches the holder again if it was never set.
     */
    private void checkHolder() {
        if (holder == null) {
            holder = svVideo.getHolder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the timer stopped before audio focus is given up.
        releasePlayer();    //释放MediaPlayer并停止计时器
        mPresenter.releaseTheAudioFocus(); //放弃焦点
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulled so that later null checks (seekTo, start, pause, the handler) skip the
            // released player.
            mPlayer = null;
        }
        mPresenter.stopTimer();
    }

    /**
     * Each button acts only when the player is in the other state, so repeated taps are ignored.
     */
    @OnClick({R.id.iv_video_play, R.id.iv_video_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_pause:
                if (mPlayer.isPlaying()) {
                    mPresenter.pause();
                }
                break;
            case R.id.iv_video_play:
                if (!mPlayer.isPlaying()) {
                    mPresenter.play(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_video:
                // A tap on the video asks the presenter to toggle the controls.
                mPresenter.toggle();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showControl() {
        // Keeps the layout full screen but lets the status and navigation bars show with the
        // controls.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        bgView.setVisibility(View.VISIBLE);
        llControlBottom.setVisibility(View.VISIBLE);
        llControlTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControl() {
        // Hides both system bars in sticky immersive mode together with the controls.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        bgView.setVisibility(View.GONE);
        llControlBottom.setVisibility(View.GONE);
        llControlTop.setVisibility(View.GONE);
    }

    @Override
    public void getVideoSuccess(VideoChapterBean bean) {
        videoChapterBean = bean;
        tvVideoTitle.setText(videoChapterBean.getVideoChapterTitle());
        progressBar.setVisibility(View.VISIBLE);
        // The saved position is loaded before initMediaData, so the OnPreparedListener can seek to
        // it.
        videoBean = mPresenter.initAnchor(this, bean.getVideoChapterId());
        saveVideoModel();
        initMediaData();
    }

    /**
     * Stores what plays for the video play bar.
     */
    private void saveVideoModel() {
        // Without a chapter list nothing is stored for the play bar.
        if (videoChapterList == null || videoChapterList.size() == 0) {
            return;
        }
        PlayBarManager.saveVideoModel(this, new VideoBuilder()
                .setDataBean(dataBean)
                .setVideoChapterBean(videoChapterBean)
                .setVideoChapterList(videoChapterList)
                .build());
    }

    /**
     * 初始化数据
     */
    private void initMediaData() {
        try {
            // Preparation continues in the OnPreparedListener. On IOException it is only logged
            // and the progress bar stays visible. A source is only taken in the idle state, so a
            // load already under way (play tapped while preparing) starts over.
            mPlayer.reset();
            mPlayer.setDataSource(videoChapterBean.getVideoAnnexUrl());
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        // Before preparation this starts loading the source instead of playing.
        if (mPlayer != null && prepared) {
            mPlayer.start();
            ivVideoPause.setVisibility(View.VISIBLE);
            ivVideoPlay.setVisibility(View.GONE);
        } else {
            initMediaData();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            ivVideoPause.setVisibility(View.GONE);
            ivVideoPlay.setVisibility(View.VISIBLE);
            // Updates the time label at the pause point, since ticks may not run while paused.
            tvTimeCurrent.setText(INumberUtils.formatTime(mPlayer.getCurrentPosition() / 1000L)); //更新暂停时的播放时长
        }
    }


    @Override
    public void complete() {
        // Rewinds to the start and pauses through the presenter, so the play button shows again.
        mPlayer.seekTo(0);
        mPresenter.pause();
    }

    @Override
    public void updateProgress() {
        // Posts to the handler so the views are updated on the thread that created it, the
        // activity's thread.
        handler.sendEmptyMessage(0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one handled, and only while a player exists.
            if (msg.what == 0 && mPlayer != null) {
                seekBarVideo.setProgress(mPlayer.getCurrentPosition());  //进度条部分
                tvTimeCurrent.setText(INumberUtils.formatTime(mPlayer.getCurrentPosition() / 1000L));
                initLoading();
            }
        }
    };

    /**
     * @Description: 进度条
     */
    private void initLoading() {
        // Treats progress under 260 ms since the last tick as loading, e.g. 5000 then 5100 gives
        // 100 and shows the spinner, while 5000 then 5400 hides it.
        if (mPlayer.getCurrentPosition() - currentPosition < 260) { //播放位置推进不足260毫秒时显示加载
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // Stored for comparison at the next tick.
        currentPosition = mPlayer.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is fetched again, and the presenter toggles the controls, each time the
        // screen returns.
        checkHolder();
        mPresenter.toggle();
        // PageTitle names this screen for the analytics page start and end calls.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保存数据: where the player stands, which it has once the video is prepared
        if (prepared) {
            mPresenter.saveAnchor(this, dataBean, videoChapterBean, mPlayer.getCurrentPosition());
        }
        // no player when the screen was opened without its chapter and is closing
        if (mPlayer != null && mPlayer.isPlaying()) { //当前正在播放时
            mPresenter.pause();
        }
        MobclickAgent.onPageEnd(PageTitle);
    }

    /**
     * 跳转传值
     */
    public static void show(Context context, DataBean dataBean, VideoChapterBean videoChapterBean) {
        // Opens the player without a chapter list, so nothing is stored for the play bar.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_CHAPTER, videoChapterBean);
        intent.putExtra(DATA_BEAN, dataBean);
        context.startActivity(intent);
    }

    /**
     * Also passes the chapters of the data item (ascending order), stored for the video play bar.
     */
    public static void show(Context context, DataBean dataBean, List<VideoChapterBean> videoChapterList,
                            VideoChapterBean videoChapterBean) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_CHAPTER, videoChapterBean);
        intent.putExtra(DATA_BEAN, dataBean);
        // The list is cast to Serializable for the extra; initIntent casts it back.
        intent.putExtra(VIDEO_CHAPTER_LIST, (Serializable) videoChapterList);
        context.startActivity(intent);
    }

    public static final String PageTitle = "影片播放";
}
