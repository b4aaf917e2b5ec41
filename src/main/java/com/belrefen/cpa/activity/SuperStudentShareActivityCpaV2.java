/*
 * Shows a paged list of shared articles with pull-to-refresh and load-more, both of which drive
 * the page counter. getShareData requests the current page and appends the parsed items to the
 * list given to the adapter. On failure it either shows the reload panel (first page) or steps the
 * page back. getCSData runs once at creation and stores a URL in csUrl, which the right header
 * button opens in the web view; tapping a row opens that item's link there too. Both requests send
 * the "token" value from the "userInfo" preferences as a header.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.ShareRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.QABeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperStudentShareActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SuperStudentShareActivityCpaV2.class.getSimpleName();
    /**
     * These view fields are package-private so the binding class can assign them during
     * ButterKnife.bind; they are null before that call and after unbind.
     */
    LinearLayout linLeft;
    LinearLayout linRight;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;
    SharedPreferences sharedPreferences;
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Handed to the adapter at construction. Refresh clears it and responses append to it, each
     * change followed by notifyDataSetChanged; row clicks index into it by position.
     */
    private List<QABeansCpaV2> qaBeansCpaV2Data = new ArrayList<>();
    private ShareRecyclerViewAdapterCpaV2 shareRecyclerViewAdapter;
    /**
     * Stays null until getCSData parses a response, so tapping the right button earlier passes a
     * null "url" extra.
     */
    private String csUrl;
    /**
     * Page number sent with each list request, starting at 1; a failed load-more steps it back.
     * The error and 201 branches treat page 1 as a first load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_student_share);
        // Must run before initView, which calls methods on the bound view fields.
        ButterKnife.bind(this);
        // The same preferences file that VarCodeActivityCpaV2.saveSessionInfo writes the "token"
        // key into.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        // The first load runs with page still 1, before any refresh or load-more listener exists.
        getShareData();
        getCSData();
        //滚动到底部时自动加载更多
        smartRefreshLayout.setEnableAutoLoadMore(true);
        //内容不满一屏时不能上拉加载
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //设置 Footer 跟随内容
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//执行加载数据操作
                // The page is raised before the request. If that request fails, onError lowers it
                // again, so the next load-more asks for the same page: page 3 fails, page returns
                // to 2, and the next scroll requests 3 again.
                page++;
                getShareData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//执行刷新数据操作
                // The list is emptied and the adapter notified before page 1 is requested, so the
                // response rebuilds the list from scratch instead of appending to old rows.
                qaBeansCpaV2Data.clear();
                shareRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getShareData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SuperStudentShareActivityCpaV2.this
                , new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into qaBeansCpaV2Data.
                Intent intent = new Intent(SuperStudentShareActivityCpaV2.this, HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", qaBeansCpaV2Data.get(position).getArcUrl());
                intent.putExtra("title", qaBeansCpaV2Data.get(position).getTitle());
                intent.putExtra("from", "xuebafenxiang");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        linRight.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shareRecyclerViewAdapter = new ShareRecyclerViewAdapterCpaV2(this, qaBeansCpaV2Data);
        recyclerView.setAdapter(shareRecyclerViewAdapter);
    }

    /**
     * A network error is ignored and a JSON error is only printed, and in both cases csUrl keeps
     * its old value. On success the URL comes from the "info" string inside the "data" object.
     */
    private void getCSData() {
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject= NBSJSONObjectInstrumentation.init(response).getJSONObject("data");
                            csUrl = jsonObject.getString("info");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getShareData() {
        // Shown for every list request and hidden at the start of both callbacks.
        avLoadingIndicatorView.show();
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "xueba")
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getQAData1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                        // Ends any pending load-more as failed after a 1000 ms delay, without
                        // marking the list as having no more data.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // Only a failure on the first page shows the reload panel and ends the
                        // refresh. Later page failures leave the loaded list in place, and the
                        // next load-more asks for the failed page again.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getQAData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // "200" appends every item in data. "201" means this page has nothing.
                            // Any other code is a failed request.
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Every element must carry id, arcurl, litpic, pubdate and title.
                                // A missing key throws partway through, and the items already
                                // added stay in the list for the catch block to display.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QABeansCpaV2 qaBeansCpaV2 = new QABeansCpaV2();
                                    qaBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    qaBeansCpaV2.setArcUrl(jsonArray.getJSONObject(i).getString("arcurl"));
                                    // An empty picture field is stored as the marker string
                                    // "empty" rather than as an empty string.
                                    if (jsonArray.getJSONObject(i).getString("litpic").isEmpty()) {
                                        qaBeansCpaV2.setLitPic("empty");
                                    } else {
                                        qaBeansCpaV2.setLitPic(jsonArray.getJSONObject(i).getString("litpic"));
                                    }
                                    qaBeansCpaV2.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
                                    qaBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    qaBeansCpaV2Data.add(qaBeansCpaV2);
                                }
                                // Both finish calls run because the request may have been started
                                // by either a refresh or a load-more.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if (code.equals("201")) {
                                // On page 1, a 201 means there is nothing to show, so the reload
                                // panel appears instead of an empty list.
                                if (page == 1) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // Only this exact info text marks the end of data, after which
                                    // the footer stops triggering load-more. Any other 201 text
                                    // counts as a failed request.
                                    if (info.equals("没有更多数据")) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                        relDefaultReload.setVisibility(View.GONE);
                                    } else {
                                        smartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
                                        relDefaultReload.setVisibility(View.GONE);
                                        // Because page is above 1 here, onError steps page back so
                                        // the next load-more retries it, and finishes the
                                        // load-more again with a delay.
                                        onError(null, new Exception(info), id);
                                    }
                                }
                            } else {
                                // onError receives the server's info text as the exception message
                                // and applies the same page handling as a network failure.
                                onError(null, new Exception(info), id);
                            }
                            // Runs for every parsed response, including 201 and other codes. When
                            // parsing throws, the catch runs it instead.
                            shareRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the items added before the failure, then fails the request.
                            shareRecyclerViewAdapter.notifyDataSetChanged();
                            onError(null, e, id);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.lin_right:
                Intent intent = new Intent(this, HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            // onError leaves page at 1 after a first-page failure, and a page-1 201 does not
            // change it, so this reload requests page 1 again.
            case R.id.rel_default_reload:
                relDefaultReload.setVisibility(View.GONE);
                getShareData();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics calls in onResume and onPause are paired so each visible period of
        // this screen is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
