/*
 * Links the MediaPlayer callbacks to event-driven requests. The listener methods react to player
 * state. Each event method takes one request object and changes the source, position, play state,
 * mode or speed.
 */
package com.telrero.branorex.mvp.service;

import android.media.MediaPlayer;

import com.telrero.branorex.event.MediaDataSourceEvent;
import com.telrero.branorex.event.MediaModelEvent;
import com.telrero.branorex.event.MediaPauseEvent;
import com.telrero.branorex.event.MediaSeekToEvent;
import com.telrero.branorex.event.MediaSpeedEvent;
import com.telrero.branorex.event.MediaStartEvent;
import com.telrero.branorex.event.MediaStopEvent;
import com.telrero.branorex.event.SecretMediaDataSourceEvent;
import com.telrero.branorex.event.SecretMediaStartEvent;

/**
 * @Class IMediaService
 * What the background audio player service does: the MediaPlayer callbacks it handles and the
 * EventBus requests (posted through MediaServiceImpl) it answers. IMediaServiceImpl is the
 * Service that implements it.
 */
public interface IMediaService {

    /**
     * The source is ready: resume from the saved position, start when auto-play is set.
     */
    void onPreparedListener(MediaPlayer mp);

    /**
     * percent is MediaPlayer's buffered share of the stream, from 0 to 100.
     */
    void onBufferingUpdateListener(int percent);

    /**
     * No error codes are passed, so an implementation cannot tell kinds of error apart.
     */
    void onErrorListener();

    /**
     * End of the item: next, loop or pause, by the stored play mode.
     */
    void onCompletionListener();

    /**
     * Loads a chapter (fetched by its id) of a data item.
     */
    void setDataSourceEvent(MediaDataSourceEvent event);

    /**
     * Loads a secret audio item of a folder.
     */
    void setSecretDataSourceEvent(SecretMediaDataSourceEvent event);

    void seekToEvent(MediaSeekToEvent event);

    /**
     * Plays the given chapter: resumes it when it is the one loaded, loads it otherwise.
     */
    void startEvent(MediaStartEvent event);

    /**
     * Overload for secret audio items. Java chooses between the two by the event's static type.
     */
    void startEvent(SecretMediaStartEvent event);

    void pauseEvent(MediaPauseEvent event);

    void stopEvent(MediaStopEvent event);

    /**
     * Play mode: 0 repeat all, 1 repeat one, 2 play one.
     */
    void modelChangeEvent(MediaModelEvent event);

    /**
     * The speed comes inside the event, and no range is declared here.
     */
    void mediaSpeedEvent(MediaSpeedEvent event);
}
