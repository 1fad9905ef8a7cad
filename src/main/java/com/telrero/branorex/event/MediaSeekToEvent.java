/*
 * Event carrying the int position to seek to, fixed at construction.
 */
package com.telrero.branorex.event;

public class MediaSeekToEvent {
    private int progress;

    public MediaSeekToEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
