/*
 * Renders a grid of course goods from a list the caller owns. onCreateViewHolder inflates a cell
 * and caches its three views in the holder. onBindViewHolder loads the picture with Picasso,
 * writes the name and price, and sets a click that opens the course detail screen with that goods
 * id.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.beans.ClassMain1BeansCpaV2;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Type-1 course section, a two-column grid cell: picture, name and price. A tap opens the goods.
 */
public class ClassMain1RecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<ClassMain1RecyclerViewAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * The adapter keeps the caller's list rather than a copy, so edits to it show only after the
     * caller notifies the adapter.
     */
    private List<ClassMain1BeansCpaV2> listData;

    public ClassMain1RecyclerViewAdapterCpaV2(Context context, List<ClassMain1BeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_class_main1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // fit() resizes the image to the ImageView's measured size; the placeholder covers both
        // loading and failure, and tagging with the context groups these requests.
        Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPic);
        holder.tvName.setText(listData.get(position).getName());
        // The price gets a yuan sign in front; for example, price "99" shows as ¥99.
        holder.tvPrice.setText("¥" + listData.get(position).getPrice());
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
         * These fields are filled in onCreateViewHolder, right after construction, not in this
         * class.
         */
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
