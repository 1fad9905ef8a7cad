/*
 * Event reporting that a start finished, with an int duration fixed at construction.
 */
package com.telrero.branorex.event;

public class MediaStartCompleteEvent {
    private int duration;

    public MediaStartCompleteEvent(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
