/*
 * Shows a bottom playback bar in R.id.bottom_container and keeps it in step with media playback.
 * Each onResume reads the current play type from PlayBarManager: a negative type hides the
 * container, and an unchanged type does nothing. A new type swaps in an audio or video bar
 * fragment, reusing the cached one when its mode still fits. EventBus media events forward data,
 * start, pause and progress to the audio fragment when one exists; a type-change event reruns
 * onResume, and an auth event may save type -1 for the next resume.
 */
package com.telrero.branorex.base;

import android.arch.lifecycle.Lifecycle;
import android.view.View;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.telrero.branorex.R;
import com.telrero.branorex.event.MediaDataUpdateEvent;
import com.telrero.branorex.event.MediaPauseCompleteEvent;
import com.telrero.branorex.event.MediaProgressUpdateEvent;
import com.telrero.branorex.event.MediaStartCompleteEvent;
import com.telrero.branorex.event.MediaTypeChangedEvent;
import com.telrero.branorex.event.SecretAuthUpdateEvent;
import com.telrero.branorex.event.SecretMediaDataUpdateEvent;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.fragment.PlayBarAudioFragment;
import com.telrero.branorex.mvp.ui.fragment.PlayBarVideoFragment;
import com.telrero.branorex.utils.sp.SpManager;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.presenter.BasePresenter;

public class PlayBarActivity<T extends BasePresenter> extends BaseActivity<T> {

    private PlayBarVideoFragment playBarVideoFragment;
    private PlayBarAudioFragment playBarAudioFragment;

    /**
     * Last play type applied to the bar; -1 means hidden or not yet set, and onResume compares
     * against it to skip rebuilding.
     */
    private int playType = -1;

    public PlayBarAudioFragment getPlayBarAudioFragment() {
        return playBarAudioFragment;
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * Shows a hint dialog that back press cannot dismiss, then adds the logged-in user id to the
     * stored set of users who have seen it; with no user id, nothing is recorded.
     */
    public void jumpAgreeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_secret_hint)
                .setCancelable(false)
                .show();

        // findViewById on the dialog is called after show(), once its content view exists.
        dialog.findViewById(R.id.confirm_button).setOnClickListener(v -> dialog.dismiss());

        String userId = LoginManager.getUserId(this);
        if (userId != null && userId.length() > 0) {
            // After the id is added, the whole set is written back through SpManager; an id
            // already present leaves it unchanged.
            Set<String> set = SpManager.getHasSeenSecretAgreeDialogSet(this);
            set.add(userId);
            SpManager.setHasSeenSecretAgreeDialogSet(this, set);
        }
    }

    @Override
    protected boolean registerEvent() {
        // Returns true so that BaseActivity registers this activity on EventBus for the @Subscribe
        // handlers below.
        return true;
    }

    @Override
    protected int getLayout() {
        // Subclasses override this; the layout they return must contain R.id.bottom_container,
        // which onResume shows, hides and fills.
        return 0;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected T createPresenter() {
        // No presenter; BaseActivity skips attach and detach when this is null.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local shadows the field; this.playType holds the last type applied.
        int playType = PlayBarManager.getPlayType(this);
        if (playType < 0) {
            //播放栏不显示的页面，需设置开启关闭
            closePlayBar();
            // Storing the negative type means any later non-negative type differs from it and
            // triggers a rebuild.
            this.playType = playType;
            return;
        }
        if (playType == this.playType) {
            return;
        }
        this.playType = playType;

            // The container is made visible before the fragment transaction is built.
            showPlayBar();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (this.playType) {
                case PlayBarManager.PLAY_TYPE_AUDIO:
                case PlayBarManager.PLAY_TYPE_SECRET_AUDIO:
                    // The audio fragment is rebuilt when its secret mode no longer matches the
                    // type. Example: if the cached fragment is in secret mode, PLAY_TYPE_AUDIO
                    // creates a new instance but PLAY_TYPE_SECRET_AUDIO reuses it; if it is not in
                    // secret mode, the reverse holds.
                    if (playBarAudioFragment == null) {
                        playBarAudioFragment = PlayBarAudioFragment.newInstance(this.playType);
                    } else if (playBarAudioFragment.isSecretMode()) {
                        /*防偷窥密码和解除防偷窥模式切换时
                        - - -更换状态*/
                        if (this.playType == PlayBarManager.PLAY_TYPE_AUDIO) {
                            playBarAudioFragment = PlayBarAudioFragment.newInstance(this.playType);
                        }
                    } else {
                        if (this.playType == PlayBarManager.PLAY_TYPE_SECRET_AUDIO) {
                            playBarAudioFragment = PlayBarAudioFragment.newInstance(this.playType);
                        }
                    }

                    // replace puts the chosen fragment in the container, removing whatever bar
                    // fragment was there.
                    transaction.replace(R.id.bottom_container, playBarAudioFragment);
                    break;
                case PlayBarManager.PLAY_TYPE_VIDEO:
                    if (playBarVideoFragment == null) {
                        playBarVideoFragment = PlayBarVideoFragment.newInstance();
                    }
                    transaction.replace(R.id.bottom_container, playBarVideoFragment);
                    break;
                default:
                    // Returns without committing; since this.playType already holds this type,
                    // later resumes with it stop at the equality check.
                    return;
            }
            try {
                // commitAllowingStateLoss lets the swap run even after state has been saved; an
                // exception is only printed.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void showPlayBar() {
        if (findViewById(R.id.bottom_container).getVisibility() == View.GONE) {
            findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        }
    }

    private void closePlayBar() {
        if (findViewById(R.id.bottom_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.bottom_container).setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioSuccess(MediaDataUpdateEvent event) {
        // Each handler drops events until an audio fragment has been created; after that, the
        // cached fragment keeps receiving them even while the video bar is shown.
        if (playBarAudioFragment == null) {
            return;
        }
        playBarAudioFragment.setAudioChapter(event.getDataBean(), event.getAudioChapterBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSecretAudioSuccess(SecretMediaDataUpdateEvent event) {
        if (playBarAudioFragment == null) {
            return;
        }
        playBarAudioFragment.setSecretAudio(event.getParentFolder(), event.getSecretAudio());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCompleteEvent(MediaStartCompleteEvent event) {
        if (playBarAudioFragment == null) {
            return;
        }
        playBarAudioFragment.showStartView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseCompleteEvent(MediaPauseCompleteEvent event) {
        if (playBarAudioFragment == null) {
            return;
        }
        // While the service is PLAYING, the pause view is not shown.
        if (IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING) {
            return;
        }
        playBarAudioFragment.showPauseView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ProgressUpdateEvent(MediaProgressUpdateEvent event) {
        if (playBarAudioFragment == null) {
            return;
        }
        // Passes the event's duration and progress to the audio bar fragment.
        playBarAudioFragment.setProgress(event.getDuration(), event.getProgress());
    }

    /**
     * 切换资源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaTypeChangedEvent(MediaTypeChangedEvent event) {
        // A screen in the background rebuilds the bar at its own resume, which reads the type
        // again. One in front reruns the resume logic; this also calls super.onResume, so
        // MobclickAgent.onResume fires again.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void secretAuthUpdateEvent(SecretAuthUpdateEvent event){
        // Access still allowed: nothing changes.
        if (LoginManager.checkCanAccessSecret(this)){

        }else {
            // When secret access is lost while the bar shows secret audio, type -1 is saved so the
            // next onResume hides the bar; the bar is not changed right away.
            if(playType==PlayBarManager.PLAY_TYPE_SECRET_AUDIO){
                PlayBarManager.savePlayBarType(this,-1);
            }
        }
    }


}
