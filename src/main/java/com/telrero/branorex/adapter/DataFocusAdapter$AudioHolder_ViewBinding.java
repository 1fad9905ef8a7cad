/*
 * Wires a DataFocusAdapter.AudioHolder's cover image and two text fields to views found in its
 * item view, and later releases them. The constructor runs first on the UI thread; unbind may
 * follow once.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class DataFocusAdapter$AudioHolder_ViewBinding implements Unbinder {
  private DataFocusAdapter.AudioHolder target;

  @UiThread
  public DataFocusAdapter$AudioHolder_ViewBinding(DataFocusAdapter.AudioHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.ivDataCover = Utils.findRequiredViewAsType(source, R.id.iv_data_cover, "field 'ivDataCover'", ImageView.class);
    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFocusAdapter.AudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a second unbind hits the check above and throws.
    this.target = null;

    target.ivDataCover = null;
    target.tvDataTitle = null;
    target.tvTeacherName = null;
  }
}
