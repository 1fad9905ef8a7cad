/*
 * Implements every media operation by posting a matching event object on the default EventBus and
 * returning at once. No playback happens here, so a command or report only has an effect through
 * whatever subscribes to that event type. The class holds no state, and one shared instance lives
 * in the nested holder class. Chapter sources and secret sources go out as different event types,
 * so a subscriber to one family never receives the other.
 */
package com.telrero.branorex.service.impl;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;
import com.telrero.branorex.event.MediaBufferUpdateEvent;
import com.telrero.branorex.event.MediaCompleteEvent;
import com.telrero.branorex.event.MediaDataSourceEvent;
import com.telrero.branorex.event.MediaDataUpdateEvent;
import com.telrero.branorex.event.MediaModelEvent;
import com.telrero.branorex.event.MediaPauseCompleteEvent;
import com.telrero.branorex.event.MediaPauseEvent;
import com.telrero.branorex.event.MediaPreparedEvent;
import com.telrero.branorex.event.MediaProgressUpdateEvent;
import com.telrero.branorex.event.MediaSeekToEvent;
import com.telrero.branorex.event.MediaStartCompleteEvent;
import com.telrero.branorex.event.MediaStartEvent;
import com.telrero.branorex.event.MediaStopEvent;
import com.telrero.branorex.event.SecretMediaDataSourceEvent;
import com.telrero.branorex.event.SecretMediaDataUpdateEvent;
import com.telrero.branorex.event.SecretMediaStartEvent;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.service.MediaService;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ILogUtils;

public final class MediaServiceImpl implements MediaService {

    /**
     * Only logs; since there are no fields, any instance behaves the same as the shared one.
     */
    public MediaServiceImpl() {
        ILogUtils.logE("MediaService--------onCreate");
    }

    public static class MediaServiceInstance {
        /**
         * Created when the holder class is first used; the field is public and not final, so
         * callers can replace it.
         */
        public static MediaService mediaService = new MediaServiceImpl();
    }

    /**
     * The string and chapter overloads both post MediaDataSourceEvent, differing only in the
     * constructor used.
     */
    @Override
    public void setDataSource(String source, boolean autoStart) {
        EventBus.getDefault().post(new MediaDataSourceEvent(source, autoStart));
    }

    @Override
    public void setDataSource(AudioChapterBean audioChapterBean, DataBean dataBean, boolean autoStart) {
        EventBus.getDefault().post(new MediaDataSourceEvent(audioChapterBean, dataBean, autoStart));
    }

    @Override
    public void setDataSource(SecretData secretAudio, SecretData parentFolder, boolean autoStart) {
        // Secret items go out as SecretMediaDataSourceEvent, not MediaDataSourceEvent.
        EventBus.getDefault().post(new SecretMediaDataSourceEvent(secretAudio, parentFolder, autoStart));
    }

    @Override
    public void start() {
        EventBus.getDefault().post(new MediaStartEvent());
    }

    @Override
    public void start(AudioChapterBean audioChapterBean, DataBean dataBean) {
        EventBus.getDefault().post(new MediaStartEvent(audioChapterBean, dataBean));
    }

    @Override
    public void start(SecretData secretAudio, SecretData parentFolder) {
        EventBus.getDefault().post(new SecretMediaStartEvent(secretAudio, parentFolder));
    }

    @Override
    public void startComplete(int position) {
        EventBus.getDefault().post(new MediaStartCompleteEvent(position));
    }

    @Override
    public void pause() {
        EventBus.getDefault().post(new MediaPauseEvent());
    }

    @Override
    public void stop() {
        EventBus.getDefault().post(new MediaStopEvent());
    }

    @Override
    public void pauseComplete() {
        EventBus.getDefault().post(new MediaPauseCompleteEvent());
    }

    @Override
    public void onProgressUpdate(int progress) {
        // Both progress overloads post MediaProgressUpdateEvent; this one builds it without a
        // duration.
        EventBus.getDefault().post(new MediaProgressUpdateEvent(progress));
    }

    @Override
    public void onProgressUpdate(int duration, int progress) {
        EventBus.getDefault().post(new MediaProgressUpdateEvent(duration, progress));
    }

    @Override
    public void onBufferUpdate(int buffer) {
        EventBus.getDefault().post(new MediaBufferUpdateEvent(buffer));
    }

    @Override
    public void seekTo(int position) {
        // The interface calls this value progress; it is passed on unchanged, with no range check.
        EventBus.getDefault().post(new MediaSeekToEvent(position));
    }

    @Override
    public void complete() {
        // Both completion overloads post MediaCompleteEvent, with or without the chapter.
        EventBus.getDefault().post(new MediaCompleteEvent());
    }

    @Override
    public void complete(AudioChapterBean audioChapterBean) {
        EventBus.getDefault().post(new MediaCompleteEvent(audioChapterBean));
    }

    @Override
    public void changeModel(int model) {
        // The mode value is forwarded as is; no set of valid values is checked here.
        EventBus.getDefault().post(new MediaModelEvent(model));
    }

    @Override
    public void onPrepared(int duration) {
        EventBus.getDefault().post(new MediaPreparedEvent(duration));
    }

    @Override
    public void getAudioSuccess(DataBean dataBean, AudioChapterBean audioChapterBean) {
        EventBus.getDefault().post(new MediaDataUpdateEvent(dataBean, audioChapterBean));
    }

    @Override
    public void getSecretAudioSuccess(SecretData parentFolder, SecretData secretAudio) {
        // Reorders the arguments: the method receives the parent folder first, but the event is
        // built with the secret audio first, the same order setDataSource and start use.
        EventBus.getDefault().post(new SecretMediaDataUpdateEvent(secretAudio, parentFolder));
    }
}
