/*
 * Static helpers that each pass their arguments unchanged to one Android framework constructor and
 * return the new object, so callers reach these types only through here.
 */
package com.google.common.base;

import android.app.job.JobInfo;
import android.net.Uri;
import android.os.Binder;
import android.webkit.TracingConfig;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class Internal$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static /* synthetic */ Binder m(String str) {
        return new Binder(str);
    }

    public static /* synthetic */ TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    /**
     * The new loader uses the given path string with classLoader as its parent.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * This method and the next have empty bodies and do nothing.
     */
    public static /* synthetic */ void m_2() {}

    public static /* synthetic */ void m$1() {}
}
