/*
 * Shows a grid or list of EPUB books as tiles, each with a cover, a title and one of three states:
 * downloaded, downloading or not downloaded. onBindViewHolder loads the cover, fixes the cover
 * height to a 96:136 ratio once layout is done, and picks the state view from the book's status. A
 * negative status is first replaced by the value stored in the EPUB manager. getStatus and
 * getProgress share one manager that is created lazily from the context. Clicks on a tile go to
 * the listener that is set through setOnItemClickListener.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrero.branorex.R;
import com.telrero.branorex.listener.OnItemClickListener;
import com.telrero.branorex.utils.IImageUtils;
import com.telrero.branorex.view.CircularProgressBar;

import java.util.List;

import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.db.model.EPubConstants;
import branorex.telrero.com.common.utils.ScreenUtils;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {
    private Context context;
    private List<EPubBean> ePubBeanList;
    /**
     * Created on first use by getStatus or getProgress, and then reused by both.
     */
    private EPubManager ePubManager;
    private OnItemClickListener onItemClickListener;

    public BookAdapter(Context context, List<EPubBean> ePubBeanList) {
        this.context = context;
        this.ePubBeanList = ePubBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_book, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        EPubBean ePubBean = ePubBeanList.get(position);
        if (ePubBean.getEpubCoverUrl() != null) {
            IImageUtils.getImage(context, holder.ivBookCover, ePubBean.getEpubCoverUrl());
        } else {
            // A recycled row shows no cover of the book it showed before.
            Glide.with(context).clear(holder.ivBookCover);
        }
        // The cover's width is known only after layout, so the height is set from inside a
        // one-shot global layout listener.
        ViewTreeObserver vto = holder.ivBookCover.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once per bind, and setLayoutParams
                // does not cause it to fire again.
                holder.ivBookCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams para = holder.ivBookCover.getLayoutParams();
                // With integer math, a width of 192 gives a height of 192 * 136 / 96 = 272, and a
                // width of 100 gives 13600 / 96 = 141.
                int height = holder.ivBookCover.getWidth() * 136 / 96;
                para.height = height;
                holder.ivBookCover.setLayoutParams(para);
            }

        });
        holder.tvBookTitle.setText(ePubBean.getEpubTitle());
        // A negative status counts as not yet known: the status stored by the manager is read and
        // written back into the bean, so later binds of this row skip the lookup.
        if (ePubBean.getEpubStatus() < 0) {
            int status = getStatus(ePubBean.getEpubId());
            ePubBean.setEpubStatus(status);
        }
        // Any status other than success or downloading falls back to the plain view with the
        // download icon.
        switch (ePubBean.getEpubStatus()) {
            case EPubConstants.EPUB_SUCCESS:
                showDownloadSuccessView(holder, ePubBean);
                break;
            case EPubConstants.EPUB_DOWNLOADING:
                showDownloadingView(holder, ePubBean.getDownloadProgress());
                break;
            default:
                showNormalView(holder);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is taken from the book's epub id, not from its position in the list.
        return ePubBeanList.get(position).getEpubId();
    }

    /**
     * A stored reading progress above zero is shown as a percentage, so 42 shows as "42%". A
     * progress of zero or less shows the new label instead.
     */
    public void showDownloadSuccessView(@NonNull ViewHolder holder, EPubBean ePubBean) {
        holder.ivBookDownload.setVisibility(View.GONE);
        holder.rlBookLoading.setVisibility(View.GONE);
        int progress = getProgress(ePubBean.getEpubId());
        if (progress > 0) {
            holder.tvBookProgress.setVisibility(View.VISIBLE);
            holder.tvNew.setVisibility(View.GONE);
            holder.tvBookProgress.setText(progress + "%");
        } else {
            holder.tvBookProgress.setVisibility(View.GONE);
            holder.tvNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bar's maximum is set to 100, so downloadProgress is read as a percentage from 0 to 100.
     */
    private void showDownloadingView(@NonNull ViewHolder holder, int downloadProgress) {
        holder.ivBookDownload.setVisibility(View.GONE);
        holder.rlBookLoading.setVisibility(View.VISIBLE);
        holder.tvBookProgress.setVisibility(View.VISIBLE);
        //正在下载
        holder.tvNew.setVisibility(View.GONE);
        holder.tvBookProgress.setText("下載中...");
        // The bar's ring width, colors and maximum are set again on every bind, so a recycled tile
        // always starts from the same bar look.
        holder.cpbBookProgress.setCircleWidth(ScreenUtils.dpToPx(context, 4));
        holder.cpbBookProgress.setPrimaryColor(context.getResources().getColor(R.color.white));
        holder.cpbBookProgress.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.cpbBookProgress.setMax(100);
        holder.cpbBookProgress.setProgress(downloadProgress);
    }

    /**
     * The download icon is the only state view left visible here.
     */
    private void showNormalView(@NonNull ViewHolder holder) {
        holder.rlBookLoading.setVisibility(View.GONE);
        holder.tvBookProgress.setVisibility(View.GONE);
        holder.ivBookDownload.setVisibility(View.VISIBLE);
        holder.tvNew.setVisibility(View.GONE);
    }

    private int getStatus(Integer epubId) {
        if (ePubManager == null) {
            ePubManager = new EPubManagerImpl(context);
        }
        return ePubManager.getEPubStatus(epubId);
    }

    private int getProgress(Integer epubId) {
        if (ePubManager == null) {
            ePubManager = new EPubManagerImpl(context);
        }
        return ePubManager.getProgress(epubId);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ePubBeanList == null ? 0 : ePubBeanList.size();
    }

    /**
     * The holder is an inner class so that its click handler can read the adapter's current
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_book_cover)
        ImageView ivBookCover;
        @BindView(R.id.tv_new)
        TextView tvNew;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_book_progress)
        TextView tvBookProgress;
        @BindView(R.id.iv_book_download)
        ImageView ivBookDownload;
        @BindView(R.id.cpb_book_progress)
        CircularProgressBar cpbBookProgress;
        @BindView(R.id.rl_book_loading)
        RelativeLayout rlBookLoading;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }

    /**
     * It can be set or replaced at any time, because each click reads the field afresh.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
