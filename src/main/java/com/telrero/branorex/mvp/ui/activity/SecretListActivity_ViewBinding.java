/*
 * Binds SecretListActivity's views for ButterKnife. The constructor finds the recycler view and
 * the two text views by id, checks their types and stores them in the activity's fields. It also
 * routes left icon clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * clearing the fields and the listener, and it may run only once.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class SecretListActivity_ViewBinding implements Unbinder {
  private SecretListActivity target;

  private View leftIconView;

  public SecretListActivity_ViewBinding(SecretListActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SecretListActivity_ViewBinding(final SecretListActivity target, View source) {
    this.target = target;

    View view;
    target.secretListRecyclerview = Utils.findRequiredViewAsType(source, R.id.secretListRecyclerview, "field 'secretListRecyclerview'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    // The left icon has no field in the activity, so its view is kept here only so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.leftIcon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecretListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretListRecyclerview = null;
    target.titleText = null;
    target.hintText = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
