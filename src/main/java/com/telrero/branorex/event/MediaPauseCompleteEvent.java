/*
 * Payload-free event whose type alone reports that a pause finished.
 */
package com.telrero.branorex.event;

public class MediaPauseCompleteEvent {
}
