/*
 * Shows a paged, pull-to-refresh list of broadcasts loaded from a remote endpoint, and adds a
 * calendar reminder when an item's reminder button is tapped. onCreateView binds the views.
 * onActivityCreated then builds the list and adapter, sends the first request and wires the
 * refresh, load-more and reminder listeners, so the views must be bound before getBroadcastData
 * runs. Each request reads the shared page counter and appends parsed items to the one list the
 * adapter also holds, and refresh empties that list first. Reminder taps go through the
 * permissions dispatcher, which calls addYyToSys only once calendar read and write access is held.
 */
package com.belrefen.cpa.fragment.broadcastfragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.HomeRecyclerViewBroadcastAdapterCpaV2;
import com.belrefen.cpa.beans.HomeBroadcastBeansCpaV2;
import com.belrefen.cpa.utils.CalendarReminderUtils;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

/**
 * 精华直播
 */
public class HighlightsFragmentCpaV2 extends Fragment implements View.OnClickListener {
    private static final String TAG = HighlightsFragmentCpaV2.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled from the fragment arguments in onCreate, and left null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;


    /**
     * Each bound field is set when ButterKnife.bind runs in onCreateView and set to null again by
     * unbind, so none of them may be used before the view exists.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;

    Unbinder unbinder;
    /**
     * The adapter holds this same list by reference. Items are added here and shown through
     * notifyDataSetChanged, and refresh clears the list in place instead of replacing it, so the
     * adapter keeps seeing the current contents.
     */
    private List<HomeBroadcastBeansCpaV2> homeBroadcastBeansCpaV2Data=new ArrayList<>();
    /**
     * Created in initView, so it is null until onActivityCreated has run.
     */
    private HomeRecyclerViewBroadcastAdapterCpaV2 homeRecyclerViewBroadcastAdapter;
    /**
     * This is the 1-based page index sent as the "page" query parameter. Load-more increments it,
     * a failed load-more decrements it again, and refresh resets it to 1. Several branches treat
     * page 1 as "nothing shown yet" and reveal the reload view as the empty state.
     */
    private int page=1;
    /**
     * Opened in onActivityCreated. Every request reads the stored "token" from it and sends that
     * as the tokenId header.
     */
    SharedPreferences sharedPreferences;

    /**
     * 添加预约信息
     */
    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void addYyToSys(String title,String description, long startTime,long endTime ,int advanceMinutes){
        // Reached only through the dispatcher, after both calendar permissions are held. The event
        // details are passed unchanged to CalendarReminderUtils.
        CalendarReminderUtils.addCalendarEvent(getActivity(),title,description,startTime,endTime,advanceMinutes);
        Log.d(TAG, "addYyToSysvalue: "+title+"..."+description+"..."+startTime+"..."+endTime+"..."+advanceMinutes);
    }

