/*
 * Immutable holder for one float progress value, fixed in the constructor and read through
 * getProgress.
 */
package com.taldano;

public class BookProgressEvent {
    private float progress;

    public BookProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
