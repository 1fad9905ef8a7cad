/*
 * Payload-free event whose type alone serves as a progress signal.
 */
package com.telrero.branorex.event;

public class MediaProgressEvent {
}
