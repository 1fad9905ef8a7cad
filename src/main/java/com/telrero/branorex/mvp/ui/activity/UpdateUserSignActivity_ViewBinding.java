/*
 * Binds the intro screen's toolbar, intro field and modify button into the activity, and forwards
 * debounced button taps to onViewClicked. unbind nulls the fields and removes the listener.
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

public class UpdateUserSignActivity_ViewBinding implements Unbinder {
  private UpdateUserSignActivity target;

  private View btnModifyView;

  @UiThread
  public UpdateUserSignActivity_ViewBinding(UpdateUserSignActivity target) {
    // Convenience constructor rooted at the decor view; a required id missing from it raises an
    // error naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserSignActivity_ViewBinding(final UpdateUserSignActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserSign = Utils.findRequiredViewAsType(source, R.id.et_user_sign, "field 'etUserSign'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    // Held so unbind can detach the click listener.
    btnModifyView = view;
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
    UpdateUserSignActivity target = this.target;
    // The target is nulled first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etUserSign = null;
    target.btnModify = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
