/*
 * Backs a ListView-style list of audio chapters, one text row per chapter, where the row at the
 * stored playing position is tinted with the theme's selectColor and every other row with
 * titleColor. getView inflates a row or reuses a recycled one through its view tag, has initData
 * set the color, and then writes the chapter title. setPosition moves the highlight and asks the
 * attached list to redraw every visible row. The theme and one TypedValue are fetched lazily on
 * first use and then shared by all rows.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.AudioChapterBean;

import java.util.List;

public class AudioChapterAdapter extends BaseAdapter {
    private Context context;
    private List<AudioChapterBean> audioChapterList;
    private Resources.Theme theme;
    private TypedValue typedValue;
    //当前播放的章节位置
    private int position;

    /**
     * The list is kept by reference, so later changes to it show only after the list is told to
     * redraw.
     */
    public AudioChapterAdapter(Context context, List<AudioChapterBean> audioChapterList, int position) {
        this.context = context;
        this.audioChapterList = audioChapterList;
        this.position = position;
    }

    /**
     * Moving the highlight needs a full redraw, because both the old and the new row must change
     * color.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioChapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioChapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so an id names a place in the list and not a particular
        // chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse; a reused row already carries its
        // holder in its tag, which saves a second view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The color has to be set on every bind, because a recycled row still carries the color of
        // the row it showed before.
        initData(position, viewHolder);
        viewHolder.tvChapterName.setText(audioChapterList.get(position).getAudioChapterTitle());
        return convertView;
    }

    private void initData(int position, ViewHolder viewHolder) {
        // The theme and the TypedValue are created once and reused for every row; one TypedValue
        // is enough because its data is read right after each resolve.
        if (theme == null) {
            theme = context.getTheme();
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        // The parameter is compared with the field: with a stored position of 3, row 3 gets
        // selectColor and rows 0, 1, 2 and 4 get titleColor.
        if (this.position == position) {
            // Passing true resolves references, so typedValue.data ends up holding the final color
            // value and not a reference to it.
            theme.resolveAttribute(R.attr.selectColor, typedValue, true);
            viewHolder.tvChapterName.setTextColor(typedValue.data);

        } else {
            theme.resolveAttribute(R.attr.titleColor, typedValue, true);
            viewHolder.tvChapterName.setTextColor(typedValue.data);
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvChapterName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
