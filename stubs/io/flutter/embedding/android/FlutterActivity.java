package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's host activity: the engine is a host program that is not
 * rebuilt here, so this is a plain Activity that shows nothing of its own.
 */
public class FlutterActivity extends Activity {
}
