/*
 * Shows a list of progress steps, each with a name, a description and a state tip. The holder
 * caches the item's views when it is created. Binding picks one of three styles from the element's
 * isArrive string: "1", "2", or any other value. Like the other adapters, it keeps the caller's
 * list by reference and reports its live size.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.beans.HomeProgressBeansCpaV2;

import java.util.List;

public class HomeRecyclerViewProgressAdapterCpaV2 extends RecyclerView.Adapter<HomeRecyclerViewProgressAdapterCpaV2.ViewHolder> {

    private LayoutInflater inflater;

    private Context mContext;

    private List<HomeProgressBeansCpaV2> listData;

    public HomeRecyclerViewProgressAdapterCpaV2(Context context, List<HomeProgressBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_home_progress, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tvTip = (TextView) view.findViewById(R.id.tv_tip);
        viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.linBg = (LinearLayout) view.findViewById(R.id.lin_bg);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(listData.get(position).getName());
        holder.tvContent.setText(listData.get(position).getDescribe());
        // Value "1" hides the tip and uses the dim badge and the plain background, with dark name
        // and main-colour content. Each of the three branches sets the same seven properties, so a
        // recycled holder never keeps styling from the item it showed before. A null isArrive
        // throws at this first equals call.
        if (listData.get(position).getIsArrive().equals("1")){
            // INVISIBLE rather than GONE keeps the tip's space, so rows line up whether or not the
            // tip shows.
            holder.tvTip.setVisibility(View.INVISIBLE);
            holder.tvTip.setText("未来");
            holder.tvTip.setBackgroundResource(R.drawable.home_sign0);
            holder.tvTip.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black333333));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            holder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg0);
        }else if (listData.get(position).getIsArrive().equals("2")){
            // Value "2" is the only case where the tip is visible, with the highlighted badge,
            // white text and the highlighted background.
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText("当前");
            holder.tvTip.setBackgroundResource(R.drawable.home_sign);
            holder.tvTip.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black333333));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            holder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg);
        }else {
            holder.tvTip.setVisibility(View.INVISIBLE);
            holder.tvTip.setText("过去");
            holder.tvTip.setBackgroundResource(R.drawable.home_sign0);
            holder.tvTip.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            holder.linBg.setBackgroundResource(R.drawable.progress_rid8_bg0);
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }




    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTip;
        TextView tvContent;
        LinearLayout linBg;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
