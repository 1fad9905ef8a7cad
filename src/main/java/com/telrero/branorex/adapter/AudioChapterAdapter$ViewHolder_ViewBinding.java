/*
 * Wires the one text field of the chapter row holder to the view with id tv_item_name inside the
 * inflated row, then clears that field on unbind. unbind works only once: it nulls its own target
 * first, so a second call finds null and throws IllegalStateException.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class AudioChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioChapterAdapter.ViewHolder target;

  public AudioChapterAdapter$ViewHolder_ViewBinding(AudioChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioChapterAdapter.ViewHolder target = this.target;
    // The target is set to null before the field is cleared, which is what makes a repeated unbind
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
