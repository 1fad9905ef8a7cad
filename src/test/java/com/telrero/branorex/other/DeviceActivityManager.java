/*
 * Copies the running-service list that Robolectric returns into an ArrayList, so app code that
 * casts the result to that type works under test.
 */
package com.telrero.branorex.other;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's ActivityManager hands its running services over in an ArrayList (the app casts
 * the list to one); Robolectric's keeps them in another list type.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        // The copy has the same entries; maxNum is passed through unchanged.
        return new ArrayList<>(super.getRunningServices(maxNum));
    }
}
