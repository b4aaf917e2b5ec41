/*
 * Shows a paged list fetched from the appconfig endpoint with item=wenda, with pull-to-refresh,
 * auto load-more and a reload view when the first page fails or comes back empty; tapping a row
 * opens its arcurl in HomeWebViewActivityCpaV2. onCreateView must bind the views before
 * onActivityCreated opens the token store, builds the list and starts two requests. getCSData
 * fills csUrl for the iv_right button, and getQAData appends one page to qaBeansCpaV2Data. The
 * load-more and refresh listeners, the reload click and the response handlers all share
 * qaBeansCpaV2Data and page, and each response reads page as it stands when it arrives.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.adapter.QARecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.QABeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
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

public class QAFragmentCpaV2 extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set only from data.info of a code-200 getCSData response; until then it is null, and an
     * iv_right tap sends that null as the url extra.
     */
    private String csUrl;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The userInfo preferences, opened in onActivityCreated before either request runs; both
     * requests put its token into the tokenId header, sending an empty string when none is stored.
     */
    SharedPreferences sharedPreferences;


    private static final String TAG = QAFragmentCpaV2.class.getSimpleName();


    /**
     * Rows in display order, handed to the adapter in initView; responses append, refresh clears,
     * and each change is followed by notifyDataSetChanged. Item clicks index into it by position.
     */
    private List<QABeansCpaV2> qaBeansCpaV2Data = new ArrayList<>();
    private QARecyclerViewAdapterCpaV2 qaRecyclerViewAdapter;

    /**
     * Package-private so QAFragmentCpaV2_ViewBinding, in the same package, can assign and clear
     * these fields; they are null until onCreateView binds them.
     */
    ImageView ivRight;
    RecyclerView recyclerView;

    SmartRefreshLayout smartRefreshLayout;

    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;
    AVLoadingIndicatorView avLoadingIndicatorView;

    Unbinder unbinder;

    /**
     * 1-based page for the next request. Load-more raises it, a failed load-more lowers it again,
     * refresh resets it, and page 1 decides whether a failure shows the reload view.
     */
    private int page = 1;


    public QAFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments, where onCreate reads them back; arguments survive the
     * fragment being recreated by the system.
     */
    public static QAFragmentCpaV2 newInstance(String param1, String param2) {
        QAFragmentCpaV2 fragment = new QAFragmentCpaV2();
        Bundle args = new Bundle();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.belrefen.cpa.fragment.QAFragmentCpaV2",container);

        View view = inflater.inflate(R.layout.fragment_qa, container, false);

        // Fills the view fields; onActivityCreated and everything after it depend on this having
        // run.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.belrefen.cpa.fragment.QAFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // initView runs before the requests, so the adapter and listeners exist by the time a
        // response notifies the adapter.
        initView();
        getCSData();
        getQAData();

        smartRefreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多
        // Load-more stays off while the list is shorter than the screen, so a short first page
        // does not immediately ask for page 2.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        // A zero finish duration hides the header and footer as soon as a finish call arrives.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so getQAData sends the new value; with page 3 shown
                // this asks for page 4, and if that fails onError drops page back to 3.
                page++;
                getQAData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared and notified before the request so stale rows vanish at once; with page
                // back at 1, a failure shows the reload view instead of lowering page.
                qaBeansCpaV2Data.clear();
                qaRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getQAData();

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes qaBeansCpaV2Data; the row's arcurl and title go to the web view
                // activity, with from set to wenda.
                Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", qaBeansCpaV2Data.get(position).getArcUrl());
                intent.putExtra("title", qaBeansCpaV2Data.get(position).getTitle());
                intent.putExtra("from", "wenda");
                startActivity(intent);

            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Needs the bound views. Routes both clickable views to onClick and sets up a vertical list
     * whose adapter reads qaBeansCpaV2Data.
     */
    private void initView() {

        ivRight.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        qaRecyclerViewAdapter = new QARecyclerViewAdapterCpaV2(getActivity(), qaBeansCpaV2Data);
        recyclerView.setAdapter(qaRecyclerViewAdapter);


    }

    /**
     * Fetches the page held in page and appends its items. The spinner shows first, and each
     * callback path hides it. One callback serves first load, refresh and load-more, so it ends
     * both animations and uses page to tell a first page from a later one.
     */
    private void getQAData() {

        avLoadingIndicatorView.show();
        // The request carries this fragment as its OkHttpUtils tag. Connect, read and write each
        // time out after 10000 ms and report through onError.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "wenda")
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
                        // Ends a running load-more after a 1000 ms delay, marked as failed rather
                        // than as no-more-data; the refresh is ended only in the page 1 branch.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // Only a failed first page shows the reload view; later pages keep the
                        // items already shown, and the next load-more asks for the failed page again.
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
                            // Malformed JSON throws JSONException and goes to the catch below.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getQAData2: " + jsonObject);
                            // A missing code or info key throws; the catch treats that as a failure.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");

                            // Android's getString coerces values to text, so a numeric 200 in the
                            // JSON matches too.
                            if (code.equals("200")) {

                                // Each element needs id, arcurl, litpic, pubdate and title. With
                                // 10 elements, 10 rows are appended after the current ones, so a
                                // second page of 10 fills rows 11 to 20.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QABeansCpaV2 qaBeansCpaV2 = new QABeansCpaV2();
                                    qaBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    qaBeansCpaV2.setArcUrl(jsonArray.getJSONObject(i).getString("arcurl"));
                                    qaBeansCpaV2.setLitPic(jsonArray.getJSONObject(i).getString("litpic"));
                                    qaBeansCpaV2.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
                                    qaBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("title"));

                                    qaBeansCpaV2Data.add(qaBeansCpaV2);

                                }
                                // Both finish calls run because this handler cannot tell whether a
                                // refresh or a load-more started the request.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if (code.equals("201")) {
                                // For the no-more-data info, page keeps its value. On page 1
                                // nothing came back, so the reload view shows; on later pages the
                                // footer switches to its no-more-data state, which stops auto
                                // load-more.
                                if (info.equals("没有更多数据")) {
                                    if (page == 1) {
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                        smartRefreshLayout.finishRefresh();
                                    } else {
                                        relDefaultReload.setVisibility(View.GONE);
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }

                                } else {
                                    // Any other 201 info counts as a failed request.
                                    smartRefreshLayout.finishLoadMore(false);
                                    relDefaultReload.setVisibility(View.GONE);
                                    onError(null, new Exception(info), id);
                                }

                            } else {
                                // Any other code is a failed request.
                                onError(null, new Exception(info), id);
                            }

                            // Runs after each branch that did not throw, including the onError
                            // ones, so the rows added by a 200 response appear.
                            qaRecyclerViewAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the items added before the failure, then fails the request.
                            qaRecyclerViewAdapter.notifyDataSetChanged();
                            onError(null, e, id);
                        }


                    }
                });


    }

    /**
     * Fetches item=zixun once, from onActivityCreated; errors and non-200 codes are ignored and
     * leave csUrl as it was.
     */
    private void getCSData() {

        OkHttpUtils.get()
                .url("https://api.example/index/v1/appconfig")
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
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                csUrl = jsonObject1.getString("info");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;
            case R.id.rel_default_reload:
                // Retries the current page without clearing the list. The reload view is shown
                // only while page is 1, so this refetches page 1.
                relDefaultReload.setVisibility(View.GONE);
                getQAData();
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.QAFragmentCpaV2");
        super.onResume();
        //统计页面
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.QAFragmentCpaV2");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so page statistics record both ends of
        // each visit.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.QAFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.QAFragmentCpaV2");
    }

}
