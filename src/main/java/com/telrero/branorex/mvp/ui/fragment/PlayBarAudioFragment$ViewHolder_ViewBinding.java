/*
 * Looks up the play-list popup's nine views by id in a source view and stores them in a
 * PlayBarAudioFragment.ViewHolder, and clears those fields again on unbind. The constructor must
 * run before any field is read, and unbind may run only once.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class PlayBarAudioFragment$ViewHolder_ViewBinding implements Unbinder {
    private PlayBarAudioFragment.ViewHolder target;

    /**
     * Each lookup throws at once with a message naming the field when the layout lacks the id or
     * the view has another type, so a layout change fails here on creation rather than later as a
     * null field.
     */
    public PlayBarAudioFragment$ViewHolder_ViewBinding(PlayBarAudioFragment.ViewHolder target, View source) {
        this.target = target;

        target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
        target.ivListRepeatAll = Utils.findRequiredViewAsType(source, R.id.iv_list_repeat_all, "field 'ivListRepeatAll'", ImageView.class);
        target.ivListRepeatOne = Utils.findRequiredViewAsType(source, R.id.iv_list_repeat_one, "field 'ivListRepeatOne'", ImageView.class);
        target.ivListOne = Utils.findRequiredViewAsType(source, R.id.iv_list_one, "field 'ivListOne'", ImageView.class);
        target.tvSortUp = Utils.findRequiredViewAsType(source, R.id.tv_sort_up, "field 'tvSortUp'", TextView.class);
        target.tvSortDown = Utils.findRequiredViewAsType(source, R.id.tv_sort_down, "field 'tvSortDown'", TextView.class);
        // Only a plain View is needed here, so no type check is made.
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.lvAudioChapter = Utils.findRequiredViewAsType(source, R.id.lv_audio_chapter, "field 'lvAudioChapter'", ListView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    }

    @Override
    public void unbind() {
        PlayBarAudioFragment.ViewHolder target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChapterTitle = null;
        target.ivListRepeatAll = null;
        target.ivListRepeatOne = null;
        target.ivListOne = null;
        target.tvSortUp = null;
        target.tvSortDown = null;
        target.view3 = null;
        target.lvAudioChapter = null;
        target.btnClose = null;
    }
}
