/*
 * Constructing it hands the application to ISpUtil.getDefaultSharedPreference and discards the
 * result; the object keeps no fields or state of its own.
 */
package com.ixleria.android.kooreader.config;

import android.app.Application;

import com.ixleria.android.util.sp.ISpUtil;

/**
 * The reader's settings store: the "cjxf_reader_sp" preferences, opened once with the application
 * context so later lookups through ISpUtil hold no Activity.
 */
public class ConfigShadow {

    public ConfigShadow(Application application) {
        ISpUtil.getDefaultSharedPreference(application);
    }
}
