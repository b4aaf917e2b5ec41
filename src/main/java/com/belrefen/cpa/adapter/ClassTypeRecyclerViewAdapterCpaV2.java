/*
 * Binds category rows by inflating a fresh child view for each goods into the row's container,
 * since only the category name and that container are looked up when the holder is made. Each bind
 * clears the container first, so the child count always equals the current category's goods count.
 * A tap on a child runs two steps in order: it enqueues a form POST of that goods' id and name,
 * with the stored token in the tokenId header, and then starts NewClassDetailActivityCopy. The
 * POST is asynchronous, so opening the detail screen never waits on the network.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.beans.ClassAllTypeBeanCpaV2;
import com.belrefen.cpa.beans.GoodslistBeanCpaV2;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One row per course category: its name over its goods, which are rebuilt on every bind. A tapped
 * goods posts the behaviour record (answered by BehaviorRecordTypeCallback) and opens its detail.
 */
public class ClassTypeRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<ClassTypeRecyclerViewAdapterCpaV2.ViewHolder> {

    public static final String TAG = ClassTypeRecyclerViewAdapterCpaV2.class.getSimpleName();

    private LayoutInflater inflater;

    private Context mContext;

    private List<ClassAllTypeBeanCpaV2> listData;

    /**
     * Opened once in the constructor. The token is read from it on each tap rather than kept here,
     * so a token saved later is still the one sent.
     */
    private SharedPreferences sharedPreferences;

    public ClassTypeRecyclerViewAdapterCpaV2(Context context, List<ClassAllTypeBeanCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
        this.sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_class_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The row's own views are found once per holder. The goods children are found on every
        // bind because they are inflated anew each time.
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.linGoods = (LinearLayout) view.findViewById(R.id.lin_goods);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(listData.get(position).getCategoryName());
        // Holders are recycled, so this clearing is required. Without it, a row reused for a
        // category with 2 goods would show the previous category's 3 goods followed by the new 2.
        holder.linGoods.removeAllViews();
        // getGoodslistBeans must return a non-null list; an empty list leaves the row with only
        // its name. goods is final, so each listener keeps its own goods object instead of looking
        // it up by position later.
        for (final GoodslistBeanCpaV2 goods : listData.get(position).getGoodslistBeans()) {
            // The child is inflated against the container without attaching it, so it takes the
            // container's layout params and addView below attaches it exactly once. Each child
            // shows the image, name, intro and price. The price text is prefixed as given, so
            // "99.00" shows as "¥99.00".
            View item = inflater.inflate(R.layout.rv_item_class_main2, holder.linGoods, false);
            // fit() waits until the ImageView is measured and scales the image to it. The same
            // placeholder covers both loading and failure. Tagging with the context lets loads be
            // paused or cancelled by that tag.
            Picasso.get().load(goods.getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into((ImageView) item.findViewById(R.id.iv_pic));
            ((TextView) item.findViewById(R.id.tv_name)).setText(goods.getName());
            ((TextView) item.findViewById(R.id.tv_intro)).setText(goods.getIntro());
            ((TextView) item.findViewById(R.id.tv_price)).setText("¥" + goods.getPrice());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record goes out before the launch. Because the request is only enqueued,
                    // it does not delay the launch, and a failed request does not stop the detail
                    // screen from opening.
                    postBehaviorRecord(goods.getId(), goods.getName());
                    Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                    // The detail screen reads the goods id under the key "goodsId".
                    intent.putExtra("goodsId", goods.getId());
                    mContext.startActivity(intent);
                }
            });
            holder.linGoods.addView(item);
        }
    }

    /**
     * Builds a form of type, id and title and posts it with the stored token as tokenId. The
     * response is handled by a new BehaviorRecordTypeCallback that is given this adapter.
     */
    private void postBehaviorRecord(String id, String title) {
        RequestBody body = new FormBody.Builder().add("type", "type").add("id", id).add("title", title).build();
        Request request = new Request.Builder().url("https://api.example/index/v1/behavior")
                .addHeader("tokenId", sharedPreferences.getString("token", "")).post(body).build();
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback does not run on
        // the main thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new BehaviorRecordTypeCallback(this));
    }

    @Override
    public int getItemCount() {
        // One row per category. The number of goods does not affect this count, because goods are
        // nested views inside a row.
        return listData.size();
    }

    /**
     * The fields are filled in by onCreateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout linGoods;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
