/*
 * Lists plan tasks, each a title with a claim button whose look shows whether the task has been
 * claimed. A tap first claims the task on the server, then opens its page in a web view. Binding
 * styles the button from the bean's receive flag and wires the tap to clickTask. clickTask posts
 * the task id with the stored token, and every outcome opens HomeWebViewActivityCpaV2 with the
 * task's title and URL. Only a response whose info is "ok" also sets the flag and restyles the
 * button.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.beans.PlanTaskBeansCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanTaskRecyclerViewAdapterCpaV2 extends RecyclerView.Adapter<PlanTaskRecyclerViewAdapterCpaV2.ViewHolder> {

    private static final String TAG = PlanTaskRecyclerViewAdapterCpaV2.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<PlanTaskBeansCpaV2> listData;
    /**
     * Opened once in the constructor, but the token is read from it on every claim, so a token
     * saved later is still sent.
     */
    SharedPreferences sharedPreferences;

    /**
     * Leaves every field null, while binding, counting and claiming all use them, so the adapter
     * needs the other constructor before it is attached.
     */
    public PlanTaskRecyclerViewAdapterCpaV2() {
    }

    public PlanTaskRecyclerViewAdapterCpaV2(Context context, List<PlanTaskBeansCpaV2> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        listData = list;
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_task, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvReceive = view.findViewById(R.id.tv_receive);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(listData.get(position).getTitle());
        // Both branches set the text, color and background, so a recycled holder never keeps the
        // previous row's style. Only "1" counts as claimed; any other value shows the plain claim
        // button.
        if (listData.get(position).getReceive().equals("1")){
            holder.tvReceive.setText("再次领取");
            holder.tvReceive.setTextColor(Color.parseColor("#FF7956"));
            holder.tvReceive.setBackgroundResource(R.drawable.task_rid4_bg2);
        } else {
            holder.tvReceive.setText("领取");
            holder.tvReceive.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvReceive.setBackgroundResource(R.drawable.task_rid4_bg1);
        }
        // Hands clickTask the bind-time position and this holder's button, which clickTask
        // restyles after a successful claim.
        holder.tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clickTask(position, holder.tvReceive);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // Claims the task, then opens its page whether or not the request succeeded.
    private void clickTask(final int position, final TextView view) {
        // The request is tagged with this adapter, so its pending claims can be cancelled by that
        // tag, and connect, read and write each time out after 10 seconds. A missing token is sent
        // as an empty header.
        OkHttpUtils.post()
                .url("https://api.example/index/v1/apptask")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("taskid", listData.get(position).getId())
                .tag(PlanTaskRecyclerViewAdapterCpaV2.this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs on network failure or timeout, and also for a response that
                        // onResponse cannot parse. The page still opens, but the flag is not set
                        // and the button keeps its style.
                        Intent intent = new Intent(mContext, HomeWebViewActivityCpaV2.class);
                        intent.putExtra("title", listData.get(position).getTitle());
                        intent.putExtra("url", listData.get(position).getUrl());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "onResponse: " + jsonObject);
                            // Both "code" and "info" must be present. If either is missing or the
                            // body isn't JSON, the catch opens the page as a failed request does,
                            // without the restyle.
                            jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // The page opens before info is checked, so it opens for any code and
                            // any info; an info other than "ok" only skips the restyle.
                            Intent intent = new Intent(mContext, HomeWebViewActivityCpaV2.class);
                            intent.putExtra("title", listData.get(position).getTitle());
                            intent.putExtra("url", listData.get(position).getUrl());
                            mContext.startActivity(intent);
                            // Only info "ok" restyles the button, and marks the task claimed in
                            // listData so a later rebind keeps that style.
                            if (info.equals("ok")){
                                listData.get(position).setReceive("1");
                                view.setText("再次领取");
                                view.setTextColor(Color.parseColor("#FF7956"));
                                view.setBackgroundResource(R.drawable.task_rid4_bg2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Passing null as the call is harmless because onError never reads it;
                            // this line reuses onError's page opening for a bad response.
                            onError(null, e, id);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvReceive;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
