/*
 * Looks up a VideoDetailAdapter.AudioChapterHolder's two date text views, chapter title and
 * read-count text in its item view and assigns them to the holder, then clears them on unbind.
 * Construction happens on the UI thread inside the holder's ButterKnife.bind call; unbind is valid
 * once.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class VideoDetailAdapter$AudioChapterHolder_ViewBinding implements Unbinder {
  private VideoDetailAdapter.AudioChapterHolder target;

  @UiThread
  public VideoDetailAdapter$AudioChapterHolder_ViewBinding(
      VideoDetailAdapter.AudioChapterHolder target, View source) {
    this.target = target;

    // tvTime and tvTimeBottom are the top and bottom date lines set by the adapter; a missing or
    // mistyped view throws.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'tvTimeBottom'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvDataNumCount = Utils.findRequiredViewAsType(source, R.id.tv_data_num_count, "field 'tvDataNumCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.AudioChapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an exception.
    this.target = null;

    target.tvTime = null;
    target.tvTimeBottom = null;
    target.tvChapterName = null;
    target.tvDataNumCount = null;
  }
}
