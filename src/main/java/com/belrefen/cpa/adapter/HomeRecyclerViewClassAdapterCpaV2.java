/*
 * Shows each class as its cover image and its title, looking both views up once per holder. The
 * click listener is replaced on every bind and reads the bean from the list at the bound position
 * when tapped. It then enqueues a form POST of the id and title with the stored token as tokenId,
 * and starts ClassDetailActivityCpaV2 with the id and the detail image URL as extras. The list is
 * kept by reference, so the caller edits it and then notifies the adapter.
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
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.ClassDetailActivityCpaV2;
import com.belrefen.cpa.beans.HomeClassBeansCpaV2;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Binds classes as a cover with its title. Tapping one opens its detail screen and posts the
 * behaviour record, answered by BehaviorRecordClassCallback.
 */
public class HomeRecyclerViewClassAdapterCpaV2 extends RecyclerView.Adapter<HomeRecyclerViewClassAdapterCpaV2.ViewHolder> {

    public static final String TAG = HomeRecyclerViewClassAdapterCpaV2.class.getSimpleName();

    private LayoutInflater inflater;

    private Context mContext;

    private List<HomeClassBeansCpaV2> listData;

    /**
     * Opened once; the token is read from it at each post, not cached here.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The home tab passes "" as from; nothing here depends on it.
     */
    public HomeRecyclerViewClassAdapterCpaV2(Context context, List<HomeClassBeansCpaV2> listData, String from) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
        this.sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.rv_item_home_class, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind starts a new load into the reused ImageView. Picasso cancels any earlier
        // request into the same view, so a recycled row does not end up with the previous cover.
        Picasso.get().load(listData.get(position).getCover()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(mContext).into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getTitle());
        // Setting a new listener on each bind replaces the old one, so a recycled row acts on the
        // position it was most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read at click time using the position captured at bind, so the list
                // must still have an item at that index.
                HomeClassBeansCpaV2 bean = listData.get(position);
                postBehaviorRecord(bean.getId(), bean.getTitle());
                Intent intent = new Intent(mContext, ClassDetailActivityCpaV2.class);
                // The detail screen reads the class id as "tid" and the image URL as "detail_img".
                intent.putExtra("tid", bean.getId());
                intent.putExtra("detail_img", bean.getDetailImgUrl());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Posts type "class", the id and the title as a form, with the stored token in the tokenId
     * header. A new BehaviorRecordClassCallback, given this adapter, receives the response.
     */
    private void postBehaviorRecord(String id, String title) {
        RequestBody body = new FormBody.Builder().add("type", "class").add("id", id).add("title", title).build();
        Request request = new Request.Builder().url("https://api.example/index/v1/behavior")
                .addHeader("tokenId", sharedPreferences.getString("token", "")).post(body).build();
        // The call is enqueued, not executed directly, so the tap handler returns at once and the
        // callback runs on OkHttp's dispatcher threads.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new BehaviorRecordClassCallback(this));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The fields are set by onCreateViewHolder after construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
