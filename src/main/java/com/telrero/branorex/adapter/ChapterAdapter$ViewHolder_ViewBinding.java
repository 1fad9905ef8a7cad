/*
 * Links the single chapter-name text view of a row to ChapterAdapter.ViewHolder and, in unbind,
 * sets it back to null.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class ChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterAdapter.ViewHolder target;

  @UiThread
  public ChapterAdapter$ViewHolder_ViewBinding(ChapterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
