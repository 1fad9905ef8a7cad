/*
 * Provides a test screen whose buttons drive the media service by hand: two start and stop the
 * service through MediaManager, and four call the shared MediaServiceImpl instance to set a
 * source, play, pause or load a cut source. Taps reach onViewClicked through the ButterKnife
 * binding made in onCreate.
 */
package com.telrero.branorex.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrero.branorex.R;
import com.telrero.branorex.manager.MediaManager;
import com.telrero.branorex.service.impl.MediaServiceImpl;

/**
 * @Class DebugActivity
 */
public class DebugActivity extends AppCompatActivity {

    @BindView(R.id.btn_service_start)
    Button btnServiceStart;
    @BindView(R.id.btn_service_stop)
    Button btnServiceStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Binding must follow setContentView, because it looks the button ids up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * 展示方式
     *
     * @param context
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    // native
    private static final String SOURCE_AUDIO = "http://media.example/data/audio/001.mp3";
    /**
     * Passed to setDataSource with true, while the plain source is passed with false.
     */
    private static final String SOURCE_AUDIO_CUT = "http://media.example/data/audio/cut.mp3";

    /**
     * ButterKnife注入模式, 注入开关模式界面View
     *
     * @param view
     */
    @OnClick({R.id.btn_service_start, R.id.btn_service_stop, R.id.btn_event_source, R.id.btn_event_start, R.id.btn_event_stop, R.id.btn_event_cut})
    public void onViewClicked(View view) {
        // One handler serves all six ids in the annotation. The event buttons call the static
        // mediaService field directly, so they act on whatever instance that field holds, apart
        // from the service start and stop buttons.
        switch (view.getId()) {
            // MediaService
            case R.id.btn_service_start:
                MediaManager.startMediaService(this);
                break;
            case R.id.btn_service_stop:
                MediaManager.stopMediaService(this);
                break;

            case R.id.btn_event_source:
                // 模拟传入数据给Service
                MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(SOURCE_AUDIO, false);
                break;
            case R.id.btn_event_start:
                // 模拟播放数据
                MediaServiceImpl.MediaServiceInstance.mediaService.start();
                break;
            case R.id.btn_event_stop:
                // 模拟暂停
                MediaServiceImpl.MediaServiceInstance.mediaService.pause();
                break;
            case R.id.btn_event_cut:
                // 模拟传入剪辑数据给Service
                MediaServiceImpl.MediaServiceInstance.mediaService.setDataSource(SOURCE_AUDIO_CUT, true);
                break;
        }
    }
}
