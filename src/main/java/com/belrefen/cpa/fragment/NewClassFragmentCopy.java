/*
 * Shows a vertical list of categories, each carrying its own goods, loaded from one home-data
 * request and reloaded by pull-to-refresh. onCreateView binds the views and opens the shared
 * preferences. onActivityCreated then logs an analytics event, sets up the list in initView and
 * starts the first load with getAllClassData. That order matters because the load reads the
 * preferences, and its callback uses both the adapter and the refresh layout. Each response is
 * parsed into category beans that replace the contents of the one list the adapter was given,
 * while the lifecycle methods report to tracing and analytics sessions.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.ClassTypeRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.ClassAllTypeBeanCpaV2;
import com.belrefen.cpa.beans.GoodslistBeanCpaV2;
import com.belrefen.cpa.utils.TransformationUtils;
import com.belrefen.cpa.view.MySwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewClassFragmentCopy extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = NewClassFragmentCopy.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    /**
     * Copied from the arguments in onCreate; they keep their null default when the fragment was
     * built without arguments.
     */
    private String mParam1;
    private String mParam2;



    /**
     * Filled by ButterKnife in onCreateView, so both views can be used only after that call;
     * initView and the request callbacks depend on this.
     */
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The very list object handed to the adapter in initView; each response clears and refills it
     * in place rather than replacing it, so the adapter keeps seeing the same object.
     */
    private List<ClassAllTypeBeanCpaV2> classAllTypeBeanCpaV2List = new ArrayList<>();
    /**
     * During parsing this is reassigned to a new list for each category, so it ends up pointing at
     * the goods of the category parsed last.
     */
    private List<GoodslistBeanCpaV2> goodslistBeanCpaV2List = new ArrayList<>();
    /**
     * Opened in onCreateView and read for the token header on every load.
     */
    SharedPreferences sharedPreferences;
    private ClassTypeRecyclerViewAdapterCpaV2 classTypeRecyclerViewAdapter;


    public NewClassFragmentCopy() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewClassFragmentCopy.
     */
    public static NewClassFragmentCopy newInstance(String param1, String param2) {
        // Putting the values in the arguments bundle rather than in fields lets the fragment
        // framework restore them when it recreates the fragment.
        NewClassFragmentCopy fragment = new NewClassFragmentCopy();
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
        // A fragment made with the public constructor has no arguments, so this block is skipped
        // and both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class_copy, container, false);

        // Fills the @BindView fields from the inflated view; the returned Unbinder is kept so the
        // bindings can be cleared later.
        unbinder = ButterKnife.bind(this, view);
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process may have
        // changed it; the preferences must be open before getAllClassData runs from
        // onActivityCreated.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy");
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Map<String, Object> value = new HashMap<>();

        // Reports an analytics event named mian_class, with a value of 1 under the same key, each
        // time onActivityCreated runs.
        value.put("mian_class", 1);
        MobclickAgent.onEventObject(getActivity(), "mian_class", value);

        // initView must run first: it creates the adapter that the response callback notifies, and
        // it sets the refresh listener.
        initView();

        getAllClassData();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {

        // The spinner colour comes from the app's main colour resource.
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the gesture's own spinner at once; getAllClassData turns it back on for as
                // long as the request runs.
                mySwipeRefreshLayout.setRefreshing(false);
                getAllClassData();
            }
        });
        // Vertical layout with one row per category bean, in the order the response lists them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds the same list object the response callback refills, so calling
        // notifyDataSetChanged is enough to show new data.
        classTypeRecyclerViewAdapter = new ClassTypeRecyclerViewAdapterCpaV2(getActivity(), classAllTypeBeanCpaV2List);
        recyclerView.setAdapter(classTypeRecyclerViewAdapter);

    }

    // 获取所有的分类
    private void getAllClassData() {
        // Stays on until onError or the end of onResponse turns it off.
        mySwipeRefreshLayout.setRefreshing(true);
        // GET request that sends the stored token as the tokenId header and tag=2 as a query
        // parameter, with the fragment set as the request tag. Timeouts are in milliseconds: 200 s
        // to connect and 20 s each to read and write.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v3/home")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .tag(this)
                .build()
                .connTimeOut(200 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the list keeps whatever it showed before; only the
                        // spinner stops and the message is logged.
                        mySwipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getAllClassData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both lists are emptied before parsing, so a refresh replaces the
                        // previous categories instead of appending to them.
                        goodslistBeanCpaV2List.clear();
                        classAllTypeBeanCpaV2List.clear();
                        try {


                            // Parses the whole body; a body that is not a JSON object throws
                            // JSONException, which the catch below handles, leaving the list
                            // empty.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

                            Log.d(TAG, "getAllClassData2: " + jsonObject);
                            // data must be an array with one element per category, each holding a
                            // category object and a goods_list array; the get calls throw
                            // JSONException when a key is missing.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Example: a data array with two categories, the first with three
                            // goods and the second with an empty goods_list, yields two beans, and
                            // the second one carries an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ClassAllTypeBeanCpaV2 classAllTypeBean = new ClassAllTypeBeanCpaV2();
                                classAllTypeBean.setCategoryId(jsonArray.getJSONObject(i).getJSONObject("category").getString("id"));
                                classAllTypeBean.setCategoryPid(jsonArray.getJSONObject(i).getJSONObject("category").getString("pid"));
                                classAllTypeBean.setCategoryName(jsonArray.getJSONObject(i).getJSONObject("category").getString("name"));
                                classAllTypeBean.setCategoryType(jsonArray.getJSONObject(i).getJSONObject("category").getString("type"));
                                classAllTypeBean.setCategoryIsAll(jsonArray.getJSONObject(i).getJSONObject("category").getString("is_all"));

                                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("goods_list");

                                // A fresh list for each category, so each category bean keeps only
                                // its own goods instead of sharing one list.
                                goodslistBeanCpaV2List = new ArrayList<>();
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    GoodslistBeanCpaV2 goodslistBeanCpaV2 = new GoodslistBeanCpaV2();
                                    goodslistBeanCpaV2.setCategory_id(jsonArray1.getJSONObject(j).getString("category_id"));
                                    goodslistBeanCpaV2.setId(jsonArray1.getJSONObject(j).getString("id"));
                                    goodslistBeanCpaV2.setProject_id(jsonArray1.getJSONObject(j).getString("project_id"));
                                    goodslistBeanCpaV2.setCategory_name(jsonArray1.getJSONObject(j).getString("category_name"));
                                    goodslistBeanCpaV2.setName(jsonArray1.getJSONObject(j).getString("name"));
                                    goodslistBeanCpaV2.setImage(jsonArray1.getJSONObject(j).getString("image"));
                                    goodslistBeanCpaV2.setIntro(jsonArray1.getJSONObject(j).getString("intro"));
                                    goodslistBeanCpaV2.setScore(jsonArray1.getJSONObject(j).getString("score"));
                                    goodslistBeanCpaV2.setDetail(jsonArray1.getJSONObject(j).getString("detail"));
                                    goodslistBeanCpaV2.setOrigin_price(jsonArray1.getJSONObject(j).getString("origin_price"));
                                    goodslistBeanCpaV2.setPrice(jsonArray1.getJSONObject(j).getString("price"));
                                    // The raw number string is passed through
                                    // TransformationUtils.Wan before it is stored.
                                    goodslistBeanCpaV2.setNumber(TransformationUtils.Wan(jsonArray1.getJSONObject(j).getString("number")));
                                    // org.json's getString returns the text null when attr is a
                                    // JSON null, so those goods keep style and page URL unset; an
                                    // attr key that is absent altogether throws instead.
                                    if (!jsonArray1.getJSONObject(j).getString("attr").equals("null")) {
                                        goodslistBeanCpaV2.setStyle(jsonArray1.getJSONObject(j).getJSONObject("attr").getString("style"));
                                        goodslistBeanCpaV2.setPageUrl(jsonArray1.getJSONObject(j).getJSONObject("attr").getString("page_url"));
                                    }

                                    goodslistBeanCpaV2List.add(goodslistBeanCpaV2);
                                }

                                // The bean is added only after its goods loop finishes, so a parse
                                // error inside one category leaves that whole category out.
                                classAllTypeBean.setGoodslistBeans(goodslistBeanCpaV2List);
                                classAllTypeBeanCpaV2List.add(classAllTypeBean);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Both run whether or not parsing succeeded: a single notify after the
                        // list is rebuilt, or cleared and partly refilled when parsing throws, and
                        // the end of the spinner started in getAllClassData.
                        classTypeRecyclerViewAdapter.notifyDataSetChanged();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy");
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session covers the time
        // this fragment is in the foreground.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.NewClassFragmentCopy");
    }
}
