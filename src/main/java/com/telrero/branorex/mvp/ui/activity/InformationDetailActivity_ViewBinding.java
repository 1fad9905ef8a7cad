/*
 * Fills InformationDetailActivity's view fields by id from a source view, failing at once if any
 * view is missing or of the wrong type, and sends back-icon clicks to the activity. The
 * constructor has to run after the activity's content is set. unbind nulls every field and
 * detaches the listener, and it may run only once because it clears its own target first.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds InformationDetailActivity's views and routes back-icon clicks to onViewClicked. The back
 * icon has no field; its view is kept here only so unbind() can remove the listener.
 */
public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  private View leftIconView;

  @UiThread
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // Searching the decor view means the activity's layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is not of that
    // class; the quoted text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.noThisInformationText = Utils.findRequiredViewAsType(source, R.id.noThisInformationText, "field 'noThisInformationText'", TextView.class);
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.linkImage, "field 'linkImage'", ImageView.class);
    target.linkContentText = Utils.findRequiredViewAsType(source, R.id.linkContentText, "field 'linkContentText'", TextView.class);
    target.linkTitleText = Utils.findRequiredViewAsType(source, R.id.linkTitleText, "field 'linkTitleText'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The error text names the method, not a field, because only the click is bound for this view.
    view = Utils.findRequiredView(source, R.id.leftIcon, "method 'onViewClicked'");
    leftIconView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked can tell it apart by id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.titleText = null;
    target.dateText = null;
    target.image = null;
    target.contentText = null;
    target.bottomLayout = null;
    target.noThisInformationText = null;
    target.linkImage = null;
    target.linkContentText = null;
    target.linkTitleText = null;
    target.tvTitle = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
