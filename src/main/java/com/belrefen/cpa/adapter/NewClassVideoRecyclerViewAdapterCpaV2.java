/*
 * Adapter that lists NewClassVideoBeansCpaV2 items, such as those built by the detail adapter, as
 * rows with a state label and a background. Each row's title is the item's xy prefix followed by
 * its name. An item whose isclick is "0" shows 已学完 or 未学习 from its study record status; any other
 * isclick value marks it 学习中 with the alternate background. The adapter only reads isclick and
 * never changes it.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.NewClassVideoBeansCpaV2;

import java.util.List;

public class NewClassVideoRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<NewClassVideoRecyclerViewAdapterCpaV2.ViewHolder> {
    private List<NewClassVideoBeansCpaV2> listData;
    private Context mContext;
    private LayoutInflater inflater;

    public NewClassVideoRecyclerViewAdapterCpaV2(Context mContext, List<NewClassVideoBeansCpaV2> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up here and stored on the holder, because the ViewHolder constructor
        // does not look them up.
        View view = inflater.inflate(R.layout.rv_item_new_class_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        holder.tvState = (TextView) view.findViewById(R.id.tv_state);
        holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewClassVideoRecyclerViewAdapterCpaV2.ViewHolder holder, final int position) {
        // Example: xy "1-2 " and name "Intro" give "1-2 Intro".
        holder.tvName.setText( listData.get(position).getXy() + listData.get(position).getName());
        // Resets the background before the branches, since a recycled holder may still show the
        // new_class_item_rid16_bg1 background from an earlier bind.
        holder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
        // isclick "0" means the item is not the one in progress, so its label comes from the study
        // record: status "2" means finished.
        if (listData.get(position).getIsclick().equals("0")) {
            if (listData.get(position).getStudyRecordStatus().equals("2")) {
                holder.tvState.setText("已学完");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                holder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
            } else {
                holder.tvState.setText("未学习");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.grey999999));
                holder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg);
            }
        } else {
            holder.tvState.setText("学习中");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
            holder.relativeLayout.setBackgroundResource(R.drawable.new_class_item_rid16_bg1);
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Only holds references; onCreateViewHolder fills in the fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }


}
