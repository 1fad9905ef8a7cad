/*
 * Connects MainActivity's annotated fields to views found under a root view and sends clicks on
 * the update and about buttons to onViewClicked. unbind undoes both and can succeed only once.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnAboutView;

  private View btnUpdateView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
    // A view that is missing or of the wrong type fails here with an exception naming the field,
    // so the layout ids and the fields must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "field 'btnAbout' and method 'onViewClicked'");
    target.btnAbout = Utils.castView(view, R.id.btn_about, "field 'btnAbout'", Button.class);
    btnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. The button views
    // are kept separately so their listeners can still be removed after the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.tvUpdateMessage = null;
    target.btnUpdate = null;
    target.btnAbout = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnAboutView.setOnClickListener(null);
    btnAboutView = null;
  }
}
