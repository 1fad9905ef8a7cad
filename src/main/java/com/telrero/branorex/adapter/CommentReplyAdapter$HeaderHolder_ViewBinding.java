/*
 * Wires the comment-text and teacher-title views of the reply list's header holder to their ids,
 * then clears both on unbind. A second unbind call throws IllegalStateException, because the first
 * call sets the target to null before it clears the fields.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CommentReplyAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private CommentReplyAdapter.HeaderHolder target;

  public CommentReplyAdapter$HeaderHolder_ViewBinding(CommentReplyAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // If either id is missing from the header layout, or points to a view that is not a TextView,
    // the lookup fails and names the quoted field.
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'tvTeacherTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentReplyAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentContent = null;
    target.tvTeacherTitle = null;
  }
}
