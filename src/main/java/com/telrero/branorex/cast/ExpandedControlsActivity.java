/*
 * Cast library's stock expanded controller screen, named by CastOptionsProvider.
 */
package com.telrero.branorex.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
