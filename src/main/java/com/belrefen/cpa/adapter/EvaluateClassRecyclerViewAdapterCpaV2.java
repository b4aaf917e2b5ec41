/*
 * Binds a list of review entries to RecyclerView rows, each showing a user name, a publish time,
 * the review text, a circular avatar and a five-star rating. onCreateViewHolder inflates
 * rv_item_exaluate and caches its nine views on the holder once, so onBindViewHolder only has to
 * set values: the text fields come straight from the bean, the avatar is loaded through Picasso
 * with head_default as both placeholder and error image, and the stars are set through
 * ViewHolder.score. The list given to the constructor is kept by reference, and getItemCount reads
 * its size on each call.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.EvaluateClassBeansCpaV2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Each row's views are looked up once in onCreateViewHolder and stored on the holder.
 * onBindViewHolder then fills those views for whatever position the RecyclerView asks for.
 */
public class EvaluateClassRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<EvaluateClassRecyclerViewAdapterCpaV2.ViewHolder> {
    private Context mContext;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up on the next bind
     * or count once the RecyclerView is notified.
     */
    private List<EvaluateClassBeansCpaV2> listData;

    /**
     * Leaves inflater and listData null, so onCreateViewHolder and getItemCount rely on the
     * two-argument constructor having been used instead.
     */
    public EvaluateClassRecyclerViewAdapterCpaV2() {
    }

    public EvaluateClassRecyclerViewAdapterCpaV2(Context context, List<EvaluateClassBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves adding the row to the RecyclerView itself.
        View view = inflater.inflate(R.layout.rv_item_exaluate, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Doing every findViewById here, once per holder, means a recycled holder is rebound
        // without any further lookups.
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.tvTime = view.findViewById(R.id.tv_time);
        viewHolder.tvContent = view.findViewById(R.id.tv_content);
        viewHolder.ivHead = view.findViewById(R.id.iv_head);
        viewHolder.ivStar1 = view.findViewById(R.id.iv_star1);
        viewHolder.ivStar2 = view.findViewById(R.id.iv_star2);
        viewHolder.ivStar3 = view.findViewById(R.id.iv_star3);
        viewHolder.ivStar4 = view.findViewById(R.id.iv_star4);
        viewHolder.ivStar5 = view.findViewById(R.id.iv_star5);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i indexes listData directly, and each text is set unchanged with no formatting.
        viewHolder.tvName.setText(listData.get(i).getUsername());
        viewHolder.tvTime.setText(listData.get(i).getPublishTime());
        viewHolder.tvContent.setText(listData.get(i).getContent());
        // 处理ivHead
        Picasso.get()
                .load(listData.get(i).getHead())
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .fit()
                .into(viewHolder.ivHead);

        // Every branch of score sets all five stars, so a recycled row never keeps star icons from
        // the item it showed before.
        viewHolder.score(listData.get(i).getScore());
    }

    @Override
    public int getItemCount() {
        // The row count is simply the list size, so an empty list shows no rows.
        return listData.size();
    }

    /**
     * An inner class with package-private fields so the adapter can assign the views directly
     * after inflation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        CircleImageView ivHead;
        ImageView ivStar1;
        ImageView ivStar2;
        ImageView ivStar3;
        ImageView ivStar4;
        ImageView ivStar5;

        /**
         * Only passes the row to the base class; the view fields are filled in later by
         * onCreateViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        // 处理星星显示
        private void score(String score) {
            // For "N" from "1" to "5", the first N stars get icon_stars_xl and the rest get
            // icon_stars_xl_1. For example, "3" gives three of the first and two of the second.
            // Any other value, including "0", gives five of the second.
            switch (score) {
                case "1":
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case "2":
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case "3":
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case "4":
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
                case "5":
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl);
                    break;
                default:
                    ivStar1.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar2.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar3.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar4.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    ivStar5.setBackgroundResource(R.drawable.icon_stars_xl_1);
                    break;
            }
        }

    }
}
