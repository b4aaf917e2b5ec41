/*
 * Shows the articles of one information tab page by page. getArticleData fetches page `page` for
 * the ids and appends the parsed rows to the list the adapter shows. It then tells the refresh
 * layout whether the load ended, failed or ran out of data. Pull to refresh clears the list and
 * resets page to 1, while load-more increments page before asking. The error path decrements page
 * again after a failed later page. A failed or empty first page shows the reload view, and tapping
 * it repeats the request. Tapping a row posts a behaviour record and opens the article's address
 * in HomeWebViewActivityCpaV2.
 */
package com.belrefen.cpa.fragment.informationFragment;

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
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One information tab: the articles of the category ids in param1, page by page, with
 * pull-to-refresh and auto load-more. A tapped article opens in the web view and is recorded.
 */
public class InformationContentFragmentCpaV2 extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Bundle key under which newInstance stores the ids.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    static final String TAG = InformationContentFragmentCpaV2.class.getSimpleName();

    /**
     * Comma-separated category ids, sent as typeid.
     */
    private String ids;
    private String mParam2;

    /**
     * Opened in onActivityCreated before the first request, which reads the token from it.
     */
    SharedPreferences sharedPreferences;

    /**
     * The adapter holds this same list: pages append to it, refresh empties it.
     */
    private List<QABeansCpaV2> qaBeansCpaV2Data = new ArrayList<>();
    /**
     * Created in initView over qaBeansCpaV2Data, so list changes followed by notifyDataSetChanged
     * are all the adapter needs.
     */
    private QARecyclerViewAdapterCpaV2 qaRecyclerViewAdapter;

    /**
     * Assigned by ButterKnife.bind in onCreateView; null before that call.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ClassicsHeader classicsHeader;
    ClassicsFooter classicsFooter;
    RelativeLayout relDefaultReload;
    AVLoadingIndicatorView avLoadingIndicatorView;

    Unbinder unbinder;

    /**
     * 1-based page for the next request.
     */
    private int page = 1;

    public InformationContentFragmentCpaV2() {
        // Required empty public constructor
    }

    public static InformationContentFragmentCpaV2 newInstance(String ids, String param2) {
        InformationContentFragmentCpaV2 fragment = new InformationContentFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, ids);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // ids stays null when the fragment was created without arguments.
            ids = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2", container);
        View view = inflater.inflate(R.layout.fragment_information_content, container, false);
        // Binding here lets onActivityCreated use every view field.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The preferences, the adapter and the list view are all set up before getArticleData,
        // whose answer reads the token and notifies the adapter.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        getArticleData();

        // Load-more starts by itself at the end of the list, but not while the rows do not fill
        // the screen. A short first page therefore never triggers page 2 at once.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        // A finish duration of 0 hides the header and footer as soon as a refresh or load ends.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page moves forward before the request; if it fails, onError steps it back, e.g.
                // 3 fails, returns to 2, and the next load-more asks for 3 again.
                page++;
                getArticleData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Old rows vanish before the new first page arrives. page returns to 1, so a
                // failure here takes the first-page branch of onError.
                qaBeansCpaV2Data.clear();
                qaRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getArticleData();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's adapter position indexes the shared list; the record is posted and
                // then the article opens.
                postBehaviorRecord(qaBeansCpaV2Data.get(position));
                Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", qaBeansCpaV2Data.get(position).getArcUrl());
                intent.putExtra("title", qaBeansCpaV2Data.get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void initView() {
        // The reload view's taps go to onClick.
        relDefaultReload.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets this same list instance, not a copy made here.
        qaRecyclerViewAdapter = new QARecyclerViewAdapterCpaV2(getActivity(), qaBeansCpaV2Data);
        recyclerView.setAdapter(qaRecyclerViewAdapter);
    }

    /**
     * Requests page `page` of the articles of ids and appends them, the way QAFragmentCpaV2 pages.
     */
    private void getArticleData() {
        avLoadingIndicatorView.show();
        // Sends typeid and page as query parameters, e.g. ids "3,5" on page 2 gives typeid=3,5 and
        // page=2. Each timeout is 10 seconds.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/article")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("typeid", ids)
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getArticleData1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                        // Ends any load-more after a 1000 ms delay as failed, without marking the
                        // end of the data; this runs for every page.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // A failed first page keeps page at 1, so both the reload tap and a new
                        // refresh ask for page 1 again.
                        if (page == 1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            // The next load-more asks for the failed page again.
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getArticleData2: " + jsonObject);
                            // code and info are read before branching, so a body without "info"
                            // fails through the catch even when code is 200.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");

                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each row needs all five string fields; a missing one throws
                                // after the earlier rows of the page were already appended.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QABeansCpaV2 qaBeansCpaV2 = new QABeansCpaV2();
                                    qaBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    qaBeansCpaV2.setArcUrl(jsonArray.getJSONObject(i).getString("arcurl"));
                                    qaBeansCpaV2.setLitPic(jsonArray.getJSONObject(i).getString("litpic"));
                                    qaBeansCpaV2.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
                                    qaBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    qaBeansCpaV2Data.add(qaBeansCpaV2);
                                }
                                // Only one of the refresh or load-more states is active; calling
                                // both finishes whichever it is.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if (code.equals("201")) {
                                // Only this exact info text counts as the end of the data; any
                                // other 201 is treated as a failure.
                                if (info.equals("没有更多数据")) {
                                    // An empty first page shows the reload view; a later one ends
                                    // loading for good.
                                    if (page == 1) {
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                        smartRefreshLayout.finishRefresh();
                                    } else {
                                        relDefaultReload.setVisibility(View.GONE);
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // The reload view is hidden first, but onError shows it again
                                    // on page 1. On a later page it stays hidden and page steps
                                    // back.
                                    smartRefreshLayout.finishLoadMore(false);
                                    relDefaultReload.setVisibility(View.GONE);
                                    onError(null, new Exception(info), id);
                                }
                            } else {
                                // Any other code is a failed request.
                                onError(null, new Exception(info), id);
                            }
                            // Runs after every parsed answer, including non-200 ones, so the list
                            // view matches the list.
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
     * Records the opened article; InformationContentFragmentCpaV2PostCallback only logs the answer.
     */
    private void postBehaviorRecord(QABeansCpaV2 bean) {
        // The form carries type "zixun" with the tapped article's id and title.
        RequestBody body = new FormBody.Builder().add("type", "zixun").add("id", bean.getId()).add("title", bean.getTitle()).build();
        Request request = new Request.Builder().url("https://api.example/index/v1/behavior")
                .addHeader("tokenId", sharedPreferences.getString("token", "")).post(body).build();
        // Sent asynchronously; the article opens without waiting for the answer.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new InformationContentFragmentCpaV2PostCallback(this));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rel_default_reload) {
            // Retries with the current page value.
            relDefaultReload.setVisibility(View.GONE);
            // After a first-page failure page is still 1, so the retry asks for page 1.
            getArticleData();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2");
        super.onResume();
        // Analytics resume and pause calls are paired around the fragment's visible time.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.informationFragment.InformationContentFragmentCpaV2");
    }
}
