/*
 * Lists subject names, coloring the text of rows whose bean is marked clicked with the main color
 * and the others with a dark color, and drawing a divider under each row except the last.
 * Selection comes only from each bean's isClicked flag, which this adapter never changes.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.SubjectBeansCpaV2;

import java.util.List;

public class PopRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<PopRecyclerViewAdapterCpaV2.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<SubjectBeansCpaV2> listData;

    /**
     * Leaves every field null, so the adapter needs the two-argument constructor before it is
     * used.
     */
    public PopRecyclerViewAdapterCpaV2() {
    }

    public PopRecyclerViewAdapterCpaV2(Context context, List<SubjectBeansCpaV2> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_recyclerview_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.tvTitle = view.findViewById(R.id.tv_subject);
        holder.vLine = view.findViewById(R.id.view_line);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the color, so a recycled row never keeps another row's selection
        // color. Because the flag is only read here, whatever changes it must rebind the affected
        // rows for the change to show.
        if (listData.get(position).isClicked()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black333333));
        }
        holder.tvTitle.setText(listData.get(position).getName());
        // The last row hides its divider and the others show it. INVISIBLE keeps the divider's
        // space, so that row's height matches the others.
        if (position + 1 == listData.size()) {
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View vLine;

        public ViewHolder(View view) {
            super(view);

        }
    }
}
