package com.telrero.branorex.event;

public class MediaProgressUpdateEvent {
    private long progress;

    /**
     * The int position widens to long without loss, e.g. 90000 stays 90000.
     */
    public MediaProgressUpdateEvent(int pos) {
        this.progress = pos;
    }

    public long getProgress() {
        return progress;
    }
}
