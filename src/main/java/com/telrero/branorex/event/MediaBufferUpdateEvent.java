/*
 * Event carrying a buffering percentage as an int, set once at construction.
 */
package com.telrero.branorex.event;

public class MediaBufferUpdateEvent {
    private int percent;

    public MediaBufferUpdateEvent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
