package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds tvChapterName to tv_item_name. It throws if the id is missing or the view is not a
 * TextView.
 */
public class SecretAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecretAudioAdapter.ViewHolder target;

  @UiThread
  public SecretAudioAdapter$ViewHolder_ViewBinding(SecretAudioAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretAudioAdapter.ViewHolder target = this.target;
    // unbind may run only once. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterName = null;
  }
}
