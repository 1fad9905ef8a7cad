/*
 * One shared instance listens to the accelerometer and passes on an orientation only when the
 * device is tilted clearly and the result differs from the last one seen. landscape is reset to
 * unknown on each start, so the first clear reading after a start is passed on. Callbacks need
 * both a listener and a registered activity.
 */
package branorex.telrero.com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's gravity sensor and tells the listener when the device turns between
 * portrait and landscape. register binds it to an activity, start/stop listen to the sensor,
 * destroy lets go of both.
 */
public class ScreenRotateUtil implements SensorEventListener {
    private static ScreenRotateUtil instance;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Activity activity;
    private OnSensorChanged onSensorChanged;
    /**
     * Null means there has been no clear reading since the last start. The boxed Boolean provides
     * this third state.
     */
    private Boolean landscape;

    /** Told when the sensor finds the device turned to landscape (true) or portrait (false). */
    public interface OnSensorChanged {
        void onSensorOrientationChanged(boolean isLandscape);
    }

    private ScreenRotateUtil(Context context) {
        // The manager comes from the application context, so the singleton is not tied to the
        // caller's context.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static synchronized ScreenRotateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtil(context);
        }
        return instance;
    }

    public void setOnSensorChanged(OnSensorChanged onSensorChanged) {
        this.onSensorChanged = onSensorChanged;
    }

    public void register(Activity activity) {
        this.activity = activity;
        start();
    }

    public void start() {
        landscape = null;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void destroy() {
        stop();
        activity = null;
        onSensorChanged = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        boolean nowLandscape;
        // A margin of 2 m/s² ignores near-diagonal holds. For example, x=7, y=4 counts as
        // landscape, while x=5, y=4 is skipped and the last state stays.
        if (Math.abs(x) > Math.abs(y) + 2) {
            nowLandscape = true;
        } else if (Math.abs(y) > Math.abs(x) + 2) {
            nowLandscape = false;
        } else {
            return;
        }
        // The null test must come first, because the comparison unboxes landscape.
        if (landscape == null || landscape != nowLandscape) {
            landscape = nowLandscape;
            // The state is updated even when no one is told, so a listener set later hears only
            // the next change.
            if (onSensorChanged != null && activity != null) {
                onSensorChanged.onSensorOrientationChanged(nowLandscape);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
