/*
 * Event carrying the int duration sent with a prepared signal; it is read-only once built.
 */
package com.telrero.branorex.event;

public class MediaPreparedEvent {
    private int duration;

    public MediaPreparedEvent(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
