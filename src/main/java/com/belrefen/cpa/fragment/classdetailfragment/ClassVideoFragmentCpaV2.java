/*
 * Lists a course's chapters and lessons in a pinned-header list and handles taps on lessons. The
 * list comes from the classhour endpoint, using the token from the "userInfo" preferences and the
 * "tid" argument. It is flattened into one shared row list: a header row with id "none" for each
 * chapter, followed by that chapter's lessons. After the first load, the first lesson is
 * highlighted and its id is passed to the host activity through ClassVideoFragmentCallBack.
 * Tapping an mp4 lesson passes its id the same way and refetches the list to highlight that row.
 * Tapping any other lesson marks it studied, reports it to the server and opens it in a web view
 * activity.
 */
package com.belrefen.cpa.fragment.classdetailfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.adapter.ClassDetailRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.ClassDetailBeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tuacy.pinnedheader.PinnedHeaderItemDecoration;
import com.tuacy.pinnedheader.PinnedHeaderRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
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

public class ClassVideoFragmentCpaV2 extends Fragment implements View.OnClickListener {

    private final static String TAG = ClassVideoFragmentCpaV2.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    PinnedHeaderRecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    Unbinder unbinder;
    SharedPreferences sharedPreferences;
    /**
     * The adapter holds this same list instance, so every callback clears and refills it in place
     * and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old rows.
     */
    private List<ClassDetailBeansCpaV2> classDetailBeansCpaV2Data = new ArrayList<>();
    private ClassDetailRecyclerViewAdapterCpaV2 classDetailRecyclerViewAdapter;
    /**
     * url and jId hold the last tapped lesson's values; tId comes from the "tid" argument and is
     * sent with every request.
     */
    private String url;
    private String jId;
    private String tId;
    private ClassVideoFragmentCallBack classVideoFragmentCallBack;


