/*
 * Links the four text views of one audio chapter row, found by id in the row view, to the fields
 * of an AudioChapterHolder. unbind sets those fields to null again.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class AudioDetailAdapter$AudioChapterHolder_ViewBinding implements Unbinder {
  private AudioDetailAdapter.AudioChapterHolder target;

  @UiThread
  public AudioDetailAdapter$AudioChapterHolder_ViewBinding(AudioDetailAdapter.AudioChapterHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'tvTimeBottom'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvDataNumCount = Utils.findRequiredViewAsType(source, R.id.tv_data_num_count, "field 'tvDataNumCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailAdapter.AudioChapterHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTimeBottom = null;
    target.tvChapterName = null;
    target.tvDataNumCount = null;
  }
}
