// Stand-in for the Kingsoft (ksyun) live player view (not served; a renderer).
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Kingsoft (ksyun) live player view, which is not served by any Maven
 * repository. It draws nothing (no decoder, no renderer); it keeps the player's state and calls
 * the listeners the way the live screen expects, so that screen can run and be tested.
 * <p>
 * Rule: {@link #prepareAsync()} posts its answer on the main looper. A source is playable when it
 * is an http:// or https:// address (any case) that has not been marked with
 * {@link #markFailing(String)}; then OnPreparedListener is told. Any other source (null, empty,
 * another scheme, or marked) is reported to OnErrorListener with
 * (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO); nothing else follows the error (no completion), so the
 * screen's retry (reset, setDataSource, prepareAsync) can be run again. stop(), reset() and
 * release() drop a pending answer. No video size and no buffering info are ever reported.
 */
public class KSYTextureView extends TextureView implements IMediaPlayer {

    private static final Set<String> FAILING_URLS = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Bumped by stop/reset/release so an answer posted before them is dropped. */
    private int generation;

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean inBackground;
    private int videoScalingMode;
    private float bufferTimeMax;
    private int prepareTimeout;
    private int readTimeout;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks a source as one that cannot be played (for tests of the error path). */
    public static synchronized void markFailing(String url) {
        FAILING_URLS.add(url);
    }

    /** Forgets every source marked with {@link #markFailing(String)}. */
    public static synchronized void clearFailing() {
        FAILING_URLS.clear();
    }

    private static synchronized boolean isPlayable(String url) {
        if (TextUtils.isEmpty(url) || FAILING_URLS.contains(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        // Stored but never called: playback here never ends by itself, unlike the real player at
        // the end of a stream.
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    /** Most seconds of stream held in the buffer. */
    public void setBufferTimeMax(float seconds) {
        // Only stored; nothing here reads it, while the real player bounds its buffer with it.
        this.bufferTimeMax = seconds;
    }

    /** Seconds to wait for the stream to open and for data to arrive. */
    public void setTimeout(int prepareTimeout, int readTimeout) {
        // Only stored; no wait ever happens here, so no timeout error is ever reported.
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setVideoScalingMode(int mode) {
        this.videoScalingMode = mode;
    }

    /**
     * Takes the address to play.
     *
     * @throws IOException never here; the real player throws it when the source can't be opened
     * @throws IllegalStateException after release()
     */
    public void setDataSource(String path) throws IOException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        this.dataSource = path;
        this.prepared = false;
        this.playing = false;
    }

    /** The address last given to setDataSource. */
    public String getDataSource() {
        return dataSource;
    }

    /** Answers on the main looper: prepared, or an error (see the class comment). */
    public void prepareAsync() {
        if (released) {
            throw new IllegalStateException("player released");
        }
        final int myGeneration = generation;
        final String source = dataSource;
        mainHandler.post(() -> {
            if (myGeneration != generation || released) {
                return;
            }
            if (isPlayable(source)) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            } else if (onErrorListener != null) {
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            }
        });
    }

    /**
     * Does nothing when not prepared; even when prepared no frames or sound follow, only the
     * playing flag changes.
     */
    public void start() {
        if (prepared && !released) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        generation++;
        playing = false;
        prepared = false;
    }

    /** Back to the idle state: the source is forgotten and a pending answer dropped. */
    public void reset() {
        generation++;
        dataSource = null;
        prepared = false;
        playing = false;
    }

    /** Lets go of the player; it can't be used afterwards. */
    public void release() {
        generation++;
        released = true;
        prepared = false;
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The app goes to the background; keepPlaying tells whether the sound goes on. */
    public void runInBackground(boolean keepPlaying) {
        inBackground = true;
        if (!keepPlaying) {
            playing = false;
        }
    }

    public void runInForeground() {
        inBackground = false;
    }
}
