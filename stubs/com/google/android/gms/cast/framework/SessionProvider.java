package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Google Cast framework's session provider (Play services, not served by Maven
 * Central): a source of extra session types. Only its type is used here.
 */
public abstract class SessionProvider {
}
