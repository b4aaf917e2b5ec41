/*
 * Fills the question bank tab from one summary request and opens its entry pages.
 * onActivityCreated wires the click and refresh listeners, then calls getTiKuData; each pull to
 * refresh calls it again. A successful answer writes the subject and percent texts and stores
 * three page addresses. Those addresses are the only state shared with onClick, which passes the
 * matching one to openEntry. openEntry posts a behaviour record and starts
 * HomeWebViewActivityCpaV2 with the address and a label. The remaining overrides only add tracing
 * and analytics calls around the lifecycle.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.view.MySwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Question-bank tab: the current subject and its progress, and the wrong-question, favourite and
 * chapter-practice entries, each opening its page in the web view. Pull to refresh reloads.
 */
public class TiKuFragmentCpaV2 extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Prefix for the log lines written by the summary request callbacks.
     */
    static final String TAG = TiKuFragmentCpaV2.class.getSimpleName();

    private String mParam1;
    private String mParam2;

    /**
     * Assigned by ButterKnife.bind in onCreateView, so every view field is null before that call.
     */
    LinearLayout linLeft;
    TextView tvCt;
    TextView tvSc;
    TextView tvTitle;
    TextView tvPercent;
    LinearLayout linChapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    MySwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout relativeLayout;

    Unbinder unbinder;
    /**
     * Opened in onCreateView; both requests read "token" from it and send an empty tokenId header
     * when the key is absent.
     */
    SharedPreferences sharedPreferences;

    /**
     * null until the first 200 answer.
     */
    private String wrongUrl;
    /**
     * Set in the same success branch as wrongUrl, so both follow its null rule.
     */
    private String collectUrl;
    private String chapterUrl;

    public TiKuFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments Bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static TiKuFragmentCpaV2 newInstance(String param1, String param2) {
        TiKuFragmentCpaV2 fragment = new TiKuFragmentCpaV2();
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
        // Arguments are null when the fragment is made with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tiku, container, false);
        // Binding must happen here, before onActivityCreated touches any view field.
        unbinder = ButterKnife.bind(this, view);
        // The same "userInfo" file the information tab reads its token from.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four views share onClick, which tells them apart by view id.
        linLeft.setOnClickListener(this);
        tvCt.setOnClickListener(this);
        tvSc.setOnClickListener(this);
        linChapter.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same request; both callbacks clear the refreshing state.
                getTiKuData();
            }
        });
        // First load, made once the views are bound and the listeners are set.
        getTiKuData();
    }

    private void getTiKuData() {
        avLoadingIndicatorView.show();
        // Tagged with the fragment; the connect, read and write timeouts are each 10000 ms, i.e.
        // 10 seconds.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/tiku")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the spinners stop, so the previous title, percent and
                        // addresses stay as they were.
                        Log.d(TAG, "getTiKuData1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Spinners stop before parsing, so a malformed body cannot leave them
                        // running.
                        avLoadingIndicatorView.hide();
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getTiKuData2: " + jsonObject);
                            // getString turns a numeric code into text, so both 200 and "200" in
                            // the JSON compare equal to "200".
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                tvTitle.setText(data.getString("subject"));
                                // The server value gets a percent sign appended, e.g. "35" is
                                // shown as "35%".
                                tvPercent.setText(data.getString("percent") + "%");
                                // Each getString throws if its key is missing, so a missing
                                // chapter_url leaves the title, percent and the first two
                                // addresses already updated.
                                wrongUrl = data.getString("wrong_url");
                                collectUrl = data.getString("collect_url");
                                chapterUrl = data.getString("chapter_url");
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed; the screen keeps whatever was set
                            // before the exception.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens an entry's page and records the visit; the answer is only logged by
     * TiKuPostBehaviorCallback.
     */
    private void openEntry(String id, String title, String url) {
        // The form carries type "tiku", the entry key ("wrong", "collect" or "chapter") and the
        // label shown as the page title.
        RequestBody body = new FormBody.Builder().add("type", "tiku").add("id", id).add("title", title).build();
        Request request = new Request.Builder().url("https://api.example/index/v1/behavior")
                .addHeader("tokenId", sharedPreferences.getString("token", "")).post(body).build();
        // The record is sent asynchronously, and the activity below starts without waiting for it.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new TiKuPostBehaviorCallback(this));

        Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                // The title bar's back arrow behaves like the Back key on the main screen.
                ((MainActivityCpaV2) getActivity()).exit();
                break;
            case R.id.tv_ct:
                // Each entry passes its key, its label and the address stored by the last
                // successful summary.
                openEntry("wrong", "错题", wrongUrl);
                break;
            case R.id.tv_sc:
                openEntry("collect", "收藏", collectUrl);
                break;
            case R.id.lin_chapter:
                openEntry("chapter", "章节练习", chapterUrl);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2");
        super.onResume();
        // Analytics resume and pause calls are paired around the fragment's visible time.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.TiKuFragmentCpaV2");
    }
}
