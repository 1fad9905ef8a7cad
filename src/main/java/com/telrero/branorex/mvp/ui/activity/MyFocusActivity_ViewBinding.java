/*
 * Fills MyFocusActivity's toolbar, list and empty-label fields from a root view, and fails with an
 * exception naming the field if a view is missing or of the wrong type. unbind clears the fields
 * and can succeed only once.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  @UiThread
  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    // The decor view is the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusActivity_ViewBinding(MyFocusActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlvDataFocus = Utils.findRequiredViewAsType(source, R.id.rlv_data_focus, "field 'rlvDataFocus'", RecyclerView.class);
    target.tvFocusEmpty = Utils.findRequiredViewAsType(source, R.id.tv_focus_empty, "field 'tvFocusEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlvDataFocus = null;
    target.tvFocusEmpty = null;
  }
}
