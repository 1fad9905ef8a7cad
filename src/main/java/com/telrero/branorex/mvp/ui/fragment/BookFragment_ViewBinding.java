/*
 * Binds BookFragment's views for ButterKnife. The constructor finds the refresh layout, the
 * offline panel, the recycler view and the retry button inside the given root view, checks their
 * types and stores them in the fragment's fields. It also routes retry clicks to onViewClicked
 * through a debouncing listener. unbind clears all four fields and the listener, and throws if it
 * runs twice.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  private View btnRetryView;

  /**
   * Only this root-view form exists, so the caller must supply the view to search; there is no
   * window-based constructor.
   */
  public BookFragment_ViewBinding(final BookFragment target, View source) {
    this.target = target;

    View view;
    target.srlBook = Utils.findRequiredViewAsType(source, R.id.srl_book, "field 'srlBook'", SwipeRefreshLayout.class);
    // The offline panel is kept as a plain View, so its type is not checked.
    target.includeOffline = Utils.findRequiredView(source, R.id.include_offline, "field 'includeOffline'");
    target.rlvBook = Utils.findRequiredViewAsType(source, R.id.rlv_book, "field 'rlvBook'", RecyclerView.class);
    // One lookup serves both the btnRetry field and the click method, and the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlBook = null;
    target.includeOffline = null;
    target.rlvBook = null;
    target.btnRetry = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
