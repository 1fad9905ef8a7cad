/*
 * Copies two views from the window into AboutActivity's fields and clears them on unbind. Binding
 * must come after the layout is set, because the lookups run at once.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds AboutActivity's toolbar and version text. A missing or differently typed id throws at bind
 * time.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the whole window is searched through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAboutVersion = null;
  }
}
