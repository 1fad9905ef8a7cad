/*
 * Binds the activity's toolbar, standalone cover, cover card and chapter list by id into its
 * fields, and clears them on unbind. The header row's views are not among them, because the
 * ViewHolder binds those from its own layout.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard checks.
   */
  private AudioDetailActivity target;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up in the activity's window, separately from the header's view that has the same id.
    target.ivDataCover = Utils.findRequiredViewAsType(source, R.id.iv_data_cover, "field 'ivDataCover'", ImageView.class);
    // The card around that cover, which setAudioChapterList hides once the chapters arrive.
    target.cvDataCover = Utils.findRequiredViewAsType(source, R.id.cv_data_cover, "field 'cvDataCover'", CardView.class);
    target.rlvDataChapter = Utils.findRequiredViewAsType(source, R.id.rlv_data_chapter, "field 'rlvDataChapter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the views even if the activity object is still held.
    target.toolbar = null;
    target.ivDataCover = null;
    target.cvDataCover = null;
    target.rlvDataChapter = null;
  }
}
