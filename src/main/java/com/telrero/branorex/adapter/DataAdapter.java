/*
 * getItemViewType picks the view type from each DataBaseBean's subclass; onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the bean by holder kind and fills the
 * views. Click and banner listeners are held in fields and read when a cell is tapped or bound, so
 * they may be set after the adapter is attached. The list is used by reference and the adapter
 * sends no change notifications, so whoever changes it or calls setDataList must notify the
 * RecyclerView.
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

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.BannerBean;
import com.telrero.branorex.http.model.data.BannerList2Bean;
import com.telrero.branorex.http.model.data.BannerListBean;
import com.telrero.branorex.http.model.data.DataBaseBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.utils.GlideImageLoader;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.INumberUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.utils.IDateUtils;
import branorex.telrero.com.common.utils.ScreenUtils;

/**
 * The audio tab's mixed list: audio collections (type 0) and live lessons (type 3) in half-width
 * cells, the first banner (type 1) and the second banner (type 2) across the row.
 */
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes are returned by getItemViewType and switched on by onCreateViewHolder,
     * so the two must agree.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_BANNER_2 = 2;
    public static final int TYPE_LIVE = 3;

    private final Context context;
    private List<DataBaseBean> dataList;
    private OnItemClickListener onItemClickListener;
    private OnBannerListener onBannerListener;
    private OnBannerListener onBannerListener2;

    public DataAdapter(Context context, List<DataBaseBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order; any bean that is none of the three listed classes becomes
        // TYPE_DATA and is later cast to DataBean.
        DataBaseBean bean = dataList.get(position);
        if (bean instanceof BannerListBean) return TYPE_BANNER;
        if (bean instanceof BannerList2Bean) return TYPE_BANNER_2;
        if (bean instanceof LiveBean) return TYPE_LIVE;
        return TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_BANNER:
            // Both banner kinds share one layout and holder; at bind time the bean's class tells
            // them apart.
            case TYPE_BANNER_2:
                return new BannerHolder(inflater.inflate(R.layout.item_banner, parent, false));
            case TYPE_LIVE:
                return new LiveHolder(inflater.inflate(R.layout.item_live, parent, false));
            default:
                return new DataHolder(inflater.inflate(R.layout.item_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataBaseBean bean = dataList.get(position);
        if (holder instanceof BannerHolder) {
            // A banner bean that is not a BannerListBean is taken to be a BannerList2Bean, and
            // this flag also chooses between the two banner listeners.
            boolean first = bean instanceof BannerListBean;
            List<BannerBean> banners = first ? ((BannerListBean) bean).getBannerList() : ((BannerList2Bean) bean).getBannerList();
            List<String> covers = new ArrayList<>();
            // Covers are collected in list order, so image i in the banner is banner i of the
            // bean.
            for (BannerBean banner : banners) {
                covers.add(banner.getBannerCover());
            }
            ((BannerHolder) holder).banner.setImageLoader(new GlideImageLoader())
                    .setImages(covers)
                    .setOnBannerListener(first ? onBannerListener : onBannerListener2)
                    .start();
        } else if (holder instanceof LiveHolder) {
            LiveBean live = (LiveBean) bean;
            LiveHolder liveHolder = (LiveHolder) holder;
            IImageUtils.getImage(context, liveHolder.ivLiveCover, live.getLiveLessonCover());
            liveHolder.tvLiveName.setText(live.getLiveLessonName());
            // Shows the teacher name, two spaces, then the booked lesson time formatted by
            // IDateUtils.
            liveHolder.tvLiveInfo.setText(live.getTeacherName() + "  " + IDateUtils.getStringDate(live.getLiveLessonTimeBooked()));
        } else {
            DataBean data = (DataBean) bean;
            DataHolder dataHolder = (DataHolder) holder;
            IImageUtils.getImage(context, dataHolder.ivDataCover, data.getDataCover());
            dataHolder.tvDataName.setText(data.getDataTitle());
            // The read count, shortened by INumberUtils.formatCount, goes through the
            // format_separator string resource, and the teacher name is appended after it.
            String readCount = String.format(context.getString(R.string.format_separator),
                    INumberUtils.formatCount(data.getDataNumRead().intValue()));
            dataHolder.tvDataInfo.setText(readCount + data.getTeacherName());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<DataBaseBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Taps on the first banner. */
    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    /** Taps on the second banner. */
    public void setOnBannerListener2(OnBannerListener onBannerListener2) {
        this.onBannerListener2 = onBannerListener2;
    }

    /**
     * Reads the listener at tap time, so taps are ignored until setOnItemClickListener gives a
     * non-null one; the listener receives the tapped view, not a position.
     */
    private void itemClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
    }

    /** Square cover size of a half-width cell. */
    private void squareCover(ImageView cover) {
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Fits two cells per row after 48dp of margins: on a 1080 px screen at density 3, (1080 -
        // 144) / 2 = 468 px, and the height is set to the same value.
        params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 48)) / 2;
        params.height = params.width;
        cover.setLayoutParams(params);
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        public final ImageView ivDataCover;
        final TextView tvDataName;
        final TextView tvDataInfo;

        DataHolder(View itemView) {
            super(itemView);
            ivDataCover = itemView.findViewById(R.id.iv_data_cover);
            tvDataName = itemView.findViewById(R.id.tv_data_name);
            tvDataInfo = itemView.findViewById(R.id.tv_data_info);
            // The click handler and cover size are set once per holder, not on each bind, because
            // neither depends on the bound item.
            itemView.setOnClickListener(DataAdapter.this::itemClick);
            squareCover(ivDataCover);
        }
    }

    public class LiveHolder extends RecyclerView.ViewHolder {
        final ImageView ivLiveCover;
        final TextView tvLiveName;
        final TextView tvLiveInfo;

        LiveHolder(View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.iv_live_cover);
            tvLiveName = itemView.findViewById(R.id.tv_live_name);
            tvLiveInfo = itemView.findViewById(R.id.tv_live_info);
            itemView.setOnClickListener(DataAdapter.this::itemClick);
            squareCover(ivLiveCover);
        }
    }

    /**
     * Sets no click handler; taps on a banner reach the listener given to the Banner at bind time.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        final Banner banner;

        BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
}
