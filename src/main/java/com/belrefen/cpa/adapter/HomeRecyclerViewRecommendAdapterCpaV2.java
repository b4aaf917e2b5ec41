/*
 * Shows recommended items, each as a rounded picture above a title. The two-argument constructor
 * stores the context, an inflater and the caller's list. The holder caches the picture and title
 * views when it is created, and binding loads the image with Picasso and sets the title. The item
 * count is the live size of that list.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.HomeRecommendBeansCpaV2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerViewRecommendAdapterCpaV2 extends RecyclerView.Adapter<HomeRecyclerViewRecommendAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    private List<HomeRecommendBeansCpaV2> listData;

    public HomeRecyclerViewRecommendAdapterCpaV2(Context context, List<HomeRecommendBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    /**
     * Leaves every field null. onCreateViewHolder, onBindViewHolder and getItemCount all
     * dereference those fields.
     */
    public HomeRecyclerViewRecommendAdapterCpaV2() {
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_home_recommend, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty image URL is passed as null, which Picasso answers with the placeholder alone.
        // The placeholder also shows while loading and on failure, and fit() defers the load
        // until the view has its size.
        String imageUrl = listData.get(position).getImageUrl();
        // A null image URL throws on isEmpty before Picasso is reached. tag(mContext) groups every
        // load started for this context, so they can be paused or cancelled together.
        Picasso.get().load(imageUrl.isEmpty() ? null : imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now, since the adapter keeps no copy.
        return listData.size();
    }




    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
