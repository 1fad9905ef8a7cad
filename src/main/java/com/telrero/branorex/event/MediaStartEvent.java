package com.telrero.branorex.event;

/**
 * No payload; a new instance can be posted for every start request.
 */
public class MediaStartEvent {
}
