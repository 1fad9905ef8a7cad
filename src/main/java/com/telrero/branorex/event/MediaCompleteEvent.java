package com.telrero.branorex.event;

/**
 * Marker event with no payload; receivers react to its type alone.
 */
public class MediaCompleteEvent {
}