    public ClassVideoFragmentCpaV2() {
        // Required empty public constructor
    }

    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Only param1 and param2 are stored; onActivityCreated also needs a "tid" string in the
     * arguments, which callers must add to the Bundle.
     */
    public static ClassVideoFragmentCpaV2 newInstance(String param1, String param2) {
        ClassVideoFragmentCpaV2 fragment = new ClassVideoFragmentCpaV2();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        // Logs one MobclickAgent event with a value of 1 each time the host activity is created
        // for this fragment.
        map.put("free_class_zhangjie", 1);
        MobclickAgent.onEventObject(getActivity(), "free_class_zhangjie", map);
        // The host activity must implement ClassVideoFragmentCallBack, or this cast throws
        // ClassCastException.
        classVideoFragmentCallBack = (ClassVideoFragmentCallBack) getActivity();
        // The preferences must be read before getClassDetailData, because each request builds its
        // tokenId header from the "token" entry and sends an empty string when that entry is
        // absent.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        tId = getArguments().getString("tid");
        // initView must run first, because it creates the adapter that the load callback notifies.
        initView();
        getClassDetailData();
        // The code uses position directly as an index into the row list as it stands at tap time.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("free_class_mulu_name", classDetailBeansCpaV2Data.get(position).getTitle());
                MobclickAgent.onEventObject(getActivity(), "free_class_mulu_name", map);

                // The spinner is shown on every tap. Each branch below hides it at once, except
                // the mp4 branch, where the refetch's response or error hides it.
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                if (classDetailBeansCpaV2Data.size() != 0) {
                    // Header rows carry the id "none", so tapping one only hides the spinner.
                    if (!classDetailBeansCpaV2Data.get(position).getId().equals("none")) {
                        url = classDetailBeansCpaV2Data.get(position).getUrl();
                        jId = classDetailBeansCpaV2Data.get(position).getId();
                        // This is a substring test: a URL containing "mp4" anywhere, for example
                        // ".../a.mp4?t=1", takes the video branch, and everything else opens in
                        // the web view.
                        if (url.contains("mp4")) {
                            // The host gets the lesson id before the refetch starts, so it does
                            // not wait on the network; the highlight follows when the response
                            // arrives.
                            classVideoFragmentCallBack.setData(jId);
                            getClassDetailDataNew(position);
                        } else {
                            avLoadingIndicatorView.hide();
                            // The row is marked studied locally and redrawn at once; postClassOver
                            // reports the lesson without touching the list again.
                            classDetailBeansCpaV2Data.get(position).setStudy("1");
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                            postClassOver(jId, tId);
                            Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                            // The web view activity receives the lesson URL and title as the "url"
                            // and "title" extras.
                            intent.putExtra("url", url);
                            intent.putExtra("title", classDetailBeansCpaV2Data.get(position).getTitle());
                            startActivity(intent);
                        }
                    } else {
                        avLoadingIndicatorView.hide();
                    }
                } else {
                    avLoadingIndicatorView.hide();
                }
                Log.d(TAG, "onItemClick111: " + position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2", container);
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_class_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2");
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only reports the click's enter and exit to the NBS agent; nothing is handled in between.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets a vertical layout, wraps the shared row list in the adapter and adds the pinned-header
     * decoration from the same library as the list.
     */
    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        classDetailRecyclerViewAdapter = new ClassDetailRecyclerViewAdapterCpaV2(getActivity(), classDetailBeansCpaV2Data);
        recyclerView.setAdapter(classDetailRecyclerViewAdapter);
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
    }

    /**
     * First load: one header bean per chapter followed by its children, then the first lesson is
     * highlighted. All three timeouts are 10 000 ms.
     */
    private void getClassDetailData() {
        // The request is tagged with this fragment, so OkHttpUtils can cancel it by that tag; both
        // callbacks use the views directly.
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list is not notified and keeps the rows it held; on a
                        // first load that is none, and no lesson id reaches the host.
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getClassDetailData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A malformed body or a missing key throws JSONException, which lands
                            // in the catch below.
                            JSONObject reader = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getClassDetailData2: " + reader);
                            JSONArray data = reader.getJSONArray("data");
                            // The answer replaces the rows, also when a rebuilt view loads again.
                            classDetailBeansCpaV2Data.clear();
                            for (int i = 0; i < data.length(); i++) {
                                ClassDetailBeansCpaV2 classDetailBeansCpaV2 = new ClassDetailBeansCpaV2();
                                classDetailBeansCpaV2.setId("none");
                                classDetailBeansCpaV2.setTitle(data.getJSONObject(i).getString("title"));
                                // getJSONArray and each getString throw when a key is missing, so
                                // parsing stops with the rows added so far. For example, if the
                                // second chapter lacks "children", only the first chapter's header
                                // and lessons remain.
                                JSONArray children = data.getJSONObject(i).getJSONArray("children");
                                classDetailBeansCpaV2Data.add(classDetailBeansCpaV2);
                                for (int j = 0; j < children.length(); j++) {
                                    ClassDetailBeansCpaV2 lesson = new ClassDetailBeansCpaV2();
                                    lesson.setId(children.getJSONObject(j).getString("id"));
                                    lesson.setPid(children.getJSONObject(j).getString("pid"));
                                    lesson.setTid(children.getJSONObject(j).getString("tid"));
                                    lesson.setTitle(children.getJSONObject(j).getString("title"));
                                    lesson.setUrl(children.getJSONObject(j).getString("url"));
                                    lesson.setStudy(children.getJSONObject(j).getString("study"));
                                    // Each rebuilt lesson starts un-highlighted; the loop below,
                                    // or the position loop in getClassDetailDataNew, then sets at
                                    // most one row to "1".
                                    lesson.setIsClicked("0");
                                    classDetailBeansCpaV2Data.add(lesson);
                                }
                            }
                            avLoadingIndicatorView.hide();
                            // The first lesson is the first row that is not a header, as a chapter
                            // may have no lessons.
                            for (ClassDetailBeansCpaV2 lesson : classDetailBeansCpaV2Data) {
                                if (!lesson.getId().equals("none")) {
                                    lesson.setIsClicked("1");
                                    // With chapter A having no lessons and chapter B having
                                    // lessons 7 and 8, the rows are A, B, 7, 8, and lesson 7 is
                                    // highlighted and sent. If there are no lessons at all,
                                    // nothing is sent.
                                    classVideoFragmentCallBack.setData(lesson.getId());
                                    break;
                                }
                            }
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the rows the list holds.
                            avLoadingIndicatorView.hide();
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Refetches the same list after a video tap and highlights position. The old rows stay shown
     * until the response replaces them, and when the request fails.
     */
    private void getClassDetailDataNew(final int position) {
        // Sends the same request as getClassDetailData; only the highlighting and scrolling after
        // the rebuild differ.
        OkHttpUtils
                .get()
                .url("https://appapi.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        avLoadingIndicatorView.hide();
                        Log.d(TAG, "getClassDetailData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject reader = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getClassDetailData2: " + reader);
                            JSONArray data = reader.getJSONArray("data");
                            // The answer replaces the rows shown until now.
                            classDetailBeansCpaV2Data.clear();
                            for (int i = 0; i < data.length(); i++) {
                                ClassDetailBeansCpaV2 classDetailBeansCpaV2 = new ClassDetailBeansCpaV2();
                                classDetailBeansCpaV2.setId("none");
                                classDetailBeansCpaV2.setTitle(data.getJSONObject(i).getString("title"));
                                JSONArray children = data.getJSONObject(i).getJSONArray("children");
                                classDetailBeansCpaV2Data.add(classDetailBeansCpaV2);
                                for (int j = 0; j < children.length(); j++) {
                                    ClassDetailBeansCpaV2 lesson = new ClassDetailBeansCpaV2();
                                    lesson.setId(children.getJSONObject(j).getString("id"));
                                    lesson.setPid(children.getJSONObject(j).getString("pid"));
                                    lesson.setTid(children.getJSONObject(j).getString("tid"));
                                    lesson.setTitle(children.getJSONObject(j).getString("title"));
                                    lesson.setUrl(children.getJSONObject(j).getString("url"));
                                    lesson.setStudy(children.getJSONObject(j).getString("study"));
                                    lesson.setIsClicked("0");
                                    classDetailBeansCpaV2Data.add(lesson);
                                }
                            }
                            avLoadingIndicatorView.hide();
                            // position is applied to the rebuilt list by index, so the highlighted
                            // row is whichever row now sits there; a position past the end
                            // highlights nothing.
                            for (int i = 0; i < classDetailBeansCpaV2Data.size(); i++) {
                                if (position == i) {
                                    classDetailBeansCpaV2Data.get(i).setIsClicked("1");
                                } else {
                                    classDetailBeansCpaV2Data.get(i).setIsClicked("0");
                                }
                            }
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                            // Asks the list to bring row position - 5 into view; for example,
                            // tapping row 12 asks for row 7, which lies above the tapped row.
                            recyclerView.scrollToPosition(position - 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the rows the list holds.
                            avLoadingIndicatorView.hide();
                            classDetailRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Reports a finished non-video lesson by POSTing tid and id to the same endpoint. The result
     * is only logged, and neither success nor failure changes the list or the spinner.
     */
    private void postClassOver(String jId, String tId) {
        OkHttpUtils
                .post()
                .url("https://appapi.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId)
                .addParams("id", jId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "postClassOver1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject reader = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "postClassOver2: " + reader);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2");
        super.onResume();
        // MobclickAgent session tracking is paired, with onResume here and onPause below, each
        // called after the super call.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * The host activity implements this; setData receives the first lesson's id after the initial
     * load and the id of each tapped mp4 lesson.
     */
    public interface ClassVideoFragmentCallBack {
        public void setData(String jId);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2");
    }
}
