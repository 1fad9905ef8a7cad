/*
 * Lists countries in a RecyclerView, one row per country that shows its name and its code prefixed
 * with a plus sign. Each holder binds its views through ButterKnife and handles its own row
 * clicks. A click passes only the clicked row view to the listener that was set through
 * setOnItemClickListener, and clicks are ignored while no listener is set.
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
import com.telrero.branorex.http.model.CountryModel;
import com.telrero.branorex.listener.OnItemClickListener;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {
    private Context context;
    /**
     * The list is kept by reference; rows change only after the adapter is notified.
     */
    private List<CountryModel> countryList;
    private OnItemClickListener onItemClickListener;

    public CountryListAdapter(Context context, List<CountryModel> countryList) {
        this.context = context;
        this.countryList = countryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent, not attached, so the root's layout_ attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CountryModel countryModel = countryList.get(position);
        // A code of 44 is shown as "+44".
        holder.tvCountryCode.setText("+" + countryModel.code);
        holder.tvCountryName.setText(countryModel.country);
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    /**
     * The holder is an inner class so that it reads the adapter's current listener on every click.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_country_name)
        TextView tvCountryName;
        @BindView(R.id.tv_country_code)
        TextView tvCountryCode;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No position is passed on, so the listener has to find the country from the clicked
            // view.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    }

    /**
     * It can be set after the holders exist, because each click reads this field afresh.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
