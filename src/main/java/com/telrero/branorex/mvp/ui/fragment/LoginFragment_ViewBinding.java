/*
 * Sets LoginFragment's fields from the views of the inflated layout by id, and each lookup fails
 * if the view is missing or has the wrong type. Clicks on the area, eye, login, forgot-password
 * and service-item views all go to the fragment's single onViewClicked, which tells them apart by
 * id. Each clickable view is also kept in a field of its own so that unbind can detach its
 * listener. unbind nulls the fragment's fields, removes the listeners, and may run only once.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.ClearEditText;

/**
 * Binds LoginFragment's views in the inflated fragment_login; the five clickable views all go to
 * onViewClicked.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View tvAreaView;
  private View ivEyeView;
  private View btnLoginView;
  private View tvForgetPasswordView;
  private View tvServiceItemView;

  /**
   * Only the form that takes a root view exists, so the caller must pass the inflated layout.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click: findRequiredView finds the view and castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // Each of the five listeners passes the tapped view on unchanged, so the fragment sees which
    // one was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields take no clicks, so they get no listener and no kept view.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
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
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_item, "field 'tvServiceItem' and method 'onViewClicked'");
    target.tvServiceItem = Utils.castView(view, R.id.tv_service_item, "field 'tvServiceItem'", TextView.class);
    tvServiceItemView = view;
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
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.tvArea = null;
    target.etPhone = null;
    target.etPassword = null;
    target.ivEye = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;
    target.tvServiceItem = null;

    // Removing the listeners releases the fragment references held by the anonymous classes.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvServiceItemView.setOnClickListener(null);
    tvServiceItemView = null;
  }
}
