/*
 * Wires the seven views of a book tile holder (cover, new label, title, progress text, download
 * icon, circular progress bar and loading overlay) to their ids in the inflated item, then clears
 * all seven on unbind. Each lookup checks both that the view exists and that it has the expected
 * class. unbind works once and throws on a second call, because the target is set to null first.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;
import com.telrero.branorex.view.CircularProgressBar;

public class BookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookAdapter.ViewHolder target;

  public BookAdapter$ViewHolder_ViewBinding(BookAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error that is raised when the view is missing or
    // has the wrong type.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookProgress = Utils.findRequiredViewAsType(source, R.id.tv_book_progress, "field 'tvBookProgress'", TextView.class);
    target.ivBookDownload = Utils.findRequiredViewAsType(source, R.id.iv_book_download, "field 'ivBookDownload'", ImageView.class);
    target.cpbBookProgress = Utils.findRequiredViewAsType(source, R.id.cpb_book_progress, "field 'cpbBookProgress'", CircularProgressBar.class);
    target.rlBookLoading = Utils.findRequiredViewAsType(source, R.id.rl_book_loading, "field 'rlBookLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookAdapter.ViewHolder target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the row's views.
    target.ivBookCover = null;
    target.tvNew = null;
    target.tvBookTitle = null;
    target.tvBookProgress = null;
    target.ivBookDownload = null;
    target.cpbBookProgress = null;
    target.rlBookLoading = null;
  }
}
