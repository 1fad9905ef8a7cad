/*
 * Connects CommentListActivity's fields to its layout's swipe-refresh container, list, title and
 * back icon, and sends taps on the back icon to onViewClicked. Lookups start at the window's decor
 * view, so the activity's content must be set before binding. A missing id or a view of the wrong
 * type throws with the field name. unbind clears the four fields, detaches the listener and throws
 * if it is called again.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View leftIconView;

  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.commentRecyclerview, "field 'commentRecyclerview'", RecyclerView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'onViewClicked'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    // Kept so unbind can remove the listener after target.leftIcon has been nulled.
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
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.commentRecyclerview = null;
    target.titleText = null;
    target.leftIcon = null;

    // Detaching removes the view's hold on the listener, and with it the listener's reference to
    // the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
