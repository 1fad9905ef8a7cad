/*
 * Plays a live lesson's HLS stream for the LiveBean passed in the Intent, acting as the view side
 * of LivePresenterImpl. initEventAndData reads the bean, wires the player's callbacks to the
 * presenter, asks for the lesson and starts the presenter's runnable. The lesson comes back
 * through loadLiveLesson, which starts playback. The presenter then drives this view through its
 * callbacks: loading, size, orientation, controls, status and finish. onResume and onPause move
 * playback and gravity sensing between foreground and background, and onDestroy releases
 * everything. A null bean makes each lifecycle step return early.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ksyun.media.player.KSYTextureView;
import com.telrero.branorex.R;
import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.event.LogoutEvent;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.mvp.contract.LiveContract;
import com.telrero.branorex.mvp.presenter.LivePresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.ui.activity.BaseActivity;
import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.IStatusBarUtils;
import branorex.telrero.com.common.utils.IViewUtils;
import branorex.telrero.com.common.utils.InputUtils;
import branorex.telrero.com.common.utils.ScreenRotateUtil;
import branorex.telrero.com.common.utils.ScreenUtils;

/**
 * 直播详情页
 */
public class LiveActivity extends BaseActivity<LivePresenterImpl>
        implements LiveContract.View, ScreenRotateUtil.OnSensorChanged {

    /**
     * Extra key written by show and read by initIntent. The value must be a Serializable LiveBean.
     */
    public static final String LIVE_BEAN = "liveBean";

    @BindView(R.id.cl_error)
    ConstraintLayout clError;   // 錯誤時顯示頁面
    @BindView(R.id.cl_input_question)
    ConstraintLayout clInputQuestion;   // 提問輸入框
    @BindView(R.id.btn_question)
    Button btnQuestion;  // 提問按鈕
    @BindView(R.id.pb_live)
    ProgressBar pbLive; // 加載loading
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen; // 全屏
    @BindView(R.id.v_mask)
    View vMask; // 控件開關,關閉的話相關控件都隱藏
    @BindView(R.id.iv_back)
    ImageView ivBack;   // 返回
    @BindView(R.id.iv_fullscreen_exit)
    ImageView ivFullscreenExit; // 退出全屏
    @BindView(R.id.ksy_video_view)
    KSYTextureView ksyVideoView;    // 視頻控件
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.tv_question_send)
    TextView tvQuestionSend;
    @BindView(R.id.cl_control_top)
    ConstraintLayout clControlTop;  // 控件群
    @BindView(R.id.tv_retry)
    TextView tvRetry;   // 重加载按鈕
    @BindView(R.id.tv_live_info)
    TextView tvLiveInfo;    // 直播信息
    @BindView(R.id.tv_live_info_land)
    TextView tvLiveInfoLand;
    @BindView(R.id.tv_live_title)
    TextView tvLiveTitle;   // 直播標題
    @BindView(R.id.activity_live)
    ConstraintLayout rootView;
    @BindView(R.id.btn_back_to_main)
    Button btnBackToMain;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cl_live_complete)
    ConstraintLayout clLiveComplete;

    /**
     * This is null only when the Intent lacked the bean. It is first set from the Intent and later
     * replaced by the fetched lesson in loadLiveLesson.
     */
    private LiveBean liveBean;
    /**
     * Page name for MobclickAgent. The same constant is passed to onPageStart and onPageEnd so the
     * two calls pair up.
     */
    public static final String PageTitle = "直播頁";

    @Override
    protected int getLayout() {
        // 設置状態栏透明
        IStatusBarUtils.setTransparentStatusBar(getWindow());
        return R.layout.activity_live;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LivePresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // Registration happens before the null-bean return below, which is why onDestroy
        // unregisters without any check.
        EventBus.getDefault().register(this);
        initIntent();
        // initIntent has already called finish, so this return skips all player and presenter
        // setup.
        if (liveBean == null) return;
        initPlayer();
        mPresenter.initObserver(this);
        fetchData();
        mPresenter.startRunnable();
        riseTopNavigation();
    }

    private void initIntent(){
        // 从Intent中取得直播数据
        liveBean = (LiveBean) getIntent().getSerializableExtra(LIVE_BEAN);
        if(liveBean == null){
            showToast(getString(R.string.error_data));
            finish();
            return;
        }
        tvLiveTitle.setText(liveBean.getLiveLessonName());
        // Counts this viewer at once. For example, 10 viewers is shown as 11 until
        // updateLiveLessonInfo replaces it with the server's number.
        liveBean.setLiveLessonNumUser(liveBean.getLiveLessonNumUser() + 1);
        updateLiveInfo();
    }

    private void updateLiveInfo(){
        // The format takes the viewer count first and the teacher name second. The portrait and
        // landscape labels always get the same text.
        String info = String.format(getString(R.string.format_live_info),
                liveBean.getLiveLessonNumUser(), liveBean.getTeacherName());
        tvLiveInfo.setText(info);
        tvLiveInfoLand.setText(info);
    }

    private void fetchData() {
        // The result comes back through loadLiveLesson, which sets the data source and starts
        // preparing.
        mPresenter.getLiveLesson(this, liveBean.getLiveLessonId());
    }

    private void initPlayer() {
        // 设置播放器的回调函数
        ksyVideoView.setOnCompletionListener(mPresenter.onCompletionListener());
        ksyVideoView.setOnPreparedListener(mPresenter.onPreparedListener());
        ksyVideoView.setOnInfoListener(mPresenter.onInfoListener());
        ksyVideoView.setOnVideoSizeChangedListener(mPresenter.onVideoSizeChangeListener());
        ksyVideoView.setOnErrorListener(mPresenter.onErrorListener());
        // 设置buff 门限
        ksyVideoView.setBufferTimeMax(12);
        // 设置播放器的超时时间
        ksyVideoView.setTimeout(5, 30);
    }

    /**
     * 播放视频
     */
    private void playLive(){
        try {
            // Uses the HLS pull URL of the current bean. An IOException is only printed, so
            // neither the error overlay nor the loading state changes.
            ksyVideoView.setDataSource(liveBean.getLiveChannelPullUrlHls());
            ksyVideoView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // 移除焦点
        InputUtils.closeInput(this, rootView);
    }

    /**
     * 釋放直播
     */
    @Override
    public void releaseVideo() {
        if(ksyVideoView != null) {
            ksyVideoView.stop();
            ksyVideoView.release();
            // After release the field is null, so later calls such as onVideoPrepared,
            // runInForeground, runInBackground or retry skip the player, and a second release does
            // nothing.
            ksyVideoView = null;
        }
    }

    /**
     * 準備完成，開始播放
     */
    @Override
    public void onVideoPrepared() {
        if (ksyVideoView != null) {
            ksyVideoView.setVideoScalingMode(1);
            ksyVideoView.start();
        }
        // 重置畫面
        clError.setVisibility(View.GONE);
    }

    /**
     * 顯示loading
     */
    @Override
    public void showLoading() {
        // The visibility checks here and in closeLoading skip a setVisibility call when nothing
        // would change.
        if(pbLive.getVisibility() != View.VISIBLE) {
            pbLive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 關閉loading
     */
    @Override
    public void closeLoading() {
        if(pbLive.getVisibility() == View.VISIBLE) {
            pbLive.setVisibility(View.GONE);
        }
    }

    /**
     * 動態設置videoView的size
     * @param videoWidth
     * @param videoHeight
     */
    @Override
    public void updateViewSize(int videoWidth, int videoHeight) {
        // 設置videoView的size
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        ViewGroup.LayoutParams lp = ksyVideoView.getLayoutParams();
        //筆記本屏幕過寬，視頻左邊右邊會過寬留黑太多，只能用高換算
        if ((float) screenWidth / screenHeight > (float) videoWidth / videoHeight){
            lp.height = screenHeight;
            lp.width = (screenHeight * videoWidth) / videoHeight;
        }else{
            lp.width = screenWidth;
            lp.height = (screenWidth * videoHeight) / videoWidth;
        }
        ksyVideoView.setLayoutParams(lp);
        // The error overlay gets the same params so it covers exactly the video area.
        clError.setLayoutParams(lp);
    }

    /**
     * 视频从后台切回前台播放
     */
    @Override
    public void runInForeground() {
        if (ksyVideoView != null) {
            ksyVideoView.runInForeground();
        }
    }

    /**
     * 视频切入后台继续播放
     */
    @Override
    public void runInBackground() {
        if (ksyVideoView != null) {
            ksyVideoView.runInBackground(true);
        }
    }

    /**
     * 注册重力感应
     */
    @Override
    public void registerGravity() {
        mPresenter.registerGravity(this);
        // ScreenRotateUtil is fetched through getInstance, and onChange is called on the listener
        // set here. destroyGravity sets it back to null.
        ScreenRotateUtil.getInstance(this).setOnSensorChanged(this);
    }

    /**
     * 解除重力感应
     */
    @Override
    public void destroyGravity() {
        mPresenter.destroyGravity(this);
        ScreenRotateUtil.getInstance(this).setOnSensorChanged(null);
    }

    /**
     * 屏幕角度有更變
     */
    @Override
    public void onChange() {
        mPresenter.initGravity(this);
    }

    /**
     * 橫屏顯示
     */
    @Override
    public void showLandView() {
        tvLiveInfo.setVisibility(View.GONE);
        tvLiveInfoLand.setVisibility(View.VISIBLE);
        ivFullscreen.setVisibility(View.GONE);
        ivFullscreenExit.setVisibility(View.VISIBLE);
        // Landscape drops the navigation-bar bottom margin that riseTopNavigation adds in
        // portrait, and it lowers the question button's margin to 12dp.
        IViewUtils.setMargins(clInputQuestion, 0, 0, 0, 0);
        IViewUtils.setMargins(btnQuestion, 0, 0, 0, ScreenUtils.dpToPx(this, 12));
    }

    /**
     * 豎屏顯示
     */
    @Override
    public void showPortraitView() {
        tvLiveInfoLand.setVisibility(View.GONE);
        tvLiveInfo.setVisibility(View.VISIBLE);
        ivFullscreenExit.setVisibility(View.GONE);
        ivFullscreen.setVisibility(View.VISIBLE);
        riseTopNavigation();
        // Portrait puts back the insets and a 56dp margin under the question button.
        IViewUtils.setMargins(btnQuestion, 0, 0, 0, ScreenUtils.dpToPx(this, 56));
    }

    private void riseTopNavigation(){
        // 判斷是否有此手機有無虛擬鍵
        if(ScreenUtils.checkDeviceHasNavigationBar(this)){
            // Because the status bar is transparent (set in getLayout), content reaches the screen
            // edges. These margins keep the input box above a navigation bar and the top controls
            // below the status bar.
            IViewUtils.setMargins(clInputQuestion, 0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        }
        int topMargin = ScreenUtils.getStatusBarHeight(this);
        ILogUtils.logE("topMargin=" + topMargin);
        IViewUtils.setMargins(clControlTop, 0, topMargin, 0, 0);
    }

    @Override
    public void loadLiveLesson(LiveBean liveBean) {
        tvLiveTitle.setText(liveBean.getLiveLessonName());
        // Replaces the bean from the Intent, so the lesson id, viewer count and stream URL used
        // later come from the fetched lesson.
        this.liveBean = liveBean;
        playLive();
    }

    @Override
    public void getLiveLessonInfo() {
        mPresenter.getLiveLessonInfo(this, liveBean.getLiveLessonId());
    }

    @Override
    public void updateLiveLessonInfo(LiveBean bean) {
        // 0：未开始,1：正在进行,2：已结束
        switch (bean.getLiveLessonStatus()){
            case IConstants.LIVE_BOOKING:
                // 直播未开始，直接退出
                finish();
                break;
            case IConstants.LIVING:
                // 直播进行中

                break;
            case IConstants.LIVE_COMPLETE:
                // 直播结束
                mPresenter.finishLive(this);
                break;
        }
        // The server's count replaces the locally incremented one.
        liveBean.setLiveLessonNumUser(bean.getLiveLessonNumUser());
        updateLiveInfo();
    }

    @Override
    public void showFinishView() {
        btnQuestion.setVisibility(View.GONE);
        clLiveComplete.setVisibility(View.VISIBLE);
        // Pushes the close button below the transparent status bar.
        IViewUtils.setMargins(ivClose, 0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void hideControl() {
        IStatusBarUtils.hideStatusAndNavigation(getWindow());
        clControlTop.setVisibility(View.GONE);
        btnQuestion.setVisibility(View.GONE);
        ivFullscreenExit.setVisibility(View.GONE);
    }

    @Override
    public void showControl(boolean isLandscape) {
        IStatusBarUtils.showStatusAndNavigation(getWindow());
        clControlTop.setVisibility(View.VISIBLE);
        // The question button comes back only while the input box is closed.
        showQuestionBtn();
        if(isLandscape){
            ivFullscreenExit.setVisibility(View.VISIBLE);
        }else{
            ivFullscreenExit.setVisibility(View.GONE);
        }
    }

    private void showQuestionBtn(){
        if(clInputQuestion.getVisibility() != View.VISIBLE){
            btnQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadSource() {
        // 视频播放错误，显示重新load的按钮
        clError.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // 釋放在onDestroy中進行
        finish();
    }

    @Override
    public void sendQuestionSuccess(boolean isLandscape) {
        // Clearing the text first lets hideInputView see an empty field and close the box.
        etQuestion.setText("");
        showToast(getString(R.string.alert_send_question_success));
        hideInputView(isLandscape);
    }

    @Override
    public void closeKeyboard(boolean isLandscape) {
        hideInputView(isLandscape);
    }

    @OnClick({R.id.tv_retry, R.id.btn_question, R.id.tv_question_send, R.id.v_mask, R.id.iv_fullscreen,
            R.id.iv_fullscreen_exit, R.id.iv_back, R.id.btn_back_to_main, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_to_main:
                finish();
                break;
            case R.id.btn_question:
                showInputView();
                break;
            case R.id.iv_back:
                // 橫豎屏有兩個返回鍵的行為不同
                onBackPressed();
                break;
            case R.id.iv_close:
                // 上課結束時
                finish();
                break;
            case R.id.iv_fullscreen:
                // Rotation requests go through the presenter, which decides when showLandView or
                // showPortraitView is called.
                mPresenter.changeScreenLand(this);
                break;
            case R.id.iv_fullscreen_exit:
                mPresenter.changeScreenPortrait(this);
                break;
            case R.id.tv_question_send:
                sendQuestion();
                break;
            case R.id.tv_retry:
                // Retry works only while the player exists. It is reset before the same URL is set
                // again, and the loading bar is shown at once.
                if(ksyVideoView != null){
                    // 重新load
                    ksyVideoView.reset();
                    pbLive.setVisibility(View.VISIBLE);
                    clError.setVisibility(View.GONE);
                    playLive();
                }
                break;
            case R.id.v_mask:
                // 顯示控件群
                mPresenter.toggle();
                break;
        }
    }

    /**
     * 發送提問至後台
     */
    private void sendQuestion() {
        // An empty field is ignored silently, whitespace only gives a content error, and fewer
        // than 5 characters gives a length error. The length counts untrimmed text, so "  ab  " (6
        // characters) is sent.
        if (TextUtils.isEmpty(etQuestion.getText())) return;
        if ("".equals(etQuestion.getText().toString().trim())) {
            showToast(getString(R.string.alert_content_error));
            return;
        }
        if(etQuestion.getText().toString().length() < 5){
            showToast(getString(R.string.alert_at_least_5));
            return;
        }
        mPresenter.sendQuestion(this, liveBean.getLiveLessonId(), etQuestion.getText().toString());
    }

    /**
     * 顯示提問的輸入框
     */
    private void showInputView() {
        btnQuestion.setVisibility(View.GONE);
        clInputQuestion.setVisibility(View.VISIBLE);
        InputUtils.showSoftInputFromWindow(this, etQuestion);
    }

    /**
     * 隱藏輸入框
     */
    private void hideInputView(boolean isLandscape) {
        // The box is hidden only when empty, so a typed draft stays open. The question button
        // comes back only in portrait and only once the box is gone.
        if (TextUtils.isEmpty(etQuestion.getText())) clInputQuestion.setVisibility(View.GONE);
        if (!isLandscape && clInputQuestion.getVisibility() != View.VISIBLE) {
            btnQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. Whether and how the screen closes is left to the presenter.
        mPresenter.onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered on every destroy, including when the bean is missing.
        // releaseAll does the rest only when a bean exists.
        EventBus.getDefault().unregister(this);
        releaseAll();
        super.onDestroy();
    }

    /**
     * Called only from onDestroy. Because releaseVideo nulls the player, any later player call
     * becomes a no-op.
     */
    private void releaseAll(){
        // 沒有直播数据时什么都没有开始
        if (liveBean == null) return;
        // 退出直播间
        mPresenter.exitLive(this, liveBean.getLiveLessonId());
        // 关闭定时任务
        mPresenter.stopRunnable();
        // 释放直播
        releaseVideo();
        // 关闭状态监听
        mPresenter.stopObserver();
    }

    /**
     * 方向监听界面切换
     * @param isLandscape
     */
    @Override
    public void onSensorOrientationChanged(boolean isLandscape) {
        mPresenter.onSensorOrientationChanged(this, isLandscape);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //重新设置横竖屏
        mPresenter.onChanged();
        // The presenter is told before the base class handles the new configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event){
        // A logout is treated like a back press, on the main thread, so the presenter handles
        // leaving the screen.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 沒有直播数据时什么都没有开始 (the screen is closing)
        if (liveBean == null) return;
        // 从后台切换回前台播放视频
        mPresenter.runInForeground();
        // 设置状态通知
        mPresenter.startObserver();
        // 重置重力感应
        mPresenter.initGravity(this);
        // The controls are shown again on every return to the foreground.
        mPresenter.showControl();
        // Page tracking starts here and ends in onPause with the same title.
        MobclickAgent.onPageStart(PageTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same early return as onResume, because nothing was started when the bean is missing.
        if (liveBean == null) return;
        // 视频切入后台继续播放
        mPresenter.runInBackground();
        // 解除重力感应
        mPresenter.destroyGravity(this);
        MobclickAgent.onPageEnd(PageTitle);
    }

    public static void show(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(LIVE_BEAN, liveBean);
        context.startActivity(intent);
    }
}
