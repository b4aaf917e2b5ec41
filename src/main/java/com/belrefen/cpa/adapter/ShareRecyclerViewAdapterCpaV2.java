/*
 * Binds each article to its title, its publish date and an optional picture. The three views are
 * found once per holder; each bind sets both texts and then either hides the picture or shows it
 * and starts a Picasso load. The list is the caller's own object, so changes appear only after the
 * caller notifies.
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
import com.belrefen.cpa.beans.QABeansCpaV2;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds shared articles: title, publish date and picture. The caller stores an empty litpic as
 * "empty", and such a row shows no picture.
 */
public class ShareRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<ShareRecyclerViewAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * Used only as the tag on Picasso requests, so loads can be paused or cancelled by context.
     */
    private Context mContext;

    private List<QABeansCpaV2> listData;

    public ShareRecyclerViewAdapterCpaV2(Context context, List<QABeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_share, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(listData.get(position).getTitle());
        holder.tvTime.setText(listData.get(position).getPubdate());
        // Both branches set the visibility, so a recycled row never keeps another row's state.
        if (listData.get(position).getLitPic().equals("empty")) {
            // GONE takes the picture out of the layout, so the row shrinks to its texts rather
            // than leaving a blank space. getLitPic must not return null, because equals is called
            // on it.
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            // fit() scales to the measured size of the view. Picasso replaces any earlier request
            // into the same view, so a recycled row does not show the previous picture once this
            // load starts.
            Picasso.get().load(listData.get(position).getLitPic()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPic);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The fields are filled in by onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
