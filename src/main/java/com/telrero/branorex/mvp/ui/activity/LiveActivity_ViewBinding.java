/*
 * Binds the views of the live screen layout into LiveActivity fields and routes the clicks of nine
 * of them to its onViewClicked, then undoes all of this in unbind. The two-argument constructor
 * looks up each id under a source view, casts the result to the field's declared type and stores
 * it in the activity. For each clickable view it also keeps the uncast View in a private field, so
 * unbind can detach the listener. The one-argument constructor uses the window's decor view as the
 * source. After unbind the binding holds no activity, and a second unbind call throws.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.telrero.branorex.R;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is also how a repeated unbind
   * is detected.
   */
  private LiveActivity target;

  /**
   * This field and the eight View fields below hold the clickable views, so unbind can clear their
   * listeners after the activity's own fields have been nulled.
   */
  private View vMaskView;

  private View ivBackView;

  private View ivFullscreenView;

  private View ivFullscreenExitView;

  private View btnQuestionView;

  private View ivCloseView;

  private View btnBackToMainView;

  private View tvQuestionSendView;

  private View tvRetryView;

  /**
   * Binds against the whole window, so the content view must already be set; otherwise the
   * required lookups fail.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. It first holds the view as found, and then that same
    // instance is cast for the activity field and kept for unbind.
    View view;
    // Each required lookup fails with the quoted field description when the id is missing or the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks the screen at bind time.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_live, "field 'rootView'", ConstraintLayout.class);
    target.ksyVideoView = Utils.findRequiredViewAsType(source, R.id.ksy_video_view, "field 'ksyVideoView'", KSYTextureView.class);
    target.pbLive = Utils.findRequiredViewAsType(source, R.id.pb_live, "field 'pbLive'", ProgressBar.class);
    // vMask is stored as a plain View, so no cast is made and a view of any type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask' and method 'onViewClicked'");
    target.vMask = view;
    vMaskView = view;
    // A debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once. All nine listeners call the same
    // method with the clicked view, so onViewClicked must tell them apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    ivFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLiveInfoLand = Utils.findRequiredViewAsType(source, R.id.tv_live_info_land, "field 'tvLiveInfoLand'", TextView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tvLiveTitle'", TextView.class);
    target.tvLiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_live_info, "field 'tvLiveInfo'", TextView.class);
    target.clControlTop = Utils.findRequiredViewAsType(source, R.id.cl_control_top, "field 'clControlTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen_exit, "field 'ivFullscreenExit' and method 'onViewClicked'");
    target.ivFullscreenExit = Utils.castView(view, R.id.iv_fullscreen_exit, "field 'ivFullscreenExit'", ImageView.class);
    ivFullscreenExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'onViewClicked'");
    target.btnQuestion = Utils.castView(view, R.id.btn_question, "field 'btnQuestion'", Button.class);
    btnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_to_main, "field 'btnBackToMain' and method 'onViewClicked'");
    target.btnBackToMain = Utils.castView(view, R.id.btn_back_to_main, "field 'btnBackToMain'", Button.class);
    btnBackToMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clLiveComplete = Utils.findRequiredViewAsType(source, R.id.cl_live_complete, "field 'clLiveComplete'", ConstraintLayout.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_question_send, "field 'tvQuestionSend' and method 'onViewClicked'");
    target.tvQuestionSend = Utils.castView(view, R.id.tv_question_send, "field 'tvQuestionSend'", TextView.class);
    tvQuestionSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clInputQuestion = Utils.findRequiredViewAsType(source, R.id.cl_input_question, "field 'clInputQuestion'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clError = Utils.findRequiredViewAsType(source, R.id.cl_error, "field 'clError'", ConstraintLayout.class);
  }

  /**
   * Clears the activity's view fields first and then detaches each listener. The listener step
   * uses this binding's own View fields, because the activity's fields are already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second call finds target null and throws, so unbind may be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    target.rootView = null;
    target.ksyVideoView = null;
    target.pbLive = null;
    target.vMask = null;
    target.ivBack = null;
    target.ivFullscreen = null;
    target.tvLiveInfoLand = null;
    target.tvLiveTitle = null;
    target.tvLiveInfo = null;
    target.clControlTop = null;
    target.ivFullscreenExit = null;
    target.btnQuestion = null;
    target.ivClose = null;
    target.btnBackToMain = null;
    target.clLiveComplete = null;
    target.etQuestion = null;
    target.tvQuestionSend = null;
    target.clInputQuestion = null;
    target.tvRetry = null;
    target.clError = null;

    // Setting the listener to null drops the anonymous listener, which captures the activity, so
    // the view no longer keeps the activity reachable.
    vMaskView.setOnClickListener(null);
    vMaskView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    ivFullscreenExitView.setOnClickListener(null);
    ivFullscreenExitView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnBackToMainView.setOnClickListener(null);
    btnBackToMainView = null;
    tvQuestionSendView.setOnClickListener(null);
    tvQuestionSendView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
