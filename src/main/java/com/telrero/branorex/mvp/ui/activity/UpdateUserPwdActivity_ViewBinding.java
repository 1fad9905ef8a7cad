/*
 * Wires the password screen's toolbar, three password fields and modify button into the activity,
 * and sends debounced taps on the button to onViewClicked. unbind clears all five fields and the
 * listener.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.ClearEditText;

public class UpdateUserPwdActivity_ViewBinding implements Unbinder {
  private UpdateUserPwdActivity target;

  private View btnModifyView;

  @UiThread
  public UpdateUserPwdActivity_ViewBinding(UpdateUserPwdActivity target) {
    // Searching from the decor view means the binding can only be made once the content layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserPwdActivity_ViewBinding(final UpdateUserPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", ClearEditText.class);
    target.etPwdNew = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'etPwdNew'", ClearEditText.class);
    target.etPwdNewRepeat = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_repeat, "field 'etPwdNewRepeat'", ClearEditText.class);
    // Looks the button up once and then casts it, so the same View serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btnModifyView = view;
    // Debouncing drops a second tap that arrives before the main thread resets the listener, so a
    // double tap starts one update.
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
    UpdateUserPwdActivity target = this.target;
    // Bindings can be cleared only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPwdOld = null;
    target.etPwdNew = null;
    target.etPwdNewRepeat = null;
    target.btnModify = null;

    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
