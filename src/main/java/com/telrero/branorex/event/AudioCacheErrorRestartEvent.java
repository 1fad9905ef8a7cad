/*
 * Event carrying one chapter id, set at construction and read by getChapterId.
 */
package com.telrero.branorex.event;

public class AudioCacheErrorRestartEvent {
    int chapterId;

    public AudioCacheErrorRestartEvent(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
