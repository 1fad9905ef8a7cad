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

import java.util.List;

/**
 * Lists secret audio items. The row at position takes its text color from theme attributes rather
 * than fixed colors.
 */
public class SecretAudioAdapter extends BaseAdapter {

    private Context context;
    private List<SecretAdapter.SecretData> pureSecretAudioList;
    private int position;
    private TypedValue typedValue;
    private Resources.Theme theme;

    public SecretAudioAdapter(Context context, List<SecretAdapter.SecretData> pureSecretAudioList, int position) {
        this.context = context;
        this.pureSecretAudioList = pureSecretAudioList;
        this.position = position;
    }

    /**
     * Unlike the play-bar adapters, this repaints at once after storing the index.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pureSecretAudioList.size();
    }

    @Override
    public Object getItem(int position) {
        return pureSecretAudioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every getView, because a recycled row keeps the previous row's color.
        initData(position, holder);

        holder.tvChapterName.setText(pureSecretAudioList.get(position).title);
        return convertView;
    }

    /**
     * The theme and TypedValue are made once and reused. Each resolveAttribute call overwrites
     * typedValue, so its data is read right after the call.
     */
    private void initData(int position, ViewHolder holder) {
        if (theme == null) {
            theme = context.getTheme();
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        if (this.position == position) {
            // With resolveRefs true, references are followed so data holds the final value.
            theme.resolveAttribute(R.attr.selectColor, typedValue, true);
            holder.tvChapterName.setTextColor(typedValue.data);
        } else {
            theme.resolveAttribute(R.attr.titleColor, typedValue, true);
            holder.tvChapterName.setTextColor(typedValue.data);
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
