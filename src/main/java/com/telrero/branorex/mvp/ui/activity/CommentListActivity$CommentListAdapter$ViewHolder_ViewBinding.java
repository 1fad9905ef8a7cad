/*
 * Binds the four views of one comment-list row to a ViewHolder's fields, looking each id up inside
 * that row's own view rather than in a window. A missing id or a view of the wrong type throws
 * with the field name. unbind nulls the fields and throws if it is called twice. No click handling
 * is bound here, since the ViewHolder sets its own row listener.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CommentListActivity$CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListActivity.CommentListAdapter.ViewHolder target;

  public CommentListActivity$CommentListAdapter$ViewHolder_ViewBinding(CommentListActivity.CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lessonCover = Utils.findRequiredViewAsType(source, R.id.lessonCover, "field 'lessonCover'", ImageView.class);
    target.lessonName = Utils.findRequiredViewAsType(source, R.id.lessonName, "field 'lessonName'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListActivity.CommentListAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonCover = null;
    target.lessonName = null;
    target.teacherName = null;
    target.dateText = null;
  }
}
