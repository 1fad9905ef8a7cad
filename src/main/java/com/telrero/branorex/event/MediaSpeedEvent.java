/*
 * Event carrying one float speed value, fixed at construction.
 */
package com.telrero.branorex.event;

public class MediaSpeedEvent {
    private float speed;

    public MediaSpeedEvent(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
