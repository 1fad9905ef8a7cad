/*
 * Event carrying a tab text size in a public, mutable field.
 */
package com.telrero.branorex.event;

public class ChangeTabTextSizeEvent {

    public int textSize;

    public ChangeTabTextSizeEvent(int textSize) {
        this.textSize = textSize;
    }
}
