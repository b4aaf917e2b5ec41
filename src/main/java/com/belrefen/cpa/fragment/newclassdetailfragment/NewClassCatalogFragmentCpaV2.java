/*
 * Shows a course's catalog as a pinned-header list in which each chapter row is followed by its
 * lesson rows. onCreate reads the arguments set by newInstance, onCreateView binds the views and
 * opens the token store, and onActivityCreated builds the adapter before starting the first fetch.
 * getCatalogData asks the server for the catalog, flattens chapters and lessons into the list the
 * adapter was given, and shows a reload panel on failure. The same fetch runs again when the
 * reload panel is tapped, or when a local broadcast with a refresh extra arrives while the view
 * exists.
 */
package com.belrefen.cpa.fragment.newclassdetailfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.NewClassDetailRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.NewClassDetailBeansCpaV2;
import com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tuacy.pinnedheader.PinnedHeaderItemDecoration;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewClassCatalogFragmentCpaV2 extends Fragment implements View.OnClickListener {

    private static final String TAG = NewClassCatalogFragmentCpaV2.class.getSimpleName();
    /**
     * newInstance writes these argument keys and onCreate reads them back in the same order:
     * param1 is the goods id, param2 the bought flag, and param3 to param5 the live-code show
     * flag, title and content passed to the adapter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    public NBSTraceUnit _nbs_trace;
    /**
     * Sent as goods_id on each catalog request; it stays null if the fragment was made without
     * arguments.
     */
    private String goodsId;
    /**
     * Copied unchanged into every chapter row and every lesson row.
     */
    private String isBuy;
    private String jId;
    private String tId;
    private String url;
    private String isShowLiveCode;
    private String liveCodeTitle;
    private String liveCodeContent;
    private ClassVideoFragmentCpaV2.ClassVideoFragmentCallBack classVideoFragmentCallBack;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * ButterKnife binds these in onCreateView. The loading indicator and the reload panel are
     * switched against each other around each fetch.
     */
    @BindView(R.id.p_recyclerView)
    PinnedHeaderRecyclerView recyclerView;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;
    private NewClassDetailRecyclerViewAdapterCpaV2 classDetailRecyclerViewAdapter;
    /**
     * One sequence of chapter rows and lesson rows. It is created once per fragment, and each
     * successful response clears it and fills it again.
     */
    private List<NewClassDetailBeansCpaV2> newClassDetailBeansCpaV2Data = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Holds the login token under "token". Each catalog request reads it and sends it as the
     * tokenId header, or sends an empty string if none is stored.
     */
    SharedPreferences sharedPreferences;

    /**
     * Puts the five strings into the argument Bundle, so onCreate can read them whenever the
     * fragment is created.
     */
    public static NewClassCatalogFragmentCpaV2 newInstance(String param1, String isBuy, String param3, String param4, String param5) {
        NewClassCatalogFragmentCpaV2 fragment = new NewClassCatalogFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, isBuy);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragment.setArguments(args);
        return fragment;
    }

    public NewClassCatalogFragmentCpaV2() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS trace and session calls bracket each lifecycle step so that the instrumentation
        // library can time it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getString(ARG_PARAM1);
            isBuy = getArguments().getString(ARG_PARAM2);
            isShowLiveCode = getArguments().getString(ARG_PARAM3);
            liveCodeTitle = getArguments().getString(ARG_PARAM4);
            liveCodeContent = getArguments().getString(ARG_PARAM5);
        }
        Log.d(TAG, "isbuy: "+goodsId+"///isbuy"+isBuy);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2", container);
        View view = inflater.inflate(R.layout.fragment_new_class_catalog, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences =getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first. It creates the adapter that the fetch callbacks notify, and it
        // relies on the views that binding filled in onCreateView.
        initView();
        getCatalogData();
        //广播接收器，收到刷新通知时重新加载目录
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        // Only intents whose "data" extra equals "refresh" trigger a reload. A missing extra is
        // harmless because the constant is on the left of equals.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("data");
                if ("refresh".equals(action)){
                    getCatalogData();
                }
            }
        };
        //注册接收器
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        relDefaultReload.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the row list plus the three live-code arguments. Later fetches only
        // change the list contents and then call notifyDataSetChanged.
        classDetailRecyclerViewAdapter = new NewClassDetailRecyclerViewAdapterCpaV2(getActivity(), newClassDetailBeansCpaV2Data,isShowLiveCode,liveCodeTitle,liveCodeContent);

        recyclerView.setAdapter(classDetailRecyclerViewAdapter);
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Tapping the reload panel swaps it for the spinner before refetching, so progress
            // stays visible while the request runs.
            case R.id.rel_default_reload:
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                relDefaultReload.setVisibility(View.GONE);
                getCatalogData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getCatalogData() {
        // Sends the token as tokenId, page and listRows as empty strings, and goods_id. Each
        // timeout is 10000 ms, and the request is tagged with this fragment.
        OkHttpUtils.get().url("https://api.course-platform.example/index/v3/goodsclass").addHeader("tokenId", sharedPreferences.getString("token", "")).addParams("page", "")
                .addParams("listRows", "").addParams("goods_id", goodsId).tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getCatalogData1: " + e.getMessage());
                avLoadingIndicatorView.hide();
                relDefaultReload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                // The list is cleared first so that a refresh replaces the rows instead of
                // appending to them.
                newClassDetailBeansCpaV2Data.clear();
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(response);
                    Log.d(TAG, "getCatalogData2: " + json);
                    // Any code other than "200" shows the reload panel. The spinner is still
                    // hidden, and the now empty list is still refreshed below.
                    if (json.getString("code").equals("200")) {
                        JSONArray dataArray = json.getJSONArray("data");
                        // Each chapter adds one header row followed by its lessons. For example,
                        // two chapters with three and two lessons give seven rows: chapter 1, its
                        // three lessons, chapter 2, then its two lessons.
                        for (int chapterIndex = 0; chapterIndex < dataArray.length(); chapterIndex++) {
                            NewClassDetailBeansCpaV2 newClassDetailBeans = new NewClassDetailBeansCpaV2();
                            newClassDetailBeans.setId(dataArray.getJSONObject(chapterIndex).getString("id"));
                            newClassDetailBeans.setName(dataArray.getJSONObject(chapterIndex).getString("name"));
                            newClassDetailBeans.setGoods_id(dataArray.getJSONObject(chapterIndex).getString("goods_id"));
                            newClassDetailBeans.setUrl(dataArray.getJSONObject(chapterIndex).getString("url"));
                            newClassDetailBeans.setEnabled(dataArray.getJSONObject(chapterIndex).getString("enabled"));
                            newClassDetailBeans.setDisplay_order(dataArray.getJSONObject(chapterIndex).getString("display_order"));
                            // Chapter rows carry "none" as their subset ids and empty x and y,
                            // which sets them apart from lesson rows.
                            newClassDetailBeans.setSubsetid("none");
                            newClassDetailBeans.setSubsetpid("none");
                            newClassDetailBeans.setIsBuy(isBuy);
                            newClassDetailBeans.setX("");
                            newClassDetailBeans.setY("");

                            JSONArray subsetArray = dataArray.getJSONObject(chapterIndex).getJSONArray("subset");
                            // The chapter row is added before the lesson loop so that it comes
                            // ahead of its own lessons.
                            newClassDetailBeansCpaV2Data.add(newClassDetailBeans);
                            for (int lessonIndex = 0; lessonIndex < subsetArray.length(); lessonIndex++) {
                                NewClassDetailBeansCpaV2 newClassDetailBeans2 = new NewClassDetailBeansCpaV2();
                                // Each lesson row repeats the chapter name next to its own subset
                                // name.
                                newClassDetailBeans2.setName(dataArray.getJSONObject(chapterIndex).getString("name"));
                                newClassDetailBeans2.setSubsetid(subsetArray.getJSONObject(lessonIndex).getString("id"));
                                newClassDetailBeans2.setSubsetpid(subsetArray.getJSONObject(lessonIndex).getString("pid"));
                                newClassDetailBeans2.setSubsetgoods_id(subsetArray.getJSONObject(lessonIndex).getString("goods_id"));
                                newClassDetailBeans2.setSubsetname(subsetArray.getJSONObject(lessonIndex).getString("name"));
                                newClassDetailBeans2.setSubseturl(subsetArray.getJSONObject(lessonIndex).getString("url"));
                                newClassDetailBeans2.setSubsetenabled(subsetArray.getJSONObject(lessonIndex).getString("enabled"));
                                newClassDetailBeans2.setSubsetdisplay_order(subsetArray.getJSONObject(lessonIndex).getString("display_order"));
                                newClassDetailBeans2.setIsBuy(isBuy);
                                // x and y are 1-based positions. The int sum is done before the
                                // string join, so the third lesson of chapter index 1 gets x "2"
                                // and y "3", not "11".
                                newClassDetailBeans2.setX(chapterIndex + 1 + "");
                                newClassDetailBeans2.setY(lessonIndex + 1 + "");
                                // getString returns a JSON null study_record as the text "null",
                                // and then status and study time are both set to "none". Otherwise
                                // both are read from the record object.
                                if (!(subsetArray.getJSONObject(lessonIndex).getString("study_record").equals("null"))) {
                                    newClassDetailBeans2.setStatus(subsetArray.getJSONObject(lessonIndex).getJSONObject("study_record").getString("status"));
                                    newClassDetailBeans2.setStudyTime(subsetArray.getJSONObject(lessonIndex).getJSONObject("study_record").getString("study_time"));
                                } else {
                                    Log.d(TAG, "subsetArray111: " + subsetArray.getJSONObject(lessonIndex).getString("study_record"));
                                    newClassDetailBeans2.setStatus("none");
                                    newClassDetailBeans2.setStudyTime("none");
                                }
                                newClassDetailBeansCpaV2Data.add(newClassDetailBeans2);
                                Log.d(TAG, "newClassDetailBeansData: " + newClassDetailBeansCpaV2Data);
                            }
                        }
                    }else {
                        relDefaultReload.setVisibility(View.VISIBLE);
                    }
                    // This runs for a 200 code and for any other code, so the spinner is hidden
                    // whenever a response parses.
                    avLoadingIndicatorView.hide();
                    classDetailRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed answer is shown like a failed one.
                    relDefaultReload.setVisibility(View.VISIBLE);
                    avLoadingIndicatorView.hide();
                    classDetailRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onActivityCreated registers a new receiver for the next view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2");
    }

}
