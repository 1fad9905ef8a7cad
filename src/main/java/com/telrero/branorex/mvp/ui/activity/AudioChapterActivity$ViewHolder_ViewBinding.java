/*
 * Binds and releases the views of the chapter-list popup holder. The constructor looks each view
 * up by id in the given root and stores it, cast to its type, in the holder's fields; unbind later
 * clears them. Unbind runs once, after construction.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class AudioChapterActivity$ViewHolder_ViewBinding implements Unbinder {
  private AudioChapterActivity.ViewHolder target;

  @UiThread
  public AudioChapterActivity$ViewHolder_ViewBinding(AudioChapterActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source view
    // or the view has another type, so a layout missing one of these views fails at binding time.
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.ivListRepeatAll = Utils.findRequiredViewAsType(source, R.id.iv_list_repeat_all, "field 'ivListRepeatAll'", ImageView.class);
    target.ivListRepeatOne = Utils.findRequiredViewAsType(source, R.id.iv_list_repeat_one, "field 'ivListRepeatOne'", ImageView.class);
    target.ivListOne = Utils.findRequiredViewAsType(source, R.id.iv_list_one, "field 'ivListOne'", ImageView.class);
    target.ivSortUp = Utils.findRequiredViewAsType(source, R.id.iv_sort_up, "field 'ivSortUp'", ImageView.class);
    target.ivSortDown = Utils.findRequiredViewAsType(source, R.id.iv_sort_down, "field 'ivSortDown'", ImageView.class);
    target.lvAudioChapter = Utils.findRequiredViewAsType(source, R.id.lv_audio_chapter, "field 'lvAudioChapter'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioChapterActivity.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterTitle = null;
    target.ivListRepeatAll = null;
    target.ivListRepeatOne = null;
    target.ivListOne = null;
    target.ivSortUp = null;
    target.ivSortDown = null;
    target.lvAudioChapter = null;
  }
}
