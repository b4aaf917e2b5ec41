/*
 * Shows a course's reviews: a summary with the review count, the average score and one bar per
 * star level, above a list of individual reviews. onCreate reads the goods id, onCreateView binds
 * the views and opens the token store, and onActivityCreated builds the list adapter before firing
 * two independent requests. getStarData fills the summary views, while getClassEvaluateData
 * appends reviews to the list the adapter was given and then notifies it. Failures in either
 * request are only logged, and the views keep their laid-out state.
 */
package com.belrefen.cpa.fragment.newclassdetailfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.EvaluateClassRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.EvaluateClassBeansCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewClassEvaluateFragmentCpaV2 extends Fragment {

    private static final String TAG = NewClassEvaluateFragmentCpaV2.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;
    /**
     * Read from param1 and sent as goods_id by both requests.
     */
    private String goodsId;
    private String mParam1;
    private String mParam2;


    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.progressBar_1)
    ProgressBar progressBar1;
    @BindView(R.id.progressBar_2)
    ProgressBar progressBar2;
    @BindView(R.id.progressBar_3)
    ProgressBar progressBar3;
    @BindView(R.id.progressBar_4)
    ProgressBar progressBar4;
    @BindView(R.id.progressBar_5)
    ProgressBar progressBar5;
    private EvaluateClassRecyclerViewAdapterCpaV2 evaluateClassRecyclerViewAdapter;
    /**
     * Review rows, one for each review that getClassEvaluateData appends, in the order the server
     * sends them.
     */
    private List<EvaluateClassBeansCpaV2> evaluateClassBeansCpaV2Data = new ArrayList<>();
    /**
     * Login token store, read under "token" for the tokenId header of both requests.
     */
    SharedPreferences     sharedPreferences;

    /**
     * Puts the two strings into the argument Bundle. param1 must be the goods id.
     */
    public static NewClassEvaluateFragmentCpaV2 newInstance(String param1, String param2) {
        NewClassEvaluateFragmentCpaV2 fragment = new NewClassEvaluateFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public NewClassEvaluateFragmentCpaV2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class_evaluate, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Opened here, so both requests must start after onCreateView, as onActivityCreated does.
        sharedPreferences =getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before the requests so that the adapter exists when the review callback
        // notifies it. The two requests can finish in either order, since they touch different
        // views.
        initView();
        getStarData();
        getClassEvaluateData();
    }

    private void initView() {
        // A rebuilt view loads the reviews again, so its list starts empty.
        evaluateClassBeansCpaV2Data.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        evaluateClassRecyclerViewAdapter = new EvaluateClassRecyclerViewAdapterCpaV2(getActivity(), evaluateClassBeansCpaV2Data);
        recyclerView.setAdapter(evaluateClassRecyclerViewAdapter);
    }

    private void getStarData(){
        // Asks for the score summary with the token header and the goods id. Each timeout is 10000
        // ms.
        OkHttpUtils.get().url("https://api.course-platform.example/index/v3/comment/scorenum").addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("goods_id",goodsId)
                .tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getStarData1: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(response);
                    Log.d(TAG, "getStarData2: " + json);
                    // Codes other than "200" leave the summary views unchanged.
                    if (json.getString("code").equals("200")){
                        JSONObject dataObject = json.getJSONObject("data");
                        //显示总评价数
                        tvNum.setText("全部评价（"+dataObject.getString("total")+"条）");
                        tvScore.setText(dataObject.getString("avg"));
                        //显示进度条
                        progressBar1.setMax(Integer.valueOf(dataObject.getString("total")));
                        progressBar2.setMax(Integer.valueOf(dataObject.getString("total")));
                        progressBar3.setMax(Integer.valueOf(dataObject.getString("total")));
                        progressBar4.setMax(Integer.valueOf(dataObject.getString("total")));
                        progressBar5.setMax(Integer.valueOf(dataObject.getString("total")));
                        // Bars match scores by number, from progressBar5 for score5 down to
                        // progressBar1 for score1.
                        progressBar5.setProgress(Integer.valueOf(dataObject.getString("score5")));
                        progressBar4.setProgress(Integer.valueOf(dataObject.getString("score4")));
                        progressBar3.setProgress(Integer.valueOf(dataObject.getString("score3")));
                        progressBar2.setProgress(Integer.valueOf(dataObject.getString("score2")));
                        progressBar1.setProgress(Integer.valueOf(dataObject.getString("score1")));

                    }
                } catch (JSONException e) {
                    // A missing field stops the update partway, and views set before it keep their
                    // new values.
                    e.printStackTrace();
                }
            }
        });
    }
    private void getClassEvaluateData(){
        // Requests page 1 with listRows 10000, so up to that many reviews arrive in one response
        // and no further pages are fetched.
        OkHttpUtils.get().url("https://api.course-platform.example/index/v3/comment").addHeader("tokenId",sharedPreferences.getString("token","")).addParams("goods_id",goodsId)
                .addParams("listRows","10000")
                .addParams("page","1")
                .tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getClassEvaluateData1: "+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(response);
                    Log.d(TAG, "getClassEvaluateData2: "+json);
                    String code = json.getString("code");
                    // The info value is not used, but a response without an info field makes
                    // getString throw, and the catch then drops the whole response.
                    json.getString("info");
                    if (code.equals("200")){
                        JSONArray dataArray = json.getJSONArray("data");
                        for (int index = 0; index < dataArray.length(); index++) {
                            EvaluateClassBeansCpaV2 evaluateClassBeans = new EvaluateClassBeansCpaV2();
                            evaluateClassBeans.setUsername(dataArray.getJSONObject(index).getString("username"));
                            // An empty head is stored as "none", so the adapter gets a fixed
                            // marker instead of an empty string.
                            if (dataArray.getJSONObject(index).getString("head").isEmpty()){
                                evaluateClassBeans.setHead("none");
                            }else {
                                evaluateClassBeans.setHead(dataArray.getJSONObject(index).getString("head"));
                            }
                            evaluateClassBeans.setContent(dataArray.getJSONObject(index).getString("content"));
                            // create_time is stored exactly as the server sends it.
                            evaluateClassBeans.setPublishTime(dataArray.getJSONObject(index).getString("create_time"));
                            evaluateClassBeans.setScore(dataArray.getJSONObject(index).getString("score"));
                            evaluateClassBeansCpaV2Data.add(evaluateClassBeans);
                        }
                        // Called once after all rows are added, not once per row.
                        evaluateClassRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2");
    }

}
