/*
 * Payload-free event whose type alone asks for a pause.
 */
package com.telrero.branorex.event;

public class MediaPauseEvent {
}