    /**
     * Called when the system says a rationale should be shown. The dialog gets the pending
     * request, so the user can either go on to the system prompt or cancel, which reports a
     * denial.
     */
    @OnShowRationale({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void addYyToSysDes(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    /**
     * Used when the user refuses but could still be asked again later.
     */
    @OnPermissionDenied({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * Used when the refusal came while no rationale was to be shown, so later requests will not
     * prompt again.
     */
    @OnNeverAskAgain({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher needs this result to run the stored reminder call or to report the
        // refusal. Without the forwarding, a reminder tapped before access was granted would never
        // be added.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        HighlightsFragmentCpaV2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }




    public HighlightsFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HighlightsFragmentCpaV2.
     */
    public static HighlightsFragmentCpaV2 newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than into fields, so the framework hands
        // them back when it recreates the fragment, and onCreate restores them.
        HighlightsFragmentCpaV2 fragment = new HighlightsFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket each lifecycle method: the begin call comes before super and
        // the end call after the method's own work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2",container);
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_recent_broadcast, container, false);
        unbinder=ButterKnife.bind(this,view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must be set before getBroadcastData, because the request reads the token from it.
        sharedPreferences=getActivity().getSharedPreferences("userInfo",Context.MODE_MULTI_PROCESS);
       // initView creates the adapter before the first request, so the response callbacks can
       // notify it. The listeners set below also use the adapter.
       initView();
       getBroadcastData();

        // Load-more starts by itself when the list is scrolled near its end, but not while the
        // content is shorter than the screen.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // A finish duration of zero closes the header and footer as soon as a request ends.
        classicsHeader.setFinishDuration(0);
        classicsFooter.setFinishDuration(0);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // After no-more-data has been set, the footer stays at the end of the content.
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request. A failed load-more lowers it again in
                // onError: if page 3 fails, page returns to 2 and the next load-more asks for 3
                // once more.
                page++;
                getBroadcastData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is emptied and the adapter notified before the request, so old items
                // are not shown while page 1 is reloaded.
                homeBroadcastBeansCpaV2Data.clear();
                homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();
                page=1;
                getBroadcastData();
            }
        });
        // The adapter reports a reminder tap with the event details. The call goes through the
        // dispatcher, so the calendar is written only once both permissions are held.
        homeRecyclerViewBroadcastAdapter.setOnYyClickListener(new HomeRecyclerViewBroadcastAdapterCpaV2.OnYyClickListener() {
            @Override
            public void onYyClickListener(String title, String description, long startTime, long endTime, int advanceMinutes) {
                HighlightsFragmentCpaV2PermissionsDispatcher.addYyToSysWithPermissionCheck(HighlightsFragmentCpaV2.this, title, description, startTime, endTime, advanceMinutes);
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.rel_default_reload:
                // Hides the empty or failed state and retries with the current page, which is 1
                // whenever the reload view was shown.
                relDefaultReload.setVisibility(View.GONE);
                getBroadcastData();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView(){
        relDefaultReload.setOnClickListener(this);
        // A vertical list bound to the shared data list. Later changes to that list appear only
        // after notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        homeRecyclerViewBroadcastAdapter=new HomeRecyclerViewBroadcastAdapterCpaV2(getActivity(),homeBroadcastBeansCpaV2Data);
        recyclerView.setAdapter(homeRecyclerViewBroadcastAdapter);

    }
    private void getBroadcastData(){
        // The loading indicator is shown for every request and hidden at the start of both the
        // error and the response callback.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        // GET request with the token header, fixed tag and type parameters and the current page.
        // tag(this) marks the request with this fragment as its tag, and the connect, read and
        // write timeouts are 10000 ms each.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v1/applive")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("tag","2")
                .addParams("type","2")
                .addParams("page",String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getBroadcastData1: "+e.getMessage());
                        avLoadingIndicatorView.hide();
                        // Closes the footer after 1000 ms as failed, without marking no-more-data,
                        // so load-more stays usable and asks for the failed page again. On page 1
                        // there is no list yet, so the reload view is shown and the header is
                        // closed as failed.
                        smartRefreshLayout.finishLoadMore(1000,false,false);
                        if (page==1) {
                            relDefaultReload.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishRefresh(false);
                        }else {
                            // A failed load-more gives back the increment made in onLoadMore.
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        avLoadingIndicatorView.hide();
                        try {
                            // A missing key anywhere throws JSONException, which skips the rest of
                            // this block; the catch then handles it as a failed request.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getBroadcastData2: "+jsonObject);
                            String code=jsonObject.getString("code");
                            String info=jsonObject.getString("info");
                            // The code is compared as a string. 200 carries a "data" array, 201 is
                            // handled by page, and any other code is a failed request.
                            if(code.equals("200")){
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                // Every field is read with getString, so one missing key stops the
                                // loop. The items added before it stay in the list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeBroadcastBeansCpaV2 homeBroadcastBeansCpaV2=new HomeBroadcastBeansCpaV2();
                                    homeBroadcastBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    homeBroadcastBeansCpaV2.setTypeId(jsonArray.getJSONObject(i).getString("typeid"));
                                    homeBroadcastBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    homeBroadcastBeansCpaV2.setStartTime(jsonArray.getJSONObject(i).getString("start_time"));
                                    homeBroadcastBeansCpaV2.setImageUrl(jsonArray.getJSONObject(i).getString("image"));
                                    homeBroadcastBeansCpaV2.setLiveUrl(jsonArray.getJSONObject(i).getString("live_url"));
                                    homeBroadcastBeansCpaV2.setBackUrl(jsonArray.getJSONObject(i).getString("back_url"));
                                    homeBroadcastBeansCpaV2.setTypeName(jsonArray.getJSONObject(i).getString("typename"));
                                    homeBroadcastBeansCpaV2.setLiveTag(jsonArray.getJSONObject(i).getString("live_tag"));
                                    homeBroadcastBeansCpaV2.setIsYy(jsonArray.getJSONObject(i).getString("subscribe"));
                                    homeBroadcastBeansCpaV2.setDetailUrl(jsonArray.getJSONObject(i).getString("url"));
                                    homeBroadcastBeansCpaV2.setRoomId(jsonArray.getJSONObject(i).getString("room_id"));
                                    homeBroadcastBeansCpaV2.setUserName(jsonArray.getJSONObject(i).getString("username"));
                                    // Every item loaded by this fragment gets the same fixed
                                    // value.
                                    homeBroadcastBeansCpaV2.setIsInHome("2");

                                    // Items are appended, so page 2 follows page 1 in the list.
                                    homeBroadcastBeansCpaV2Data.add(homeBroadcastBeansCpaV2);
                                }
                                // Both finishes are called because the request may have come from
                                // either a refresh or a load-more.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                                // Even with code 200, this info value marks the end of the data.
                                // Load-more is switched off, and on page 1 the reload view serves
                                // as the empty state.
                                if(info.equals("暂无直播")){
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    if(page==1){
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                    }else {
                                        relDefaultReload.setVisibility(View.GONE);

                                    }

                                }

                            }else if(code.equals("201")){
                                // On page 1 the reload view is shown. On later pages the
                                // footer either stops with no more data, when the info is "暂无直播",
                                // or ends as failed so loading can be retried.
                                if (page == 1) {
                                    relDefaultReload.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    if(info.equals("暂无直播")){
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        relDefaultReload.setVisibility(View.GONE);
                                    }else {
                                        smartRefreshLayout.finishLoadMore(false);

                                        relDefaultReload.setVisibility(View.GONE);
                                        // Passing the request to onError also lowers the page, so
                                        // the same page is asked for on the next load-more.
                                        onError(null, new Exception(info), id);
                                    }
                                }
                            }else {
                                // Any other code follows the error path: on page 1 the reload view
                                // is shown, and on later pages the page is rolled back.
                                onError(null, new Exception(info), id);
                            }
                            // Runs after every code branch, so appended items or a cleared list
                            // are shown.
                            homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the items added before the failure, then fails the request.
                            homeRecyclerViewBroadcastAdapter.notifyDataSetChanged();
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * 需要在每个fragment的onResume方法里加入以下代码
     */
    @Override
    public void onResume() {
        // MobclickAgent.onResume and MobclickAgent.onPause are called as a pair, so the analytics
        // library can time how long this screen is shown.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2");
    }

    /**
     * 需要在每个fragment的onPause方法里加入以下代码
     */
    @Override
    public void onPause() {
        // Reports whether the fragment is still visible when it pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // The start event is recorded before super.onStart and its end after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.broadcastfragment.HighlightsFragmentCpaV2");
    }
}
