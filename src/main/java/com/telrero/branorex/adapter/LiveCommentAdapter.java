package com.telrero.branorex.adapter;

import android.content.Context;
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
import com.telrero.branorex.http.model.data.LiveCommentBean;
import com.telrero.branorex.listener.OnItemClickListener;

import java.util.List;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * Shows live comments from the list given to the constructor. That list is kept as is, so outside
 * changes need a notify call.
 */
public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.ViewHolder> {
    private Context context;
    private List<LiveCommentBean> liveCommentBeanList;

    private OnItemClickListener onItemClickListener;

    public LiveCommentAdapter(Context context, List<LiveCommentBean> liveCommentBeanList) {
        this.context = context;
        this.liveCommentBeanList = liveCommentBeanList;
    }

    @Override
    public LiveCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCommentAdapter.ViewHolder holder, int position) {
        LiveCommentBean liveCommentBean = liveCommentBeanList.get(position);

        // Only the first row shows the head view. Both branches set visibility because a recycled
        // holder keeps its earlier state.
        if (position > 0) {
            holder.vHead.setVisibility(View.GONE);
        } else {
            holder.vHead.setVisibility(View.VISIBLE);
        }
        // The unread count may be null. Null and zero both hide the dot, and the null check comes
        // first so the value is never unboxed while null.
        if (liveCommentBean.getLiveCommentNumUnread() != null && liveCommentBean.getLiveCommentNumUnread() > 0) {
            holder.ivCommentPoint.setVisibility(View.VISIBLE);
        } else {
            holder.ivCommentPoint.setVisibility(View.GONE);
        }
        holder.tvCommentTitle.setText(liveCommentBean.getLiveLessonName());
        holder.tvCommentContent.setText(liveCommentBean.getLiveCommentContent());
        holder.tvCommentTime.setText(IDateUtils.getYYMMDDFormat(liveCommentBean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return liveCommentBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An inner class, so onClick reads the adapter's listener at click time. A listener set after
     * binding still takes effect.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.v_head)
        View vHead;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.iv_comment_point)
        ImageView ivCommentPoint;
        @BindView(R.id.tv_comment_title)
        TextView tvCommentTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }

}
