/*
 * Lists playback speeds read from the audioSpeedList string array resource, one row per entry,
 * with the text shown as the entry followed by X. The row whose entry parses to the current speed
 * is tinted with the theme's selectColor, and every other row with titleColor. Rows reuse a
 * recycled view's holder through the view tag, and setSpeed moves the highlight and then redraws
 * the list. The theme and one TypedValue are fetched lazily and shared by all rows.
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

public class AudioSpeedAdapter extends BaseAdapter {
    private Context context;
    private String[] audioSpeedList;
    private float speed;
    private Resources.Theme theme;
    private TypedValue typedValue;

    public AudioSpeedAdapter(Context context, float speed) {
        this.context = context;
        // The array is read once, here, so a row's index is its index in this resource array.
        audioSpeedList = context.getResources().getStringArray(R.array.audioSpeedList);
        this.speed = speed;
    }

    /**
     * The new speed is compared again with each entry when the rows are rebound by
     * notifyDataSetChanged.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioSpeedList.length;
    }

    @Override
    public Object getItem(int position) {
        return audioSpeedList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If an entry does not parse as a float, parseFloat throws and the exception is dropped.
        // That row keeps whatever color its view already had, but it still gets its text.
        try {
            initData(audioSpeedList[position], viewHolder);
        } catch (Exception ignored) {
        }
        // An entry of "1.5" is shown as "1.5X".
        viewHolder.tvChapterName.setText(audioSpeedList[position] + "X");
        return convertView;
    }

    private void initData(String item, ViewHolder viewHolder) throws Exception {
        if (theme == null) {
            theme = context.getTheme();
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        // The comparison is exact float equality: with a speed of 1.5f, the entry "1.5" matches
        // and "1.25" does not.
        if (speed == Float.parseFloat(item)) {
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
