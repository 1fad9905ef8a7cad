/*
 * Event carrying one int model value, fixed at construction and read-only.
 */
package com.telrero.branorex.event;

public class MediaModelEvent {
    private int model;

    public MediaModelEvent(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }
}
