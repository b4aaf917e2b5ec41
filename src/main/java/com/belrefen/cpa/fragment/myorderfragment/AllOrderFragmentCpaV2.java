/*
 * Shows a paged list of the user's orders, filtered by the status passed as the first argument,
 * with pull-to-refresh, load-more and a reload panel for an empty or failed first page.
 * onActivityCreated sends the first request and wires the refresh layout. Refresh, load-more and
 * the reload click all go through getOrderData, which reads the shared page counter. Its callback
 * parses each order into orderBeansCpaV2Data and ends the matching refresh or load-more state. Bad
 * codes and malformed JSON end in onError, which shows the reload panel or steps page back.
 */
package com.belrefen.cpa.fragment.myorderfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.OrderRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.OrderBeansCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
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

public class AllOrderFragmentCpaV2 extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = AllOrderFragmentCpaV2.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Order status filter sent as the status query parameter. It is taken from ARG_PARAM1, so it
     * stays null when the fragment has no arguments.
     */
    private String status;
    private String mParam1;
    private String mParam2;
    /**
     * 1-based page number sent to the server. Only onLoadMore increments it, and a failed
     * load-more steps it back; refresh and reload reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent as listRows on every request.
     */
    private String listRows = "10";

    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout relDefaultReload;


    /**
     * Collects orders across pages. initView hands this list to the adapter, and each change to it
     * is followed by notifyDataSetChanged. Only onRefresh empties it.
     */
    private List<OrderBeansCpaV2> orderBeansCpaV2Data = new ArrayList<>();
    OrderRecyclerViewAdapterCpaV2 orderRecyclerViewAdapter;
    SharedPreferences sharedPreferences;
    /**
     * The binding returned by ButterKnife.bind in onCreateView; its unbind nulls the six view
     * fields.
     */
    Unbinder unbinder;

    public AllOrderFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AllOrderFragmentCpaV2.
     */
    public static AllOrderFragmentCpaV2 newInstance(String param1, String param2) {
        AllOrderFragmentCpaV2 fragment = new AllOrderFragmentCpaV2();
        Bundle args = new Bundle();
        // param1 becomes the status filter in onCreate, and param2 is stored in mParam2.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Fills the six view fields from the inflated layout. They are first used in
        // onActivityCreated, so nothing may touch them before this line.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The value stored under "token" in this file goes into the tokenId header. A missing
        // token sends an empty header value.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // This request is sent before initView creates the adapter, so the code relies on the
        // reply arriving asynchronously, after this method has returned.
        getOrderData(status);


        initView();
        // Finish durations of 0 close the header and footer at once. Load-more is not offered
        // while the rows do not fill the screen, and the footer follows the content once loading
        // ends.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Advanced before the request is sent. onError steps it back.
                page++;
                getOrderData(status);

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so no stale
                // rows are drawn. Page 1 then rebuilds the list from the start.
                orderBeansCpaV2Data.clear();
                orderRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getOrderData(status);
            }
        });
    }

    private void initView() {
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        orderRecyclerViewAdapter = new OrderRecyclerViewAdapterCpaV2(getActivity(), orderBeansCpaV2Data);
        recyclerView.setAdapter(orderRecyclerViewAdapter);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.rel_default_reload) {
            // A retry starts from page 1 and swaps the reload panel for the spinner; the reply
            // hides the spinner again.
            page = 1;
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            relDefaultReload.setVisibility(View.GONE);
            getOrderData(status);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getOrderData(final String status) {
        // page, listRows and status are read when this line runs, so callers must set page first.
        // The tag ties the request to this fragment for lookup or cancellation by tag.
        OkHttpUtils.get().url("https://api.example/index/v3/my/order").addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("page", String.valueOf(page)).addParams("listRows", listRows).addParams("status", status).tag(this).build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed first page shows the reload panel; a failed later page is asked
                // again by the next load-more.
                avLoadingIndicatorView.hide();
                Log.d(TAG, "getOrderData1: " + e.getMessage());
                // Ends any load-more after 1000 ms as failed, without marking that there is no
                // more data.
                smartRefreshLayout.finishLoadMore(1000, false, false);
                if (page == 1) {
                    relDefaultReload.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    // Example: loading page 3 fails, page goes back to 2, and the next load-more
                    // asks for page 3 again.
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                avLoadingIndicatorView.hide();
                try {
                    // The expected shape is an object with string code and info. For code 200 it
                    // also carries a data array of order objects.
                    JSONObject object = NBSJSONObjectInstrumentation.init(response);
                    Log.d(TAG, "getOrderData2: " + status + "///" + object);
                    // getString throws JSONException if code or info is missing. That skips the
                    // rest of this block; the catch handles it as a failed request.
                    String code = object.getString("code");
                    String info = object.getString("info");

                    // the server reports an empty page with this "no data" message
                    if (info.equals("暂无数据")) {
                        // An empty first page leaves the list blank and shows the reload panel. An
                        // empty later page marks the end of the list and stops load-more.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            relDefaultReload.setVisibility(View.GONE);
                        }

                    } else if (!code.equals("200")) {
                        smartRefreshLayout.finishLoadMore(false);
                        relDefaultReload.setVisibility(View.GONE);
                    }
                    // Appends this page after the rows already held, so earlier pages stay on
                    // screen.
                    if (code.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderBeansCpaV2 orderBeans = new OrderBeansCpaV2();
                            orderBeans.setId(jsonArray.getJSONObject(i).getString("id"));
                            orderBeans.setTime(jsonArray.getJSONObject(i).getString("create_time"));
                            orderBeans.setNum(jsonArray.getJSONObject(i).getString("order_sn"));
                            orderBeans.setStatus(jsonArray.getJSONObject(i).getString("status"));
                            orderBeans.setPayUrl(jsonArray.getJSONObject(i).getString("pay_url"));
                            orderBeans.setUserId(jsonArray.getJSONObject(i).getString("user_id"));
                            orderBeans.setPayTime(jsonArray.getJSONObject(i).getString("pay_time"));
                            orderBeans.setPayWay(jsonArray.getJSONObject(i).getString("payway"));
                            // An order whose goods are gone has goodsInfo "" and keeps no goods fields.
                            if (!jsonArray.getJSONObject(i).getString("goodsInfo").equals("")) {
                                orderBeans.setTitle(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("name"));
                                orderBeans.setPrice(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("origin_price"));
                                orderBeans.setDealPrice(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("price"));
                                orderBeans.setImgUrl(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("image"));
                                orderBeans.setGoodsId(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("goods_id"));
                                orderBeans.setCategoryName(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("category_name"));
                                orderBeans.setCategoryId(jsonArray.getJSONObject(i).getJSONObject("goodsInfo").getString("category_id"));

                            }

                            orderBeansCpaV2Data.add(orderBeans);

                        }
                        // Both states are ended because the reply may answer either a refresh or a
                        // load-more.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                    } else if (code.equals("201")) {
                        // A 201 no-data reply has already passed the first check above; on page 1
                        // this branch also ends the refresh.
                        if (info.equals("暂无数据")) {
                            if (page == 1) {
                                relDefaultReload.setVisibility(View.VISIBLE);
                                smartRefreshLayout.finishRefresh();
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                relDefaultReload.setVisibility(View.GONE);
                            }

                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                            relDefaultReload.setVisibility(View.GONE);
                            // Routes the server message through onError, which shows the reload
                            // panel on page 1 or steps page back on a later page.
                            onError(null, new Exception(info), id);
                        }
                    } else {
                        // Any other code is a failed request.
                        onError(null, new Exception(info), id);
                    }
                    // Runs after every branch that does not throw. The error branches leave the
                    // list unchanged, so the list then redraws as it was.
                    orderRecyclerViewAdapter.notifyDataSetChanged();


                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Shows the items added before the failure, then fails the request.
                    orderRecyclerViewAdapter.notifyDataSetChanged();
                    onError(null, e1, id);
                }
            }
        });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2");
        super.onResume();
        // Reports the screen to the analytics agent with the hosting activity; onPause reports its
        // end.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.myorderfragment.AllOrderFragmentCpaV2");
    }

}
