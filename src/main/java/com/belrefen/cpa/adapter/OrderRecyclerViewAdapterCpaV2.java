/*
 * Shows a list of orders as cards, each with a product image, title, time, order number, original
 * price, a styled deal price and a status button, and opens one of two detail screens when a card
 * is tapped. RecyclerView calls onCreateViewHolder to inflate a card and cache its views in a
 * ViewHolder, then onBindViewHolder to fill those views from the OrderBeansCpaV2 at a position.
 * The list given to the constructor is kept by reference and read on every bind and tap. Each
 * bean's status string decides both how the button looks and which screen a tap opens.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.OrderDetailActivityCpaV2;
import com.belrefen.cpa.activity.OrderDetailPayActivityCpaV2;
import com.belrefen.cpa.beans.OrderBeansCpaV2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<OrderRecyclerViewAdapterCpaV2.ViewHolder> {

    public static final String TAG = OrderRecyclerViewAdapterCpaV2.class.getSimpleName();
    /**
     * Used to read colors, to tag image loads and to start the detail screens.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The caller's own list, not a copy: every count, bind and tap reads it, so edits to it appear
     * once the adapter is notified.
     */
    private List<OrderBeansCpaV2> listData;

    public OrderRecyclerViewAdapterCpaV2(Context context, List<OrderBeansCpaV2> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.rv_item_order, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // Each view is looked up once here and kept on the holder, so later binds reuse these
        // references instead of searching the card's views again.
        holder.ivPic = view.findViewById(R.id.iv_pic);
        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvTime = view.findViewById(R.id.tv_time);
        holder.tvNum = view.findViewById(R.id.tv_num);
        holder.tvPrice = view.findViewById(R.id.tv_price);
        holder.tvDealPrice = view.findViewById(R.id.tv_deal_price);
        holder.tvPay = view.findViewById(R.id.tv_pay);
        holder.linearLayout = view.findViewById(R.id.linearLayout);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Loads asynchronously and shows the placeholder while loading and on failure; fit()
        // scales the image to the view's size, and the mContext tag groups this request with that
        // context's others so they can be paused or cancelled together.
        Picasso.get().load(listData.get(position).getImgUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getTitle());
        holder.tvTime.setText(listData.get(position).getTime());
        holder.tvNum.setText("订单编号：" + listData.get(position).getNum());
        holder.tvPrice.setText("¥" + listData.get(position).getPrice());
        // The deal price gets two 40-pixel spans, one on its last two characters and one on the
        // leading ¥. For a deal price of "12.50" the text is "¥12.50" (length 6), so the first
        // span covers indexes 4 to 6, "50", and the second covers index 0, "¥". The deal price
        // must be at least one character long, or the start index is negative and setSpan throws.
        SpannableString string = new SpannableString("¥" + listData.get(position).getDealPrice());
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(40);
        string.setSpan(textSizeSpan, string.length() - 2, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The copy keeps the span set above, so string1 ends up with both spans.
        SpannableString string1 = new SpannableString(string);
        AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(40);
        string1.setSpan(textSizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvDealPrice.setText(string1);
        // Status "1" gets a pay button with white text; "2" and "4" get a grey finished label; "3"
        // gets a grey closed label. Any other status leaves the button's text and style as this
        // holder last had them.
        if (listData.get(position).getStatus().equals("1")) {
            holder.tvPay.setText("立即支付");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.white100));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg);
        } else if (listData.get(position).getStatus().equals("2") || listData.get(position).getStatus().equals("4")) {
            holder.tvPay.setText("已完成");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        } else if (listData.get(position).getStatus().equals("3")) {
            holder.tvPay.setText("已关闭");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        }
        // Each bind replaces the previous listener, and the new one looks up listData by the
        // bind-time position when the card is tapped.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole handler, so the exit call has to stay
                // last.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only status "1" opens the payment screen, and only that screen gets the pay URL,
                // goods id and category. Statuses "2", "3" and "4" open the plain detail screen,
                // which gets the pay method instead. Any other status makes the tap do nothing.
                if (listData.get(position).getStatus().equals("1")) {
                    Intent intent = new Intent(mContext, OrderDetailPayActivityCpaV2.class);
                    intent.putExtra("goodsTitle", listData.get(position).getTitle());
                    intent.putExtra("goodsImg", listData.get(position).getImgUrl());
                    intent.putExtra("goodsPrice", listData.get(position).getDealPrice());
                    intent.putExtra("goodsOriginPrice", listData.get(position).getPrice());
                    intent.putExtra("orderSn", listData.get(position).getNum());
                    intent.putExtra("payUrl", listData.get(position).getPayUrl());
                    intent.putExtra("orderTime", listData.get(position).getTime());
                    intent.putExtra("payTime", listData.get(position).getPayTime());
                    intent.putExtra("goodsId", listData.get(position).getId());
                    intent.putExtra("categoryId", listData.get(position).getCategoryId());
                    intent.putExtra("categoryName", listData.get(position).getCategoryName());
                    mContext.startActivity(intent);
                } else if (listData.get(position).getStatus().equals("2") || listData.get(position).getStatus().equals("3") || listData.get(position).getStatus().equals("4")) {
                    Intent intent1 = new Intent(mContext, OrderDetailActivityCpaV2.class);
                    intent1.putExtra("goodsTitle", listData.get(position).getTitle());
                    intent1.putExtra("goodsImg", listData.get(position).getImgUrl());
                    intent1.putExtra("goodsPrice", listData.get(position).getDealPrice());
                    intent1.putExtra("goodsOriginPrice", listData.get(position).getPrice());
                    intent1.putExtra("orderSn", listData.get(position).getNum());
                    intent1.putExtra("payWay", listData.get(position).getPayWay());
                    intent1.putExtra("orderTime", listData.get(position).getTime());
                    intent1.putExtra("payTime", listData.get(position).getPayTime());
                    mContext.startActivity(intent1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Holds no logic; onCreateViewHolder fills its fields right after constructing it, so they are
     * null only between those two steps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvTime;
        TextView tvNum;
        TextView tvPrice;
        TextView tvDealPrice;
        TextView tvPay;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
