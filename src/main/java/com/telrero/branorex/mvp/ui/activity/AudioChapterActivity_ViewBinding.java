/*
 * Connects the chapter player layout to AudioChapterActivity. The constructor looks up every
 * required view and stores it in the activity's package-visible fields. For the eight buttons it
 * also keeps the view here and installs a debouncing listener that forwards to onViewClicked.
 * unbind reverses both steps: it clears the fields, then removes the listeners through the kept
 * views. Binding must run on the UI thread after the layout is inflated, and unbind may run only
 * once.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds the chapter screen's views into the activity. The play, pause, list, previous, next and
 * repeat-mode buttons all go to the single onViewClicked, which tells them apart by view id.
 */
public class AudioChapterActivity_ViewBinding implements Unbinder {
  private AudioChapterActivity target;

  /**
   * Each clickable view is also kept here, because unbind needs it to remove the listener after
   * the activity's field has been cleared.
   */
  private View ivPlayClickView;

  private View ivPauseClickView;

  private View ivPlayListClickView;

  private View ivRepeatAllClickView;

  private View ivRepeatOneClickView;

  private View ivOneClickView;

  private View ivPreviousClickView;

  private View ivNextClickView;

  @UiThread
  public AudioChapterActivity_ViewBinding(AudioChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioChapterActivity_ViewBinding(final AudioChapterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves both the typed field and the listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    // The description names both the field and the method, so the error for a missing id mentions
    // both.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    // castView checks the type of the view found by id. A view that is not an ImageView throws
    // with the given description.
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    ivPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time labels and the seek bar are bound as fields only; any listeners on them are set by
    // the activity itself.
    target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tvTimeCurrent'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_list, "field 'ivPlayList' and method 'onViewClicked'");
    target.ivPlayList = Utils.castView(view, R.id.iv_play_list, "field 'ivPlayList'", ImageView.class);
    ivPlayListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vBackground is bound as a plain View, so any view type with that id is accepted.
    target.vBackground = Utils.findRequiredView(source, R.id.v_background, "field 'vBackground'");
    target.clMedia = Utils.findRequiredViewAsType(source, R.id.cl_media, "field 'clMedia'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The three mode views are bound separately; the activity decides which of them is visible.
    view = Utils.findRequiredView(source, R.id.iv_repeat_all, "field 'ivRepeatAll' and method 'onViewClicked'");
    target.ivRepeatAll = Utils.castView(view, R.id.iv_repeat_all, "field 'ivRepeatAll'", ImageView.class);
    ivRepeatAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repeat_one, "field 'ivRepeatOne' and method 'onViewClicked'");
    target.ivRepeatOne = Utils.castView(view, R.id.iv_repeat_one, "field 'ivRepeatOne'", ImageView.class);
    ivRepeatOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'ivOne' and method 'onViewClicked'");
    target.ivOne = Utils.castView(view, R.id.iv_one, "field 'ivOne'", ImageView.class);
    ivOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    ivPreviousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextClickView = view;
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
    AudioChapterActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so re-entry already fails at the guard.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.wvContent = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.tvTimeCurrent = null;
    target.seekBar = null;
    target.tvTimeTotal = null;
    target.ivPlayList = null;
    target.vBackground = null;
    target.clMedia = null;
    target.progressBar = null;
    target.ivRepeatAll = null;
    target.ivRepeatOne = null;
    target.ivOne = null;
    target.ivPrevious = null;
    target.ivNext = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // activity.
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    ivPauseClickView.setOnClickListener(null);
    ivPauseClickView = null;
    ivPlayListClickView.setOnClickListener(null);
    ivPlayListClickView = null;
    ivRepeatAllClickView.setOnClickListener(null);
    ivRepeatAllClickView = null;
    ivRepeatOneClickView.setOnClickListener(null);
    ivRepeatOneClickView = null;
    ivOneClickView.setOnClickListener(null);
    ivOneClickView = null;
    ivPreviousClickView.setOnClickListener(null);
    ivPreviousClickView = null;
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
  }
}
