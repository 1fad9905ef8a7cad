/*
 * Payload-free event object whose type alone signals a logout.
 */
package com.telrero.branorex.event;

public class LogoutEvent {
}
