/*
 * Wires the single reply-text view of a reply row holder to its id, then clears it on unbind. The
 * target is set to null first, so a repeated unbind throws IllegalStateException.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CommentReplyAdapter$ReplyHolder_ViewBinding implements Unbinder {
  private CommentReplyAdapter.ReplyHolder target;

  public CommentReplyAdapter$ReplyHolder_ViewBinding(CommentReplyAdapter.ReplyHolder target,
      View source) {
    this.target = target;

    // The lookup fails if tv_reply_content is missing from the layout or is not a TextView.
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentReplyAdapter.ReplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplyContent = null;
  }
}
