/*
 * Shows the replies to one live comment in a RecyclerView. When a comment bean is set, position 0
 * is a header row that holds the comment text, and every reply is shifted down by one.
 * getItemViewType decides which rows are headers, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder dispatches on the holder class. The setters replace the reply list or the
 * comment without notifying the view, so the caller has to trigger a redraw afterwards.
 */
package com.telrero.branorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.LiveCommentBean;
import com.telrero.branorex.http.model.data.ReplyBean;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.BaseHolder> {
    private Context context;
    /**
     * TYPE_HEADER is 0 and TYPE_REPLY is 1; onCreateViewHolder depends on these exact values.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_REPLY = 1;
    private List<ReplyBean> replyList;
    private LiveCommentBean liveCommentBean;

    public CommentReplyAdapter(Context context, List<ReplyBean> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is passed in where a position is expected. That maps each type back to
        // itself: with a comment set, 0 gives TYPE_HEADER and 1 gives TYPE_REPLY, and with no
        // comment, both give TYPE_REPLY.
        int type = getItemViewType(viewType);
        BaseHolder holder = null;
        switch (type) {
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(context).inflate(R.layout.item_reply_header, parent, false);
                holder = new HeaderHolder(headerView);
                break;
            case TYPE_REPLY:
                View replyView = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
                holder = new ReplyHolder(replyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Dispatching on the holder's class keeps each bind with the layout that was inflated for
        // it.
        if (holder instanceof HeaderHolder) {
            initHeaderData((HeaderHolder) holder);
        } else if (holder instanceof ReplyHolder) {
            initReplyData((ReplyHolder) holder, position);
        }
    }

    private void initReplyData(ReplyHolder holder, int position) {
        try {
            ReplyBean replyBean = null;
            // With a comment set, the header takes position 0, so position 1 reads replyList index
            // 0. Without a comment, positions line up with the list.
            if (liveCommentBean != null) {
                replyBean = replyList.get(position - 1);
            } else {
                replyBean = replyList.get(position);
            }
            holder.tvReplyContent.setText(replyBean.getReplyContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderData(HeaderHolder holder) {
        // The teacher title shows only when there is at least one reply.
        if (replyList.size() > 0) {
            holder.tvTeacherTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTeacherTitle.setVisibility(View.GONE);
        }
        // A header row exists only when liveCommentBean is not null, so it is never null here.
        holder.tvCommentContent.setText(liveCommentBean.getLiveCommentContent());
    }

    @Override
    public int getItemCount() {
        // An extra row is counted for the header only when a comment is set: 3 replies with a
        // comment give 4 rows.
        if (liveCommentBean == null)return replyList.size();
        return replyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a comment, every position is a reply; with a comment, only position 0 is the
        // header.
        if (liveCommentBean==null || position != 0) {
            return TYPE_REPLY;
        }
        return TYPE_HEADER;
    }

    /**
     * No notify is sent, so the new list shows only after the caller refreshes the adapter.
     */
    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * Setting or clearing the comment changes the row count and shifts every reply by one, so a
     * full refresh has to follow.
     */
    public void setLiveCommentBean(LiveCommentBean liveCommentBean) {
        this.liveCommentBean = liveCommentBean;
    }

    class ReplyHolder extends BaseHolder {
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;

        ReplyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderHolder extends BaseHolder {
        @BindView(R.id.tv_teacher_title)
        TextView tvTeacherTitle;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A common base type, so that one adapter can hold both header rows and reply rows.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
