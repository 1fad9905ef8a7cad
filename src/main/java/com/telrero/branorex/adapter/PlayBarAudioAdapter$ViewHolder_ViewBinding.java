package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds tvChapterName to tv_item_name. It throws if the layout lacks that id or the view is not a
 * TextView.
 */
public class PlayBarAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayBarAudioAdapter.ViewHolder target;

  @UiThread
  public PlayBarAudioAdapter$ViewHolder_ViewBinding(PlayBarAudioAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBarAudioAdapter.ViewHolder target = this.target;
    // unbind may run only once. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
