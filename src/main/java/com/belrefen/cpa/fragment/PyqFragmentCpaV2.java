/*
 * Shows a two-column list of recommended videos fetched page by page from the server. onCreateView
 * binds the views, then onActivityCreated opens the preferences holding the token, builds the
 * adapter over recommendData and requests page 1. Refresh clears the list and resets page to 1,
 * load-more increments page, and every request goes through getRecommendData, which appends to
 * recommendData and rolls page back when a later page fails. A long press stores the cover URL in
 * picUrl and goes through the generated permission dispatcher, which ends in savePic on a
 * background thread. The lifecycle hooks also report to tracing and analytics.
 */
package com.belrefen.cpa.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.belrefen.cpa.activity.RecommendDetailActivityCpaV2;
import com.belrefen.cpa.adapter.HomeRecyclerViewRecommendAdapterCpaV2;
import com.belrefen.cpa.beans.HomeRecommendBeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
import com.belrefen.cpa.utils.DownPicUtil;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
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
 * The recommended videos, page by page, with pull-to-refresh, auto load-more, back-to-top and the
 * reload panel. A tap opens the video; a long press saves its cover to the gallery and says so.
 */
public class PyqFragmentCpaV2 extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = PyqFragmentCpaV2.class.getSimpleName();

    /**
     * Copied from the arguments in onCreate; both stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onActivityCreated; getRecommendData reads the token from it, so no request may run
     * before that assignment.
     */
    SharedPreferences sharedPreferences;

    /**
     * Grows by one page per successful response and is cleared on pull-to-refresh; taps and long
     * presses index into it by adapter position, so it must keep the order the adapter shows.
     */
    private List<HomeRecommendBeansCpaV2> recommendData = new ArrayList<>();
    private HomeRecyclerViewRecommendAdapterCpaV2 recommendAdapter;

    /**
     * Filled by ButterKnife.bind in onCreateView, so these views are usable only after that call.
     */
    RecyclerView recyclerViewPyq;
    ClassicsFooter classicsFooter;
    SmartRefreshLayout smartRefreshLayout;
    ImageView ivTop;
    RelativeLayout relDefaultReload;
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Returned by ButterKnife.bind; calling unbind on it clears the bound view fields.
     */
    Unbinder unbinder;

    /**
     * One-based page for the next request. page equal to 1 is also how onError and the 201 branch
     * tell a first load, which shows the reload panel, from a later one.
     */
    private int page = 1;

    /**
     * The cover the save actions write, set by the long press that starts them.
     */
    private String picUrl;

    /**
     * Run once both storage permissions are held; the long press reaches it through
     * savaPicTellWithPermissionCheck on the generated dispatcher rather than calling it directly.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void savaPicTell() {
        savePic(true);
    }

    /**
     * Same save as savaPicTell, but silent even when the save succeeds.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void savaPicNoTell() {
        savePic(false);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void savePicNoTell() {
        savePic(false);
    }

    /**
     * Called when a rationale is due; the dialog is handed the request so its buttons can continue
     * or cancel the permission flow.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationalForGetImg(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    /**
     * Runs for a plain refusal; the toast is the only effect and nothing is saved.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onGetImgDenied() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * Runs when a denial comes with no rationale due, which the dispatcher treats as never ask
     * again; nothing is saved.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onGetImgNeverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_never_ask);
    }

    /**
     * Every result must be forwarded here, because the dispatcher matches the request code and
     * then runs the pending save or one of the denial handlers; without it a granted request would
     * do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PyqFragmentCpaV2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Downloads picUrl off the main thread and saves it; with tell, a toast says when it was saved.
     */
    private void savePic(final boolean tell) {
        // Captures picUrl and the activity before the thread starts, so a later long press that
        // changes picUrl does not alter this download.
        final String url = picUrl;
        final Activity activity = getActivity();
        // Picasso's get() loads synchronously and must not run on the main thread, hence the
        // separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The toast shows only when the save returns true and tell is set; a save that
                    // returns false is silent.
                    if (DownPicUtil.saveImageToSdCard(activity, Picasso.get().load(url).get()) && tell) {
                        // Toasts must be shown from the UI thread, so the message is posted back
                        // to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastOrDialogUtils.showToastShort(activity, "图片已保存到相册");
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed download is only logged at debug level; the user sees nothing.
                    Log.d(TAG, "savePic: " + e.getMessage());
                }
            }
        }).start();
    }

    public PyqFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static PyqFragmentCpaV2 newInstance(String param1, String param2) {
        PyqFragmentCpaV2 fragment = new PyqFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets onCreate: it starts before super.onCreate and is closed by
        // fragmentOnCreateEnd after the arguments are read.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, as when the empty constructor is used directly, both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pyq, container, false);
        // Binding fills every view field used later; onActivityCreated runs after onCreateView,
        // which keeps initView and getRecommendData after this call.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opens the userInfo preferences the request reads its token from; this must happen before
        // getRecommendData, which runs two lines later.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
        // The first page is requested at once, before the refresh and load-more listeners below
        // are attached.
        getRecommendData();

        // Auto load-more asks for the next page when the list reaches its end, and the next line
        // keeps it off while the content does not fill the screen.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // With a finish duration of 0 the footer does not hold its finished state on screen.
        classicsFooter.setFinishDuration(0);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request; onError undoes it when this page fails.
                page++;
                getRecommendData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter told before the request, so tap positions
                // never point past the data while the new first page loads.
                recommendData.clear();
                recommendAdapter.notifyDataSetChanged();
                // Resetting page means a failure of this request shows the reload panel instead of
                // rolling page back.
                page = 1;
                getRecommendData();
            }
        });

        // Taps and long presses are detected on the list itself; position indexes recommendData
        // directly.
        recyclerViewPyq.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), RecommendDetailActivityCpaV2.class);
                intent.putExtra("id", recommendData.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
                // picUrl is set before the permission check because the save may run later, after
                // the user answers the prompt, and reads it then.
                picUrl = recommendData.get(position).getImageUrl();
                // The generated dispatcher saves at once when storage permissions are held, and
                // otherwise shows the rationale or asks the system first.
                PyqFragmentCpaV2PermissionsDispatcher.savaPicTellWithPermissionCheck(PyqFragmentCpaV2.this);
            }
        }));
    }

    private void initView() {
        // Both clicks go to onClick, which tells them apart by view id.
        ivTop.setOnClickListener(this);
        relDefaultReload.setOnClickListener(this);

        // Two columns filled row by row: items 0 and 1 share the first row, items 2 and 3 the
        // second.
        recyclerViewPyq.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is built once here over recommendData; each response calls
        // notifyDataSetChanged on it rather than replacing it.
        recommendAdapter = new HomeRecyclerViewRecommendAdapterCpaV2(getActivity(), recommendData);
        recyclerViewPyq.setAdapter(recommendAdapter);
    }

    /**
     * Requests page `page` of the recommended videos and appends them, the way QAFragmentCpaV2
     * pages.
     */
    private void getRecommendData() {
        // The spinner is shown for every request, whether first load, refresh, load-more or
        // reload; both callbacks hide it.
        avLoadingIndicatorView.show();
        // Sends the stored token as the tokenId header, an empty string when none is stored, plus
        // the page number, tagged with this fragment; each timeout is 10 seconds (10000 ms).
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "video")
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Handles network failures and is also called directly from onResponse for
                        // server codes and JSON errors, where call is null.
                        Log.d(TAG, "getRecommendData1: " + e.getMessage());
                        avLoadingIndicatorView.hide();
                        // Ends any load-more as failed after a 1000 ms delay without marking no
                        // more data; it runs even for a first load.
                        smartRefreshLayout.finishLoadMore(1000, false, false);
                        // On page 1 there is nothing to keep, so the reload panel is shown and the
                        // refresh ends as failed.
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
                        // Hidden first so the spinner goes away on every path, including those
                        // that end in onError, which hides it again.
                        avLoadingIndicatorView.hide();
                        try {
                            // A body that is not JSON throws JSONException here, which the catch
                            // below turns into a failure.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getRecommendData2: " + jsonObject);
                            // getString throws if code or info is missing, which also lands in the
                            // catch below.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");

                            // Codes are compared as text: "200" appends the page, "201" is either
                            // the end of the data or a server message, and anything else fails.
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each item needs id, video_title and cover; a missing key throws
                                // part way, so with 10 items and item 4 lacking cover, items 0 to
                                // 3 are already appended.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeRecommendBeansCpaV2 bean = new HomeRecommendBeansCpaV2();
                                    bean.setId(jsonArray.getJSONObject(i).getString("id"));
                                    bean.setTitle(jsonArray.getJSONObject(i).getString("video_title"));
                                    bean.setImageUrl(jsonArray.getJSONObject(i).getString("cover"));
                                    recommendData.add(bean);
                                }
                                // Both finishers are called because the same path serves the first
                                // load, refresh and load-more.
                                smartRefreshLayout.finishLoadMore();
                                smartRefreshLayout.finishRefresh();
                            } else if (code.equals("201")) {
                                // Only this exact info text is the end-of-data case; any other 201
                                // message is treated as a failure.
                                if (info.equals("没有更多数据")) {
                                    // On page 1 an empty result shows the reload panel; on a later
                                    // page the footer switches to its no-more-data state, which
                                    // stops further load-more.
                                    if (page == 1) {
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                        smartRefreshLayout.finishRefresh();
                                    } else {
                                        relDefaultReload.setVisibility(View.GONE);
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // The load-more is ended at once as failed, then onError takes
                                    // the network-error path: on page 1 it shows the reload panel
                                    // hidden just below, on a later page it rolls page back.
                                    smartRefreshLayout.finishLoadMore(false);
                                    relDefaultReload.setVisibility(View.GONE);
                                    onError(null, new Exception(info), id);
                                }
                            } else {
                                // Any other code is a failed request.
                                onError(null, new Exception(info), id);
                            }
                            // Runs after every path that did not throw, including the failed ones,
                            // so the list is redrawn with whatever was appended.
                            recommendAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the items added before the failure, then fails the request.
                            recommendAdapter.notifyDataSetChanged();
                            // A parse failure follows the network-error path: reload panel on page
                            // 1, page rolled back otherwise.
                            onError(null, e, id);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The enter call comes first and the exit call runs after the switch on every path, so the
        // instrumentation brackets the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_top:
                // Jumps straight to the first item without animating through the list.
                recyclerViewPyq.scrollToPosition(0);
                break;
            case R.id.rel_default_reload:
                // Hides the panel and requests the current page again; page is not reset here, so
                // after a failed first load it is still 1.
                relDefaultReload.setVisibility(View.GONE);
                getRecommendData();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        // Each lifecycle hook reports to the tracing session, and resume and pause also report the
        // host activity to the analytics agent.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2");
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, passing whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // Start is reported around super.onStart with a begin call before it and an end call after
        // it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.PyqFragmentCpaV2");
    }
}
