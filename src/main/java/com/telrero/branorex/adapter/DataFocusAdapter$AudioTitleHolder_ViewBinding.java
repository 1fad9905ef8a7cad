/*
 * Binds the single title text view of a DataFocusAdapter.AudioTitleHolder from its item view and
 * lets unbind drop that reference; unbind works once per binding.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class DataFocusAdapter$AudioTitleHolder_ViewBinding implements Unbinder {
  private DataFocusAdapter.AudioTitleHolder target;

  @UiThread
  public DataFocusAdapter$AudioTitleHolder_ViewBinding(DataFocusAdapter.AudioTitleHolder target,
      View source) {
    this.target = target;

    // Throws if tv_data_title is absent from source or is not a TextView.
    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFocusAdapter.AudioTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.tvDataTitle = null;
  }
}
