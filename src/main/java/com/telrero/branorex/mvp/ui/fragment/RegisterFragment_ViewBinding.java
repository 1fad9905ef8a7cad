/*
 * Sets RegisterFragment's area, phone, verify-button and service-item fields from the inflated
 * layout by id, and each lookup fails if the view is missing or of the wrong type. Clicks on the
 * area, the button and the service item all go to the fragment's onViewClicked, which tells them
 * apart by id. Each clickable view is kept here only so that unbind can take its listener off
 * again.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.ClearEditText;

/**
 * Binds RegisterFragment's views in the inflated fragment_register; the three clickable views all
 * go to onViewClicked.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View tvAreaView;
  private View btnGetVerifyCodeView;
  private View tvServiceItemView;

  /**
   * There is only the form that takes a root view, so the caller must pass the inflated fragment
   * layout.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field takes no clicks, so it has no listener and no kept view.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    btnGetVerifyCodeView = view;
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
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.tvArea = null;
    target.etPhone = null;
    target.btnGetVerifyCode = null;
    target.tvServiceItem = null;

    // Taking the listeners off drops the anonymous classes' references to the fragment.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    tvServiceItemView.setOnClickListener(null);
    tvServiceItemView = null;
  }
}
