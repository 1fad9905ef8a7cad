package com.telrero.branorex.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.InformationModel;
import com.telrero.branorex.mvp.presenter.InformationDetailPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.InformationDetailActivity;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.utils.sp.ISpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * Lists information items. A row is unread until its id is in the stored read set. It is new only
 * when it is also unread and was created after lastCacheBrowseTime.
 */
public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.ViewHolder> {

    private ArrayList<InformationModel> informationModelList = new ArrayList<>();
    /**
     * Held in seconds, because it is compared with createTime / 1000. At 0, every unread item with
     * a positive createTime counts as new.
     */
    private long lastCacheBrowseTime = 0;

    public void setLastCacheBrowseTime(long lastCacheBrowseTime) {
        this.lastCacheBrowseTime = lastCacheBrowseTime;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it show only after a notify
     * call.
     */
    public ArrayList<InformationModel> getInformationModelList() {
        return informationModelList;
    }

    @Override
    public InformationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        return new InformationListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InformationListAdapter.ViewHolder holder, int position) {
        InformationModel informationModel = informationModelList.get(position);
        holder.titleText.setText(informationModel.informationTitle);
        holder.contentText.setText(informationModel.informationContent);
        //getDisplayTimeMessageByTimestamp 要求 timestamp 單位是 second
        holder.dateText.setText(IDateUtils.getDisplayTimeMessageByTimestamp(informationModel.createTime / 1000));
        // The click listener in ViewHolder reads this tag back and casts it to Integer for the
        // detail screen.
        holder.itemView.setTag(informationModel.informationId);
        IImageUtils.getImage(holder.itemView.getContext(), holder.thumbnail, R.drawable.thumbnail_default,
                R.drawable.thumbnail_default, informationModel.informationThumbnail);

        //取得已讀資訊
        SharedPreferences spUtil = ISpUtil.getDefaultSharedPreference(holder.itemView.getContext());
        // When nothing has been stored yet, the empty default means every row counts as unread.
        Set<String> readInformationIdSet = spUtil.getStringSet(InformationDetailPresenterImpl.READ_INFORMATION_ID_SET, new HashSet<>());
        // Ids are kept as strings in the set, so the id is converted before the lookup.
        boolean isUnreadInformation = !readInformationIdSet.contains(String.valueOf(informationModel.informationId));
        // createTime is in milliseconds and lastCacheBrowseTime in seconds. For example,
        // createTime 5000500 gives 5000, so the row is new only if lastCacheBrowseTime is below
        // 5000.
        boolean isShowNew = isUnreadInformation && informationModel.createTime / 1000 > lastCacheBrowseTime;

        //設定未讀標記是否可見
        holder.unreadMark.setVisibility(isUnreadInformation ? View.VISIBLE : View.INVISIBLE);
        //設定是否顯示 新 label
        holder.newInformationMark.setVisibility(isShowNew ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return informationModelList.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void updateUIByNewList(ArrayList<InformationModel> informationModelList) {
        this.informationModelList = informationModelList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.unreadMark)
        TextView unreadMark;
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.contentText)
        TextView contentText;
        @BindView(R.id.dateText)
        TextView dateText;
        @BindView(R.id.newInformationMark)
        TextView newInformationMark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), InformationDetailActivity.class);
                // The tag set in onBindViewHolder must be an Integer, or this cast throws on
                // click.
                intent.putExtra(InformationDetailActivity.INFORMATION_ID, (Integer) view.getTag());
                itemView.getContext().startActivity(intent);
            });
        }
    }

}
