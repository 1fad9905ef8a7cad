/*
 * Keeps the one application object and a registry of live activities keyed by name. onCreate
 * stores the instance before it calls the subclass's initSDKs, so getInstance returns null until
 * onCreate has run. Activities add and remove their own entries, and exitApp finishes every
 * registered activity and then empties the registry.
 */
package branorex.telrero.com.common.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Application base: subclasses set up their SDKs in initSDKs, which runs in onCreate. Keeps the
 * live activities by name so that exitApp can finish them all.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * LinkedHashMap keeps insertion order, so exitApp finishes activities in the order they
     * registered. A second put under the same name replaces the earlier activity's entry.
     */
    private static final Map<String, Activity> liveActivities = new LinkedHashMap<>();
    private boolean debug;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSDKs();
    }

    public abstract void initSDKs();

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static void addLiveActivity(String name, Activity activity) {
        liveActivities.put(name, activity);
    }

    public static void removeActivity(String name) {
        liveActivities.remove(name);
    }

    /** Finishes every live activity. */
    public void exitApp() {
        // The loop runs over a copy, so a change to the map during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(liveActivities.values())) {
            activity.finish();
        }
        liveActivities.clear();
    }
}
