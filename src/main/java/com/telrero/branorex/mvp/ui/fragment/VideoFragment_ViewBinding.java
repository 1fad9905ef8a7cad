/*
 * Finds VideoFragment's grid, swipe layout, offline panel and retry button by id in the inflated
 * layout, and each lookup fails if the view is missing or has the wrong type. The retry button is
 * also kept in its own field, because unbind needs it to take the listener off.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds the list, the refresh layout and the offline views, and sends retry clicks to
 * onViewClicked; unbind undoes both.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View btnRetryView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.rlvVideo = Utils.findRequiredViewAsType(source, R.id.rlv_video, "field 'rlvVideo'", RecyclerView.class);
    target.srlVideo = Utils.findRequiredViewAsType(source, R.id.srl_video, "field 'srlVideo'", SwipeRefreshLayout.class);
    // The offline panel is bound as a plain View, so no cast is checked.
    target.includeOffline = Utils.findRequiredView(source, R.id.include_offline, "field 'includeOffline'");
    // One lookup serves both the btnRetry field and its click; castView checks that it is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.rlvVideo = null;
    target.srlVideo = null;
    target.includeOffline = null;
    target.btnRetry = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
