package com.telrero.branorex.adapter;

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
import com.telrero.branorex.utils.INumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists secret items, each either a folder or an audio. A click passes the bound item to the
 * listener.
 */
public class SecretAdapter extends RecyclerView.Adapter<SecretAdapter.ViewHolder> {

    private ArrayList<SecretData> secretDataList = new ArrayList<>();
    private SecretDataClickListener secretDataClickListener;

    //===============================================
    // method
    //===============================================

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_secret, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SecretData secretData = secretDataList.get(position);
        holder.title.setText(secretData.title);
        if (secretData.isFolder) {
            holder.icon.setImageResource(R.drawable.icon_folder);
            // Counts only the direct children, so subSecretDataList must not be null for a folder.
            holder.countDescription.setText(secretData.subSecretDataList.size() + "個項目");
        } else {
            holder.icon.setImageResource(R.drawable.icon_audio);
            // duration is divided by 1000 before formatting. For example, 125000 becomes 125, and
            // the id is appended after " | ".
            holder.countDescription.setText(
                    INumberUtils.formatTime(secretData.duration / 1000) + " | " + secretData.id);
        }
        // The listener is set on every bind, so a recycled view reports the item bound now, not
        // the one before.
        holder.itemView.setOnClickListener(view -> {
            // The listener is read at click time. If it is null, clicks are ignored.
            if (secretDataClickListener != null) {
                secretDataClickListener.clickSecretData(secretData);
            }
        });
    }

    public void setSecretDataClickListener(SecretDataClickListener secretDataClickListener) {
        this.secretDataClickListener = secretDataClickListener;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void updateUIByNewList(ArrayList<SecretData> secretDataList) {
        this.secretDataList = secretDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return secretDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.countDescription)
        TextView countDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    //===============================================
    // interface
    //===============================================

    public interface SecretDataClickListener {

        void clickSecretData(SecretData secretData);
    }

    //===============================================
    // inner model
    //===============================================

    public static class SecretData implements Serializable {

        /**
         * Items form a tree: folders hold children in subSecretDataList, and a child can link back
         * through parentSecretData. Serializing one item also writes every item reachable through
         * these links.
         */
        public String id;
        public String title;
        public String source;
        public boolean isFolder;
        /**
         * Divided by 1000 before display, so this is read as milliseconds.
         */
        public long duration;
        public long createTimestamp;
        public ArrayList<SecretData> subSecretDataList;
        public SecretData parentSecretData;
    }
}
