package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the Google Cast framework's full-screen cast controller (Play services, not served
 * by Maven Central). It controls the media of a connected cast session; no cast device exists here,
 * so there is never one and the screen closes at once.
 */
public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
