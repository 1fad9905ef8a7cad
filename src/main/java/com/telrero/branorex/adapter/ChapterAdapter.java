/*
 * ListView adapter that lists audio chapter titles and colours one of them, the row whose index
 * equals the stored position, differently from the rest. Rows are inflated once and reused, with
 * their ViewHolder kept in the view's tag.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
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

public class ChapterAdapter extends BaseAdapter {
    private Context context;
    private List<AudioChapterBean> audioChapterList;
    /**
     * Index of the highlighted chapter; a value outside the list highlights no row.
     */
    private int position;

    public ChapterAdapter(Context context, List<AudioChapterBean> audioChapterList, int position) {
        this.context = context;
        this.audioChapterList = audioChapterList;
        this.position = position;
    }

    /**
     * Only stores the index. Rows already on screen keep their old colour until they are bound
     * again by getView.
     */
    public void setPosition(int position) {
        this.position = position;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; otherwise its holder is
        // taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a colour, because a recycled row may still carry the highlight colour
        // from another position.
        if (this.position == position) {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.text_b00020));
        } else {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.bg_black_87));
        }
        holder.tvChapterName.setText(audioChapterList.get(position).getAudioChapterTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
