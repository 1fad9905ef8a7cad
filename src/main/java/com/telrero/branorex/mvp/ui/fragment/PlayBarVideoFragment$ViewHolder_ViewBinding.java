/*
 * Looks up the five views of the chapter popup inside the given source view and stores them in a
 * PlayBarVideoFragment.ViewHolder; unbind nulls them again. No listeners are set here, because
 * PlayBarVideoFragment installs the click handlers on these views itself.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class PlayBarVideoFragment$ViewHolder_ViewBinding implements Unbinder {
  private PlayBarVideoFragment.ViewHolder target;

  public PlayBarVideoFragment$ViewHolder_ViewBinding(PlayBarVideoFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, so source must be
    // the popup layout inflated for this holder.
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvSortUp = Utils.findRequiredViewAsType(source, R.id.tv_sort_up, "field 'tvSortUp'", TextView.class);
    target.tvSortDown = Utils.findRequiredViewAsType(source, R.id.tv_sort_down, "field 'tvSortDown'", TextView.class);
    target.lvAudioChapter = Utils.findRequiredViewAsType(source, R.id.lv_audio_chapter, "field 'lvAudioChapter'", ListView.class);
    target.btnVideoClose = Utils.findRequiredViewAsType(source, R.id.btn_video_close, "field 'btnVideoClose'", Button.class);
  }

  @Override
  public void unbind() {
    PlayBarVideoFragment.ViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterTitle = null;
    target.tvSortUp = null;
    target.tvSortDown = null;
    target.lvAudioChapter = null;
    target.btnVideoClose = null;
  }
}
