/*
 * Fills SecretFragment's three view fields from the given root view in the constructor and sets
 * them back to null in unbind.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class SecretFragment_ViewBinding implements Unbinder {
  private SecretFragment target;

  public SecretFragment_ViewBinding(SecretFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.secretRecyclerView = Utils.findRequiredViewAsType(source, R.id.secretRecyclerView, "field 'secretRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hintLayout, "field 'hintLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SecretFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.hintLayout = null;
  }
}
