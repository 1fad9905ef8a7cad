/*
 * Lists VideoChapterBean chapters in a RecyclerView behind an optional header row whose holder is
 * built by the caller and passed in. When the header holder is non-null it occupies position 0 and
 * every chapter row shifts down by one; getItemCount, getItemViewType and initData all apply that
 * same offset. Each chapter row shows its title, read count and a two-line update date, and row
 * clicks go to an optional listener.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.utils.INumberUtils;

import java.util.List;

import branorex.telrero.com.common.utils.IDateUtils;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoChapterBean> audioChapterList;
    /**
     * Null means no header row; otherwise this one instance is handed back each time a TYPE_HEADER
     * holder is requested.
     */
    private RecyclerView.ViewHolder headerViewHolder;

    private OnItemClickListener onItemClickListener;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DATA = 1;

    public VideoDetailAdapter(Context context,
                              List<VideoChapterBean> audioChapterList,
                              RecyclerView.ViewHolder headerViewHolder) {
        this.context = context;
        this.audioChapterList = audioChapterList;
        this.headerViewHolder = headerViewHolder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;

        switch (viewType) {
            case TYPE_HEADER:
                // No inflation for the header: the caller's holder is reused as is.
                viewHolder = headerViewHolder;
                break;
            case TYPE_DATA:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_chapter, parent, false);

                TypedValue chapterTypedValue = new TypedValue();
                Resources.Theme chapterTheme = context.getTheme();
                // Resolves the theme's selectableItemBackground attribute to a drawable resource
                // id and applies it, giving chapter rows the theme's press feedback.
                chapterTheme.resolveAttribute(R.attr.selectableItemBackground, chapterTypedValue, true);
                view.setBackgroundResource(chapterTypedValue.resourceId);

                viewHolder = new AudioChapterHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder is not bound here; its content is left to whoever built it.
        if (holder instanceof AudioChapterHolder)
            initData((AudioChapterHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // e.g. 5 chapters give 6 rows with a header and 5 without.
        return headerViewHolder == null ? audioChapterList.size() : audioChapterList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerViewHolder != null && position == 0)
            return TYPE_HEADER;
        else
            return TYPE_DATA;
    }

    /**
     * Returns the holder given to the constructor, possibly null.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder() {
        return headerViewHolder;
    }

    private void initData(AudioChapterHolder audioChapterHolder, int position) {
        int realPosition;

        // Undoes the header offset: with a header, position 3 reads chapter index 2.
        if (headerViewHolder != null)
            realPosition = position - 1;
        else
            realPosition = position;

        VideoChapterBean videoChapter = audioChapterList.get(realPosition);
        audioChapterHolder.tvChapterName.setText(videoChapter.getVideoChapterTitle());

        // A null read count is shown as a formatted 0.
        if (videoChapter.getVideoChapterNumRead() != null)
            audioChapterHolder.tvDataNumCount.setText(INumberUtils.formatCount(videoChapter.getVideoChapterNumRead().intValue()));
        else
            audioChapterHolder.tvDataNumCount.setText(INumberUtils.formatCount(0));

        String timeTop;
        String timeBottom;

        // Dates in the current year show the month via format_month on top and the day below;
        // other dates show IDateUtils.formatDate on top and the year below.
        if (IDateUtils.isCurrentYear(videoChapter.getUpdateTime())) {
            String month = String.format(context.getString(R.string.format_month), Integer.valueOf(IDateUtils.getMonth(videoChapter.getUpdateTime())));
            String day = String.valueOf(IDateUtils.getDayOfMonth(videoChapter.getUpdateTime()));

            timeTop = month;
            timeBottom = day;
        } else {
            String time = IDateUtils.formatDate(videoChapter.getUpdateTime());
            String year = String.valueOf(IDateUtils.getYear(videoChapter.getUpdateTime()));

            timeTop = time;
            timeBottom = year;
        }

        audioChapterHolder.tvTime.setText(timeTop);
        audioChapterHolder.tvTimeBottom.setText(timeBottom);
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

        public AudioChapterHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up when clicked, so setOnItemClickListener can be called
            // after rows exist; the click passes only the view.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
