/*
 * Binds live-broadcast entries to home-screen rows and handles taps according to each entry's live
 * tag: 未开始 (not started), 回放 (replay), or any other tag such as 直播中 (live now). Tapping the button
 * of a not-started entry books it with a POST that carries the stored token. Tapping the row of a
 * not-started entry opens its detail page instead. For replay entries, a tap sends a statistics
 * POST and opens the replay URL in a web view. For any other tag, a tap sends the same POST and
 * starts a live SDK login, which opens LivePlayActivity on success. A successful booking is
 * reported to an optional OnYyClickListener.
 */
package com.belrefen.cpa.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.beans.HomeBroadcastBeansCpaV2;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecyclerViewBroadcastAdapterCpaV2 extends RecyclerView.Adapter<HomeRecyclerViewBroadcastAdapterCpaV2.ViewHolder> {
    public static final String TAG = HomeRecyclerViewBroadcastAdapterCpaV2.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<HomeBroadcastBeansCpaV2> listData;
    /**
     * Opened in the constructor and read for the "token" key on each request; a missing token is
     * sent as an empty string header.
     */
    SharedPreferences sharedPreferences;

    // live
    private String userId = "YOUR_CC_USER_ID";
    /**
     * Blank by default; doLiveLogin only sets a group id on the login info when this trims to a
     * non-empty string.
     */
    private String mGroupId = "";

    public HomeRecyclerViewBroadcastAdapterCpaV2(Context context, List<HomeBroadcastBeansCpaV2> listData) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;

        // 个人信息
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 点击立即预约
     */
    public interface OnYyClickListener {
        /**
         * Called after a successful booking. content is the event title, school is fixed text, st
         * is start_time from the response and et is st plus 3600 in the same units. minute is
         * (tips_time - start_time) / 60 using integer division, so tips_time 1600 and start_time
         * 1000 give 10, while tips_time 400 gives -10.
         */
        void onYyClickListener(String content, String school, long st, long et, int minute);
    }

    /**
     * Stays null until a caller sets it, and yy checks for null before calling it, so booking
     * works without a listener.
     */
    private OnYyClickListener onYyClickListener;

    public void setOnYyClickListener(OnYyClickListener onYyClickListener) {
        this.onYyClickListener = onYyClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rv_item_home_broadcast, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivPic = view.findViewById(R.id.iv_pic);
        viewHolder.tvName = view.findViewById(R.id.tv_name);
        viewHolder.tvTime = view.findViewById(R.id.tv_time);
        viewHolder.tvIsFree = view.findViewById(R.id.tv_is_free);
        viewHolder.ivYy = view.findViewById(R.id.iv_yy);
        viewHolder.linearLayout = view.findViewById(R.id.linearLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Tagging the request with mContext lets Picasso pause or cancel all image loads for that
        // context by tag.
        Picasso.get()
                .load(listData.get(position).getImageUrl())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(viewHolder.ivPic);
        viewHolder.tvName.setText(listData.get(position).getTitle());
        viewHolder.tvTime.setText(listData.get(position).getStartTime());
        // A new listener is set on every bind and replaces the previous one, capturing the
        // position this bind was made for.
        viewHolder.ivYy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the button tap books an entry. The row tap at the same tag opens the detail
                // page instead.
                if (listData.get(position).getLiveTag().equals("未开始")) {
                    // The clicked view is passed along so that a successful response can disable
                    // it and switch its background.
                    yy(v, position);
                } else if (listData.get(position).getLiveTag().equals("回放")) {
                    // 为预约直播统计“已预约”
                    unBaoMingStatistics(position);

                    // An empty replay URL shows a no-replay toast instead of opening a blank web
                    // page.
                    if (listData.get(position).getBackUrl().equals("")) {
                        ToastOrDialogUtils.showToastShort(mContext, "暂无回放");
                    } else {
                        Intent in_pro = new Intent(mContext, HomeWebViewActivityCpaV2.class);
                        in_pro.putExtra("title", listData.get(position).getTitle());
                        in_pro.putExtra("url", listData.get(position).getBackUrl());
                        mContext.startActivity(in_pro);
                    }
                } else {
                    // Covers 直播中 and any other tag not matched above: the statistics request is
                    // sent, then live login starts without waiting for its response.
                    unBaoMingStatistics(position);

                   doLiveLogin(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Behaves like the button for replay and live entries. For a not-started entry it opens
        // the detail URL rather than booking.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listData.get(position).getLiveTag().equals("未开始")) {
                    // 直播详情
                    Intent in_pro = new Intent(mContext, BannerWebViewActivityCpaV2.class);
                    in_pro.putExtra("url", listData.get(position).getDetailUrl());
                    in_pro.putExtra("title", listData.get(position).getTitle());
                    mContext.startActivity(in_pro);
                } else if (listData.get(position).getLiveTag().equals("回放")) {
                    // 为预约直播统计“已预约”
                    unBaoMingStatistics(position);

                    if (listData.get(position).getBackUrl().equals("")) {
                        ToastOrDialogUtils.showToastShort(mContext, "暂无回放");
                    } else {
                        Intent in_pro = new Intent(mContext, HomeWebViewActivityCpaV2.class);
                        in_pro.putExtra("title", listData.get(position).getTitle());
                        in_pro.putExtra("url", listData.get(position).getBackUrl());
                        mContext.startActivity(in_pro);
                    }
                } else {
                    // 为预约直播统计“已预约”
                    unBaoMingStatistics(position);

                    doLiveLogin(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // When the tag is 直播中, the button is hidden and the tag is shown in color1480FF. A
        // not-started entry hides the tag and shows the button. Any other tag hides the button and
        // shows the tag in color1EBE7C.
        if (listData.get(position).getLiveTag().equals("直播中")) {
            viewHolder.ivYy.setVisibility(View.GONE);
            viewHolder.tvIsFree.setVisibility(View.VISIBLE);
            viewHolder.tvIsFree.setTextColor(mContext.getResources().getColor(R.color.color1480FF));
        } else if (listData.get(position).getLiveTag().equals("未开始")) {
            viewHolder.tvIsFree.setVisibility(View.GONE);
            // An isYy of "1" marks the entry as already booked. These setClickable calls must stay
            // after setOnClickListener above, because registering a click listener makes the view
            // clickable again.
            if (listData.get(position).getIsYy().equals("1")) {
                viewHolder.ivYy.setClickable(false);
                viewHolder.ivYy.setBackgroundResource(R.drawable.bc_yy1);
            } else {
                viewHolder.ivYy.setClickable(true);
                viewHolder.ivYy.setBackgroundResource(R.drawable.bc_yy);
            }
            viewHolder.ivYy.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivYy.setVisibility(View.GONE);
            viewHolder.tvIsFree.setVisibility(View.VISIBLE);
            viewHolder.tvIsFree.setTextColor(mContext.getResources().getColor(R.color.color1EBE7C));
        }
        // The tag text is always set, even when its view is hidden, so it is already correct if a
        // later bind makes it visible.
        viewHolder.tvIsFree.setText(listData.get(position).getLiveTag());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Posts the entry id with origin "2" and a 10-second connect, read and write timeout. The
     * request is tagged with this adapter so it can be cancelled through OkHttpUtils by that tag.
     */
    private void yy(final View view, final int position) {
        // 预约
        OkHttpUtils.post().url("https://appapi.example/index/v1/activity")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", listData.get(position).getId())
                .addParams("origin", "2")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network failures are only logged, and the user sees no message.
                        Log.d(TAG, "yy1: " +e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "yy2: " +jsonObject);
                            // A missing code or info throws a JSONException, which is caught
                            // below, so nothing is shown to the user.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // Only code "200" counts as success; any other code shows a
                            // booking-failed toast.
                            if (code.equals("200")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                // The dialog and the button change happen before title, start_time
                                // and tips_time are read. If any of those is missing, the
                                // exception is caught with the dialog already shown and the button
                                // already disabled, and the listener is not called.
                                createDialog("报名成功，请等待直播开始");
                                view.setClickable(false);
                                view.setBackgroundResource(R.drawable.bc_yy1);
                                String tips = object.getString("title");
                                long st = object.getLong("start_time");
                                // For example, start_time 1000 gives et 4600.
                                long et = st + 3600;
                                int minute = (object.getInt("tips_time") - object.getInt("start_time")) / 60;
                                if (onYyClickListener != null) {
                                    onYyClickListener.onYyClickListener(tips, "示例学堂", st, et, minute);
                                }
                            } else {
                                ToastOrDialogUtils.showToastShort(mContext, "预约失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 为预约直播统计“已预约”
     */
    private void unBaoMingStatistics(final int position) {
        // 报名
        OkHttpUtils.post().url("https://appapi.example/index/v1/activity")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", listData.get(position).getId())
                .addParams("origin", "2")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures here are only logged; the tap has already gone on to navigation
                        // or login.
                        Log.d(TAG, "unBaoMingStatistics1: " +e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Sends the same id and origin as yy, and the response is only logged
                            // and never inspected.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "unBaoMingStatistics2: " +jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void createDialog(String content) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("预约结果")
                .setMessage(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        // The button color is set after show() because getButton returns null until the dialog has
        // been created, and show() creates it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.mainColor));
    }

    /**
     * Holds the row's six views, which onCreateViewHolder assigns directly through the
     * package-private fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvName;
        TextView tvTime;
        TextView tvIsFree;
        ImageView ivYy;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * live
     */
    private void doLiveLogin(final int position) {
        // The room id and viewer name come from the entry, while the user id and viewer token are
        // fixed fields and values.
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(listData.get(position).getRoomId());
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(listData.get(position).getUserName());
        loginInfo.setViewerToken("123");
        if (!"".equals(mGroupId.trim())) {
            loginInfo.setGroupId(mGroupId);
        }
        // The login parameters and listener must be registered before startLogin below. onLogin
        // opens LivePlayActivity from the adapter's context, and onException is empty, so a failed
        // login gives the user no feedback.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                Intent intent = new Intent(mContext, LivePlayActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {
            }
        }, loginInfo);
        // Runs on the shared DWLive instance, so each call replaces the login parameters set by
        // any earlier tap.
        DWLive.getInstance().startLogin();
    }
}
