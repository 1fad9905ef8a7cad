/*
 * Connects AudioFragment's views and click handlers to a root view and later clears them. The
 * constructor looks up each required id in source and stores it into the fragment's fields. It
 * also gives the offline layout and the retry button debouncing click listeners, and both call
 * target.onViewClicked. unbind nulls those fields, detaches the listeners, and can run only once.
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

public class AudioFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which marks the bindings as cleared.
   */
  private AudioFragment target;

  /**
   * Kept so that unbind can detach the listener after the fragment's own field is nulled.
   */
  private View includeOfflineView;

  private View btnRetryView;

  @UiThread
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is missing or the view has another type.
    target.rlvAudio = Utils.findRequiredViewAsType(source, R.id.rlv_audio, "field 'rlvAudio'", RecyclerView.class);
    target.srlAudio = Utils.findRequiredViewAsType(source, R.id.srl_audio, "field 'srlAudio'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.include_offline, "field 'includeOffline' and method 'onViewClicked'");
    target.includeOffline = view;
    includeOfflineView = view;
    // ButterKnife's debouncing listener skips a click that arrives too soon after an accepted one,
    // so rapid taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    // Only the fragment field is cast to Button; the listener stays on the plain view.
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
    AudioFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvAudio = null;
    target.srlAudio = null;
    target.includeOffline = null;
    target.btnRetry = null;

    includeOfflineView.setOnClickListener(null);
    includeOfflineView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
