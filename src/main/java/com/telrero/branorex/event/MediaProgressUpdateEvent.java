package com.telrero.branorex.event;

public class MediaProgressUpdateEvent {
    private long duration;
    private long progress;

    /**
     * The int position widens to long without loss, e.g. 90000 stays 90000. The duration stays 0.
     */
    public MediaProgressUpdateEvent(int pos) {
        this.progress = pos;
    }

    /**
     * Duration and position of the item playing, both in milliseconds.
     */
    public MediaProgressUpdateEvent(int duration, int pos) {
        this.duration = duration;
        this.progress = pos;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }
}
