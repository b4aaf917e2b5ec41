/*
 * Binds each article to a row of two text views, its title and its publish date, which are found
 * once per holder in onCreateViewHolder. No click listener is set, and the Context is used only to
 * get the inflater.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.QABeansCpaV2;

import java.util.List;

/**
 * Binds article rows, a title over its publish date. It holds the caller's list itself, so the
 * caller notifies after changing it.
 */
public class QARecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<QARecyclerViewAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * The same list object the caller passed; its size gives the row count and positions index it
     * directly.
     */
    private List<QABeansCpaV2> listData;

    public QARecyclerViewAdapterCpaV2(Context context, List<QABeansCpaV2> listData) {
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_qa, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row only ever shows this item's values.
        // The publish date string is shown as is.
        holder.tvTitle.setText(listData.get(position).getTitle());
        holder.tvTime.setText(listData.get(position).getPubdate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return listData.size();
    }

    /**
     * The fields are filled in by onCreateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
