/*
 * Shows two DataBean lists in one RecyclerView as audio heading, audio rows, video heading, video
 * rows, where each heading appears only if its list is non-empty. getItemCount and getItemViewType
 * derive this layout from the two list sizes, and onBindViewHolder maps a position back to a list
 * index by subtracting the headings before it. Clicks on data rows go to the audio or video
 * listener given through the setters. The lists are kept by reference, so changes to them need an
 * adapter notify.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.utils.IImageUtils;

import java.util.List;

public class DataFocusAdapter extends RecyclerView.Adapter<DataFocusAdapter.BaseViewHolder> {

    private Context context;
    private List<DataBean> audioList;
    private List<DataBean> videoList;

    /**
     * Either listener may stay null; the holders check before calling.
     */
    private OnItemClickListener audioClickListener;
    private OnItemClickListener videoClickListener;

    /**
     * Row types returned by getItemViewType; the title types share one layout and the data types
     * share another.
     */
    public static final int TYPE_AUDIO_TITLE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO_TITLE = 2;
    public static final int TYPE_VIDEO = 3;

    public DataFocusAdapter(Context context,
                            List<DataBean> audioList,
                            List<DataBean> videoList) {
        this.context = context;
        this.audioList = audioList;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case TYPE_AUDIO_TITLE:
                // Both title types inflate item_focus_title and both data types item_focus_data;
                // only the holder class tells audio from video when binding.
                view = LayoutInflater.from(context).inflate(R.layout.item_focus_title, parent, false);
                viewHolder = new AudioTitleHolder(view);
                break;
            case TYPE_AUDIO:
                view = LayoutInflater.from(context).inflate(R.layout.item_focus_data, parent, false);
                viewHolder = new AudioHolder(view);
                break;
            case TYPE_VIDEO_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_focus_title, parent, false);
                viewHolder = new VideoTitleHolder(view);
                break;
            case TYPE_VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.item_focus_data, parent, false);
                viewHolder = new VideoHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Dispatch is on the holder class, not getItemViewType, so each branch must match the
        // holder onCreateViewHolder built for that type.
        if (holder instanceof AudioTitleHolder) {
            AudioTitleHolder audioTitleHolder = (AudioTitleHolder) holder;

            String title = "音檔";
            audioTitleHolder.tvDataTitle.setText(title);
        } else if (holder instanceof VideoTitleHolder) {
            VideoTitleHolder videoTitleHolder = (VideoTitleHolder) holder;

            String title = "影片";
            videoTitleHolder.tvDataTitle.setText(title);
        } else if (holder instanceof AudioHolder) {
            // Audio rows start at position 1 after the audio heading, so position 1 is audioList
            // index 0.
            DataBean audio = audioList.get(position - 1);

            AudioHolder audioHolder = (AudioHolder) holder;
            audioHolder.tvTeacherName.setText(audio.getTeacherName());
            audioHolder.tvDataTitle.setText(audio.getDataTitle());

            IImageUtils.getImage(context, audioHolder.ivDataCover, audio.getDataCover());
        } else if (holder instanceof VideoHolder) {
            DataBean video;

            // When audio exists, the audio heading, the audio rows and the video heading precede
            // the videos; e.g. 2 audio items put the video heading at 3 and the first video at 4,
            // index 4 - 2 - 2 = 0. With no audio only the video heading precedes, so the index is
            // position - 1.
            if (audioList.size() > 0)
                video = videoList.get(position - audioList.size() - 2);
            else
                video = videoList.get(position - 1);

            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.tvTeacherName.setText(video.getTeacherName());
            videoHolder.tvDataTitle.setText(video.getDataTitle());

            IImageUtils.getImage(context, videoHolder.ivDataCover, video.getDataCover());
        }
    }

    @Override
    public int getItemCount() {
        // Counts one heading per non-empty list; e.g. 2 audio and 3 video items give 2 + 3 + 2 = 7
        // rows, and two empty lists give 0.
        int count = 0;

        if (audioList.size() > 0) count++;

        if (videoList.size() > 0) count++;

        return audioList.size() + videoList.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Position 0 is always a heading: the audio one, or the video one when audioList is empty.
        if (position == 0) {
            if (audioList.size() > 0)
                viewType = TYPE_AUDIO_TITLE;
            else
                viewType = TYPE_VIDEO_TITLE;
        } else if (position < audioList.size() + 1) {
            viewType = TYPE_AUDIO;
        } else if (audioList.size() > 0 && position == audioList.size() + 1) {
            // The row right after the last audio item is the video heading, e.g. position 3 for 2
            // audio items; the size check keeps an empty audio list from placing a second heading
            // at position 1.
            viewType = TYPE_VIDEO_TITLE;
        } else
            viewType = TYPE_VIDEO;

        return viewType;
    }

    /**
     * Common supertype so the adapter can be typed to one holder class while creating four kinds.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setAudioClickListener(OnItemClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setVideoClickListener(OnItemClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public class AudioTitleHolder extends BaseViewHolder {

        @BindView(R.id.tv_data_title)
        TextView tvDataTitle;

        public AudioTitleHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class VideoTitleHolder extends BaseViewHolder {

        @BindView(R.id.tv_data_title)
        TextView tvDataTitle;

        public VideoTitleHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class AudioHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_data_title)
        TextView tvDataTitle;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.iv_data_cover)
        public ImageView ivDataCover;

        public AudioHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The whole row is clickable; the listener receives the clicked view, not a position
            // or a DataBean.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's current listener at click time, so a listener set after the row
            // was created still applies.
            if (audioClickListener != null) {
                audioClickListener.onItemClick(v);
            }
        }
    }

    public class VideoHolder extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_data_title)
        TextView tvDataTitle;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.iv_data_cover)
        public ImageView ivDataCover;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (videoClickListener != null) {
                videoClickListener.onItemClick(v);
            }
        }
    }
}
