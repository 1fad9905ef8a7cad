/*
 * Fills the seven header views of AudioDetailActivity.ViewHolder from the given row view and
 * clears them on unbind. The activity reads these fields to show the item's cover, title, teacher,
 * chapter count and focus state, and to attach click listeners. Only a constructor with an
 * explicit source exists, because a holder has no window.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds the header layout's views to the ViewHolder fields. Every lookup is required.
 */
public class AudioDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; null marks the binding as cleared.
   */
  private AudioDetailActivity.ViewHolder target;

  /**
   * Reached from the holder's constructor through ButterKnife.bind, with the inflated header
   * layout as the source.
   */
  @UiThread
  public AudioDetailActivity$ViewHolder_ViewBinding(AudioDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type. The quoted string names
    // the field in that error.
    target.ivDataCover = Utils.findRequiredViewAsType(source, R.id.iv_data_cover, "field 'ivDataCover'", ImageView.class);
    target.tvDataName = Utils.findRequiredViewAsType(source, R.id.tv_data_name, "field 'tvDataName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvDataCount = Utils.findRequiredViewAsType(source, R.id.tv_data_count, "field 'tvDataCount'", TextView.class);
    // Both focus views are bound; the activity shows one and hides the other.
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.ivUnFocus = Utils.findRequiredViewAsType(source, R.id.iv_un_focus, "field 'ivUnFocus'", ImageView.class);
    target.ivDataInfo = Utils.findRequiredViewAsType(source, R.id.iv_data_info, "field 'ivDataInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity.ViewHolder target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails before touching any fields.
    this.target = null;

    target.ivDataCover = null;
    target.tvDataName = null;
    target.tvTeacherName = null;
    target.tvDataCount = null;
    target.ivFocus = null;
    target.ivUnFocus = null;
    target.ivDataInfo = null;
  }
}
