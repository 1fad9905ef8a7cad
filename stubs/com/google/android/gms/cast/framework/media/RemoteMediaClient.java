package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for the Google Cast framework's media client of a session (Play services, not served by
 * Maven Central). Only its type is used here; with no cast device no instance is ever made.
 */
public class RemoteMediaClient {

    RemoteMediaClient() {
    }
}
