/*
 * Binds the video play bar's views into PlayBarVideoFragment's fields. Clicks on the list icon and
 * on the whole bar go to onViewClicked, which opens the chapter popup or the player. unbind clears
 * the fields, removes both listeners and throws if called a second time.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.CardView;
import android.support.constraint.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.CircularProgressBar;

public class PlayBarVideoFragment_ViewBinding implements Unbinder {
  private PlayBarVideoFragment target;

  /**
   * Kept here so unbind can remove the listener after the target's field has been nulled.
   */
  private View ivVideoListClickView;

  private View clPlayBarVideoClickView;

  public PlayBarVideoFragment_ViewBinding(final PlayBarVideoFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class throws here, at bind time rather than at first use.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.cvVideoCover = Utils.findRequiredViewAsType(source, R.id.cv_video_cover, "field 'cvVideoCover'", CardView.class);
    target.cpbVideoProgress = Utils.findRequiredViewAsType(source, R.id.cpb_video_progress, "field 'cpbVideoProgress'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_video_list, "field 'ivVideoList' and method 'onViewClicked'");
    target.ivVideoList = Utils.castView(view, R.id.iv_video_list, "field 'ivVideoList'", ImageView.class);
    ivVideoListClickView = view;
    // Debounced: a click that arrives before the previous click's reset has run on the main thread
    // is dropped, so a double tap does not open the popup or the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivVideoPlay is bound but gets no listener here.
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_play_bar_video, "field 'clPlayBarVideo' and method 'onViewClicked'");
    target.clPlayBarVideo = Utils.castView(view, R.id.cl_play_bar_video, "field 'clPlayBarVideo'", ConstraintLayout.class);
    clPlayBarVideoClickView = view;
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
    PlayBarVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.ivVideoCover = null;
    target.cvVideoCover = null;
    target.cpbVideoProgress = null;
    target.ivVideoList = null;
    target.ivVideoPlay = null;
    target.clPlayBarVideo = null;
    target.fragmentMedia = null;

    // Listeners are removed through the saved references, since the target's fields are already
    // null.
    ivVideoListClickView.setOnClickListener(null);
    ivVideoListClickView = null;
    clPlayBarVideoClickView.setOnClickListener(null);
    clPlayBarVideoClickView = null;
  }
}
