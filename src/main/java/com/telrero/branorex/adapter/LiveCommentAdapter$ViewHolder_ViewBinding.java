package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

/**
 * Binds the five holder fields by id. vHead only has to exist, while the other four must also
 * match their view types, or binding throws.
 */
public class LiveCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveCommentAdapter.ViewHolder target;

  @UiThread
  public LiveCommentAdapter$ViewHolder_ViewBinding(LiveCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vHead = Utils.findRequiredView(source, R.id.v_head, "field 'vHead'");
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.ivCommentPoint = Utils.findRequiredViewAsType(source, R.id.iv_comment_point, "field 'ivCommentPoint'", ImageView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCommentAdapter.ViewHolder target = this.target;
    // unbind may run only once. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the holder.
    target.vHead = null;
    target.tvCommentTitle = null;
    target.ivCommentPoint = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
  }
}
