package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds each ViewHolder field to its view in the item layout. Binding throws if an id is missing
 * from the layout or its view is of another type.
 */
public class InformationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationListAdapter.ViewHolder target;

  @UiThread
  public InformationListAdapter$ViewHolder_ViewBinding(InformationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.unreadMark = Utils.findRequiredViewAsType(source, R.id.unreadMark, "field 'unreadMark'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.newInformationMark = Utils.findRequiredViewAsType(source, R.id.newInformationMark, "field 'newInformationMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationListAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail the check above.
    this.target = null;

    target.unreadMark = null;
    target.thumbnail = null;
    target.titleText = null;
    target.contentText = null;
    target.dateText = null;
    target.newInformationMark = null;
  }
}
