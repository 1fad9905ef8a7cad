/*
 * Connects RegisterInfoActivity's annotated view fields to views in a layout and routes clicks on
 * the retry icon, eye icon, register button and service-terms text to its onViewClicked. The
 * constructor looks up each view by id and casts it to the field's declared type. It keeps its own
 * references to the four clickable views, and unbind uses them to remove the listeners after
 * nulling the activity's fields. One instance serves one target, and a second unbind throws.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.ClearEditText;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private RegisterInfoActivity target;

  /**
   * The four clickable views are held here so unbind can detach their listeners.
   */
  private View ivRetryView;

  private View ivEyeView;

  private View btnRegisterView;

  private View tvServiceItemView;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    // Binds against the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInfoActivity_ViewBinding(final RegisterInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Clickable views are fetched once as a plain View, cast for the field, then kept for listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_retry, "field 'ivRetry' and method 'onViewClicked'");
    target.ivRetry = Utils.castView(view, R.id.iv_retry, "field 'ivRetry'", ImageView.class);
    ivRetryView = view;
    // Debounced, so a second click arriving before the main thread's next posted task is ignored
    // and onViewClicked runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The service-terms text is clickable too, so it is handled like the buttons rather than with
    // a simple field lookup.
    view = Utils.findRequiredView(source, R.id.tv_service_item, "field 'tvServiceItem' and method 'onViewClicked'");
    target.tvServiceItem = Utils.castView(view, R.id.tv_service_item, "field 'tvServiceItem'", TextView.class);
    tvServiceItemView = view;
    // Same shared onViewClicked handler, which switches on the view id.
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
    RegisterInfoActivity target = this.target;
    // Stops a repeated unbind from running on already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including the non-clickable ones.
    target.toolbar = null;
    target.etVerifyCode = null;
    target.tvTime = null;
    target.ivRetry = null;
    target.etPassword = null;
    target.ivEye = null;
    target.etUserName = null;
    target.btnRegister = null;
    target.tvServiceItem = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ivRetryView.setOnClickListener(null);
    ivRetryView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvServiceItemView.setOnClickListener(null);
    tvServiceItemView = null;
  }
}
