/*
 * Attaches the profile screen's nine views to the activity's fields. Five of them, the avatar,
 * name, intro, password row and logout button, get a debounced listener that calls onViewClicked.
 * Each clickable view is also held in its own field, so unbind can detach its listener after
 * nulling the activity's fields.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These five match the views whose listeners are set in the constructor; a view added to
   * onViewClicked's ids needs a field here too.
   */
  private View ivUserIconView;
  private View tvUserNameView;
  private View tvUserSignView;
  private View tvUserPwdView;
  private View btnLogoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Roots the lookup at the decor view, so the content layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A required lookup fails with an exception naming the field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    ivUserIconView = view;
    // All five listeners call the same onViewClicked, which tells the taps apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and background views get no listener, so they are looked up and cast in one step.
    target.ivEditBg = Utils.findRequiredViewAsType(source, R.id.iv_edit_bg, "field 'ivEditBg'", ImageView.class);
    target.tvUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_name_title, "field 'tvUserNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_sign_title, "field 'tvUserSignTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_sign, "field 'tvUserSign' and method 'onViewClicked'");
    target.tvUserSign = Utils.castView(view, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    tvUserSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_pwd, "field 'tvUserPwd' and method 'onViewClicked'");
    target.tvUserPwd = Utils.castView(view, R.id.tv_user_pwd, "field 'tvUserPwd'", TextView.class);
    tvUserPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // Debouncing drops a tap that arrives before the listener resets on the main thread, so a
    // double tap on logout runs once.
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
    UserInfoActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivUserIcon = null;
    target.ivEditBg = null;
    target.tvUserNameTitle = null;
    target.tvUserName = null;
    target.tvUserSignTitle = null;
    target.tvUserSign = null;
    target.tvUserPwd = null;
    target.btnLogout = null;

    // Listeners are removed after the fields are nulled, through the held view references.
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvUserSignView.setOnClickListener(null);
    tvUserSignView = null;
    tvUserPwdView.setOnClickListener(null);
    tvUserPwdView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
