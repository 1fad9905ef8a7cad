package com.ksyun.media.player;

/**
 * Stand-in for the Kingsoft (ksyun) live player's player interface, which is not served by any
 * Maven repository. It holds only what the live screen uses: the listener interfaces it
 * implements and the info/error codes it reads. KSYTextureView is the one implementation.
 */
public interface IMediaPlayer {

    /** Info: the player stopped to fill its buffer. */
    int MEDIA_INFO_BUFFERING_START = 701;
    /** Info: the buffer is filled again and playback goes on. */
    int MEDIA_INFO_BUFFERING_END = 702;

    /** Error: the source could not be opened or played. */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** Error extra: the source could not be read (bad or unsupported address). */
    int MEDIA_ERROR_IO = -1004;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        /** @return true when the error was handled */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
