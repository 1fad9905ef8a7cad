/*
 * Binds the audio play bar's views from the inflated layout into the fragment's fields, and sends
 * clicks on four of them to the fragment's onViewClicked. The constructor fills the fields and
 * installs the listeners. unbind later nulls the same fields and removes those listeners, and it
 * can succeed only once per binding. The four clickable views are also kept in this class's own
 * fields, so unbind can still reach them after the target's fields are cleared.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.constraint.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.CircularProgressBar;

public class PlayBarAudioFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private PlayBarAudioFragment target;

  /**
   * Each click view is held here as well as in the target, so its listener can be removed in
   * unbind.
   */
  private View ivPlayBarListClickView;

  private View ivPlayBarPlayClickView;

  private View ivPlayBarPauseClickView;

  private View clPlayBarAudioClickView;

  public PlayBarAudioFragment_ViewBinding(final PlayBarAudioFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source, and the typed lookups also throw when
    // the view has another class, so a layout mismatch fails at bind time.
    target.tvPlayBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_bar_title, "field 'tvPlayBarTitle'", TextView.class);
    target.ivPlayBarCover = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_cover, "field 'ivPlayBarCover'", ImageView.class);
    target.cvPlayBarCover = Utils.findRequiredViewAsType(source, R.id.cv_play_bar_cover, "field 'cvPlayBarCover'", CardView.class);
    // The description names both the field and the handler, so a lookup failure reports both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.iv_play_bar_list, "field 'ivPlayBarList' and method 'onViewClicked'");
    target.ivPlayBarList = Utils.castView(view, R.id.iv_play_bar_list, "field 'ivPlayBarList'", ImageView.class);
    ivPlayBarListClickView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, and the fragment tells them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_bar_play, "field 'ivPlayBarPlay' and method 'onViewClicked'");
    target.ivPlayBarPlay = Utils.castView(view, R.id.iv_play_bar_play, "field 'ivPlayBarPlay'", ImageView.class);
    ivPlayBarPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_bar_pause, "field 'ivPlayBarPause' and method 'onViewClicked'");
    target.ivPlayBarPause = Utils.castView(view, R.id.iv_play_bar_pause, "field 'ivPlayBarPause'", ImageView.class);
    ivPlayBarPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbPlayBarLoading = Utils.findRequiredViewAsType(source, R.id.pb_play_bar_loading, "field 'pbPlayBarLoading'", ProgressBar.class);
    target.cpbPlayBarProgress = Utils.findRequiredViewAsType(source, R.id.cpb_play_bar_progress, "field 'cpbPlayBarProgress'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cl_play_bar_audio, "field 'clPlayBarAudio' and method 'onViewClicked'");
    target.clPlayBarAudio = Utils.castView(view, R.id.cl_play_bar_audio, "field 'clPlayBarAudio'", ConstraintLayout.class);
    clPlayBarAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentMedia = Utils.findRequiredViewAsType(source, R.id.fragment_media, "field 'fragmentMedia'", CardView.class);
  }

  @Override
  public void unbind() {
    PlayBarAudioFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayBarTitle = null;
    target.ivPlayBarCover = null;
    target.cvPlayBarCover = null;
    target.ivPlayBarList = null;
    target.ivPlayBarPlay = null;
    target.ivPlayBarPause = null;
    target.pbPlayBarLoading = null;
    target.cpbPlayBarProgress = null;
    target.clPlayBarAudio = null;
    target.fragmentMedia = null;

    // Listeners are removed through the saved references, because the target's fields were nulled
    // just above.
    ivPlayBarListClickView.setOnClickListener(null);
    ivPlayBarListClickView = null;
    ivPlayBarPlayClickView.setOnClickListener(null);
    ivPlayBarPlayClickView = null;
    ivPlayBarPauseClickView.setOnClickListener(null);
    ivPlayBarPauseClickView = null;
    clPlayBarAudioClickView.setOnClickListener(null);
    clPlayBarAudioClickView = null;
  }
}
