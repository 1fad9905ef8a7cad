/*
 * Attaches a VideoAdapter.DataHolder's cover image, name and info text views from its item view,
 * and releases them on unbind, which may run once. Binding must come before the holder's
 * constructor reads ivDataCover.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class VideoAdapter$DataHolder_ViewBinding implements Unbinder {
  private VideoAdapter.DataHolder target;

  @UiThread
  public VideoAdapter$DataHolder_ViewBinding(VideoAdapter.DataHolder target, View source) {
    this.target = target;

    // Throws if any id is missing or the view has another type, naming the field.
    target.ivDataCover = Utils.findRequiredViewAsType(source, R.id.iv_data_cover, "field 'ivDataCover'", ImageView.class);
    target.tvDataName = Utils.findRequiredViewAsType(source, R.id.tv_data_name, "field 'tvDataName'", TextView.class);
    target.tvDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_data_info, "field 'tvDataInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.ivDataCover = null;
    target.tvDataName = null;
    target.tvDataInfo = null;
  }
}
