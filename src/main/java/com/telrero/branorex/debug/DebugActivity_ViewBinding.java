/*
 * Connects the DebugActivity layout to the activity: it finds six buttons by id, stores the two
 * the activity declares as fields, and gives each a debouncing click listener that forwards to
 * onViewClicked. unbind undoes this, clearing fields and listeners so the views stop calling into
 * the activity.
 */
package com.telrero.branorex.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private DebugActivity target;

  /**
   * Each view is kept so unbind can remove its listener, including the four buttons the activity
   * has no field for.
   */
  private View btnServiceStartView;
  private View btnServiceStopView;

  private View btnEventSourceView;

  private View btnEventStartView;

  private View btnEventStopView;

  private View btnEventCutView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, and castView
    // checks the view is a Button before the field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_service_start, "field 'btnServiceStart' and method 'onViewClicked'");
    target.btnServiceStart = Utils.castView(view, R.id.btn_service_start, "field 'btnServiceStart'", Button.class);
    btnServiceStartView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_stop, "field 'btnServiceStop' and method 'onViewClicked'");
    target.btnServiceStop = Utils.castView(view, R.id.btn_service_stop, "field 'btnServiceStop'", Button.class);
    btnServiceStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This id and the three after it have no activity field, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_event_source, "method 'onViewClicked'");
    btnEventSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_event_start, "method 'onViewClicked'");
    btnEventStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_event_stop, "method 'onViewClicked'");
    btnEventStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_event_cut, "method 'onViewClicked'");
    btnEventCutView = view;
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
    DebugActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnServiceStart = null;
    target.btnServiceStop = null;

    // Removing the listeners drops the views' references to the target.
    btnServiceStartView.setOnClickListener(null);
    btnServiceStartView = null;
    btnServiceStopView.setOnClickListener(null);
    btnServiceStopView = null;
    btnEventSourceView.setOnClickListener(null);
    btnEventSourceView = null;
    btnEventStartView.setOnClickListener(null);
    btnEventStartView = null;
    btnEventStopView.setOnClickListener(null);
    btnEventStopView = null;
    btnEventCutView.setOnClickListener(null);
    btnEventCutView = null;
  }
}
