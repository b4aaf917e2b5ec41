/*
 * Renders course goods as text-only rows from a list the caller owns. onCreateViewHolder inflates
 * a row and caches its three text views. onBindViewHolder writes the name, intro and learner
 * count, and sets a click that opens the course detail screen with that goods id.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.beans.ClassMain1BeansCpaV2;

import java.util.List;

/**
 * Type-3 course section, a text row: name, intro and the number of learners. A tap opens the
 * goods.
 */
public class ClassMain3RecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<ClassMain3RecyclerViewAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * The adapter keeps the caller's list rather than a copy, so edits appear only after the
     * caller notifies the adapter.
     */
    private List<ClassMain1BeansCpaV2> listData;

    public ClassMain3RecyclerViewAdapterCpaV2(Context context, List<ClassMain1BeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_class_main3, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Each view is found once here, so binding a recycled row does not search the tree again.
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvIntro = (TextView) view.findViewById(R.id.tv_intro);
        viewHolder.tvNumber = (TextView) view.findViewById(R.id.tv_number);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(listData.get(position).getName());
        holder.tvIntro.setText(listData.get(position).getIntro());
        // The count is followed by a fixed suffix; for example, number "120" shows as 120人已学.
        holder.tvNumber.setText(listData.get(position).getNumber() + "人已学");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                // The goods id travels to the detail screen as the "goodsId" extra.
                intent.putExtra("goodsId", listData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by onCreateViewHolder right after construction, not by this constructor.
         */
        TextView tvName;
        TextView tvIntro;
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
