/*
 * Lists DataBean items in a RecyclerView, one row per item, each with a square cover, a title and
 * an info line made of the formatted read count plus the teacher name. Row clicks are forwarded to
 * an optional listener.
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
import com.telrero.branorex.utils.INumberUtils;

import java.util.List;

import branorex.telrero.com.common.utils.ScreenUtils;

public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DataBean> dataList;

    private OnItemClickListener onItemClickListener;

    public VideoAdapter(Context context, List<DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View dataView = LayoutInflater.from(context).inflate(R.layout.item_data, parent, false);
        return new DataHolder(dataView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every row uses DataHolder, so the cast holds for any holder this adapter created.
        initData((DataHolder) holder, position);
    }

    private void initData(DataHolder holder, int position) {
        DataBean data = dataList.get(position);
        IImageUtils.getImage(context, holder.ivDataCover, data.getDataCover());

        holder.tvDataName.setText(data.getDataTitle());

        int readCount = data.getDataNumRead().intValue();
        String format = context.getString(R.string.format_separator);
        // The formatted count fills the format_separator string resource and the teacher name is
        // appended after it, so the resource supplies any separator between them.
        String readCountText = String.format(format, INumberUtils.formatCount(readCount));
        readCountText += data.getTeacherName();

        holder.tvDataInfo.setText(readCountText);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Swaps the list reference only; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class DataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_data_cover)
        public ImageView ivDataCover;
        @BindView(R.id.tv_data_name)
        TextView tvDataName;
        @BindView(R.id.tv_data_info)
        TextView tvDataInfo;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            // Binding must precede the sizing below, which reads ivDataCover.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // two square covers per row
            ViewGroup.LayoutParams layoutParams = ivDataCover.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int imageLeftMargin = ScreenUtils.dpToPx(context, 48);
            // Each cover is half of the screen width minus 48 dp; e.g. 1080 px with 48 dp at 144
            // px gives (1080 - 144) / 2 = 468 px, also used as the height.
            layoutParams.width = (screenWidth - imageLeftMargin) / 2;
            layoutParams.height = layoutParams.width;
            ivDataCover.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time and may be null, in which case clicks do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }
}
