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
import com.telrero.branorex.http.model.data.VideoChapterBean;

import java.util.List;

/**
 * Video chapter list for the play bar. The row whose index equals position is drawn in the
 * highlight color.
 */
public class PlayBarVideoAdapter extends BaseAdapter {

    private Context context;
    private List<VideoChapterBean> videoChapterBeanList;
    private int position;

    public PlayBarVideoAdapter(Context context, List<VideoChapterBean> videoChapterBeanList, int position) {
        this.context = context;
        this.videoChapterBeanList = videoChapterBeanList;
        this.position = position;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged to repaint.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return videoChapterBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoChapterBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is kept in the view tag so reused rows skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a color, since a recycled row would otherwise keep the highlight.
        if (this.position == position) {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.text_b00020));
        } else {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.text_black_87));
        }
        holder.tvChapterName.setText(videoChapterBeanList.get(position).getVideoChapterTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvChapterName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
