/*
 * RecyclerView adapter for an audio detail list: an optional header holder passed in by the
 * caller, then one row per AudioChapterBean. Whether a header exists is decided by
 * headerViewHolder being non-null. That choice shifts every data position by one in
 * getItemViewType, getItemCount and initData, and these three must stay in step. Rows show the
 * chapter title, a formatted read count and a two-line update date, and report clicks to an
 * optional OnItemClickListener.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.utils.INumberUtils;

import java.util.List;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * TYPE_HEADER is used only when a header holder was supplied; without one every position is
 * TYPE_DATA.
 */
public class AudioDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DATA = 1;
    private Context context;
    private List<AudioChapterBean> audioChapterList;
    private RecyclerView.ViewHolder headerViewHolder;
    private OnItemClickListener onItemClickListener;

    public AudioDetailAdapter(Context context, List<AudioChapterBean> audioChapterList, RecyclerView.ViewHolder headerViewHolder) {
        this.context = context;
        this.audioChapterList = audioChapterList;
        this.headerViewHolder = headerViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, only position 0 maps to it; without one, position 0 is already the first
        // chapter.
        return headerViewHolder != null && position == 0 ? TYPE_HEADER : TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header is not inflated here; the same holder object given to the constructor
                // is returned.
                vh = headerViewHolder;
                break;
            case TYPE_DATA:
                View view = LayoutInflater.from(context).inflate(R.layout.item_audio_chapter, parent, false);
                // Resolves the theme's selectableItemBackground to a resource id and sets it as
                // the row background, which gives rows the theme's touch feedback.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
                view.setBackgroundResource(typedValue.resourceId);
                vh = new AudioChapterHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AudioChapterHolder) {
            initData((AudioChapterHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three chapters with a header give a count of 4; without a header, 3.
        return headerViewHolder == null ? audioChapterList.size() : audioChapterList.size() + 1;
    }

    public RecyclerView.ViewHolder getHeaderViewHolder() {
        return headerViewHolder;
    }

    public class AudioChapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_time_bottom)
        TextView tvTimeBottom;
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.tv_data_num_count)
        TextView tvDataNumCount;

        /**
         * Binding happens before the click listener is set, so the text view fields are ready once
         * the holder exists.
         */
        public AudioChapterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set. The listener gets the clicked view, not
            // the position.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }

    private void initData(AudioChapterHolder holder, int position) {
        // Undoes the header offset. Example: with a header, adapter position 1 becomes list index
        // 0, the first chapter.
        if (headerViewHolder != null) {
            position = position - 1;
        }
        AudioChapterBean bean = audioChapterList.get(position);
        holder.tvChapterName.setText(bean.getAudioChapterTitle());
        // A null read count is shown as a formatted 0 rather than skipped.
        if (bean.getAudioChapterNumRead() != null) {
            holder.tvDataNumCount.setText(INumberUtils.formatCount(bean.getAudioChapterNumRead().intValue()));
        } else {
            holder.tvDataNumCount.setText(INumberUtils.formatCount(0));
        }
        String times = "", timeBottom = "";
        // Dates in the current year show the formatted month on top and the day of the month
        // below. Older dates show IDateUtils.formatDate on top and the year below.
        if (IDateUtils.isCurrentYear(bean.getUpdateTime())) {
            times = String.format(context.getString(R.string.format_month), IDateUtils.getMonth(bean.getUpdateTime()));
            timeBottom = String.valueOf(IDateUtils.getDayOfMonth(bean.getUpdateTime()));
        } else {
            times = IDateUtils.formatDate(bean.getUpdateTime());
            timeBottom = String.valueOf(IDateUtils.getYear(bean.getUpdateTime()));
        }
        holder.tvTime.setText(times);
        holder.tvTimeBottom.setText(timeBottom);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
