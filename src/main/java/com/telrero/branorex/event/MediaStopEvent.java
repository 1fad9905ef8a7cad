/*
 * Payload-free event whose type alone asks playback to stop.
 */
package com.telrero.branorex.event;

public class MediaStopEvent {
}
