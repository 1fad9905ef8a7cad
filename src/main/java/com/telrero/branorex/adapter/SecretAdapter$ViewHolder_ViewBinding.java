package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds icon, title and countDescription. A missing id or wrong view type throws during binding.
 */
public class SecretAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecretAdapter.ViewHolder target;

  @UiThread
  public SecretAdapter$ViewHolder_ViewBinding(SecretAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.countDescription = Utils.findRequiredViewAsType(source, R.id.countDescription, "field 'countDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretAdapter.ViewHolder target = this.target;
    // unbind may run only once. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.countDescription = null;
  }
}
