/*
 * Binds the name-edit screen's toolbar, text field and modify button into the activity's fields,
 * and sends taps on the button to its onViewClicked. unbind reverses this, so the activity no
 * longer holds the views after teardown.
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

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNameActivity target;

  private View btnModifyView;

  @UiThread
  public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    // Kept apart from the target field so unbind can still detach the listener after that field is
    // nulled.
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
    UpdateUserNameActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etUserName = null;
    target.btnModify = null;

    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
