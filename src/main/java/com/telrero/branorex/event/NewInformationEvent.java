/*
 * Event carrying a count in a public field that any holder can change.
 */
package com.telrero.branorex.event;

public class NewInformationEvent {

    public int newInformationCounts;

    public NewInformationEvent(int newInformationCounts) {
        this.newInformationCounts = newInformationCounts;
    }
}
