/*
 * Wires the one text field of the speed row holder to the view with id tv_item_name, then clears
 * that field on unbind. A second unbind call throws IllegalStateException because the target was
 * set to null the first time.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class AudioSpeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioSpeedAdapter.ViewHolder target;

  public AudioSpeedAdapter$ViewHolder_ViewBinding(AudioSpeedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioSpeedAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
