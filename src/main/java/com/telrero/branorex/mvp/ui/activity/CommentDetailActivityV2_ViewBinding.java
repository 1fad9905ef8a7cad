/*
 * Binds CommentDetailActivityV2's view fields to the views in its layout and routes taps on the
 * left icon to its onViewClicked method. The constructor looks up each id under a source view,
 * casts the view to the field's type and stores it on the activity. unbind later clears those
 * fields and the listener. Because the one-argument constructor searches the window's decor view,
 * the activity's content must already be set when binding runs. unbind may be called only once per
 * binding object.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CommentDetailActivityV2_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CommentDetailActivityV2 target;

  /**
   * Kept apart from target.leftIcon so unbind can still detach the click listener after the
   * activity's fields have been nulled.
   */
  private View leftIconView;

  public CommentDetailActivityV2_ViewBinding(CommentDetailActivityV2 target) {
    // Uses the whole window's decor view as the lookup root, so every id below must exist
    // somewhere in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivityV2_ViewBinding(final CommentDetailActivityV2 target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // Looked up as a plain View first because the same view serves both the leftIcon field and the
    // click binding. castView then checks that it really is an ImageView.
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'onViewClicked'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    // The debouncing listener ignores further clicks until the main looper runs its queued
    // re-enable step, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is required: a missing id, or a view of another type, makes the constructor
    // throw with the field name in the message.
    target.recordText = Utils.findRequiredViewAsType(source, R.id.recordText, "field 'recordText'", TextView.class);
    target.teacherNameDecorView = Utils.findRequiredViewAsType(source, R.id.teacherNameDecorView, "field 'teacherNameDecorView'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.replyLayout, "field 'replyLayout'", LinearLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", TextView.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.replyText, "field 'replyText'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.commentEdit, "field 'commentEdit'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.sendCommentBtn, "field 'sendCommentBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.donationLayout = Utils.findRequiredViewAsType(source, R.id.donationLayout, "field 'donationLayout'", LinearLayout.class);
    target.donationName = Utils.findRequiredViewAsType(source, R.id.donationName, "field 'donationName'", TextView.class);
    target.donationCover = Utils.findRequiredViewAsType(source, R.id.donationCover, "field 'donationCover'", ImageView.class);
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.addIcon, "field 'addIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivityV2 target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.titleText = null;
    target.leftIcon = null;
    target.recordText = null;
    target.teacherNameDecorView = null;
    target.editBtn = null;
    target.normalLayout = null;
    target.replyLayout = null;
    target.commentText = null;
    target.replyText = null;
    target.editLayout = null;
    target.buttonLayout = null;
    target.commentEdit = null;
    target.sendCommentBtn = null;
    target.cancelBtn = null;
    target.donationLayout = null;
    target.donationName = null;
    target.donationCover = null;
    target.addIcon = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // would otherwise stay reachable through this view.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
