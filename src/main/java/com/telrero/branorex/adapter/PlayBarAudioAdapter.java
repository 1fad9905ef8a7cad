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

/**
 * Chapter list for the play bar. The constructor picks either audio chapters or secret audio
 * items, and only the chosen list is set. The row at position is highlighted.
 */
public class PlayBarAudioAdapter extends BaseAdapter {

    private Context context;
    private List<AudioChapterBean> audioChapterList;
    private List<SecretAdapter.SecretData> pureSecretAudioList;
    private boolean isSecretMode = false;
    private int position;

    public PlayBarAudioAdapter(Context context, List<AudioChapterBean> audioChapterList, int position) {
        this.context = context;
        this.audioChapterList = audioChapterList;
        this.position = position;
        this.isSecretMode = false;
    }

    /**
     * Selects secret mode, so getCount, getItem and getView read only pureSecretAudioList from
     * then on.
     */
    public PlayBarAudioAdapter(Context context, List<SecretAdapter.SecretData> pureSecretAudioList, int position, boolean isSecretMode) {
        this.context = context;
        this.pureSecretAudioList = pureSecretAudioList;
        this.position = position;
        this.isSecretMode = true;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        if (isSecretMode) {
            return pureSecretAudioList.size();
        }
        return audioChapterList.size();
    }

    @Override
    public Object getItem(int position) {
        if (isSecretMode) {
            return pureSecretAudioList.get(position);
        }
        return audioChapterList.get(position);
    }

    /**
     * Ids are positions, so they do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder in the view tag, and reused rows read it back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Compares the field with the row index. Both colors are set every time because a reused
        // row keeps its last color.
        if (this.position == position) {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.text_b00020));
        } else {
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.text_black_87));
        }
        if (isSecretMode) {
            holder.tvChapterName.setText(pureSecretAudioList.get(position).title);
        } else {
            holder.tvChapterName.setText(audioChapterList.get(position).getAudioChapterTitle());
        }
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
