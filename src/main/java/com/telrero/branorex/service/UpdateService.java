/*
 * Declares the single entry point that acts on a fetched version description.
 */
package com.telrero.branorex.service;

import android.app.Activity;

import com.telrero.branorex.http.model.VersionModel;

public interface UpdateService {

    void update(Activity activity, VersionModel model, boolean click);

}
