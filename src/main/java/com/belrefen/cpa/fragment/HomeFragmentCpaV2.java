/*
 * Builds the home tab, which holds a top ad banner, an icon menu with a countdown marquee, a
 * live-session carousel, a class grid, a progress timeline and a recommended-video grid. Each
 * section is filled by its own HTTP request that sends the saved token as the tokenId header. Each
 * response handler clears its list, tells the view, and refills the list only when the JSON code
 * is "200". onCreateView must bind the views and load preferences before onActivityCreated wires
 * the listeners and starts the first requests, and onResume then fetches the menu and live data.
 * The menu reply sets subject and the config reply sets csUrl, and the click handlers read both
 * later.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.AllClassActivityCpaV2;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.BroadcastActivityCpaV2;
import com.belrefen.cpa.activity.ExamPlanActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.IntelligentAnalysisActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.activity.QuestionBankHomeActivityCpaV2;
import com.belrefen.cpa.activity.RecommendDetailActivityCpaV2;
import com.belrefen.cpa.activity.RequestInfoActivityCpaV2;
import com.belrefen.cpa.activity.SuperStudentShareActivityCpaV2;
import com.belrefen.cpa.activity.WonderRecommendActivityCpaV2;
import com.belrefen.cpa.adapter.HomeRecyclerViewClassAdapterCpaV2;
import com.belrefen.cpa.adapter.HomeRecyclerViewMenuAdapterCpaV2;
import com.belrefen.cpa.adapter.HomeRecyclerViewProgressAdapterCpaV2;
import com.belrefen.cpa.adapter.HomeRecyclerViewRecommendAdapterCpaV2;
import com.belrefen.cpa.beans.BannerBeansCpaV2;
import com.belrefen.cpa.beans.HomeBroadcastBannerBeansCpaV2;
import com.belrefen.cpa.beans.HomeClassBeansCpaV2;
import com.belrefen.cpa.beans.HomeCountDownBeansCpaV2;
import com.belrefen.cpa.beans.HomeMenuBeansCpaV2;
import com.belrefen.cpa.beans.HomeProgressBeansCpaV2;
import com.belrefen.cpa.beans.HomeRecommendBeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
import com.belrefen.cpa.utils.APKVersionCodeUtils;
import com.belrefen.cpa.utils.CalendarReminderUtils;
import com.belrefen.cpa.utils.ScreenUtil;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.belrefen.cpa.view.MySwipeRefreshLayout;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements View.OnClickListener so that the single switch in onClick serves every header and
 * section button registered in initView. RecyclerView taps go through RecyclerItemClickListener
 * instances added in onActivityCreated instead.
 */
public class HomeFragmentCpaV2 extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Simple class name used as the log tag by every Log.d call below, so all request and response
     * logs from this screen can be filtered together.
     */
    public static final String TAG = HomeFragmentCpaV2.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    ImageView ivXg;
    SharedPreferences sharedPreferences;
    TextView tvAllBc;
    TextView tvAllClass;
    RecyclerView recyclerViewMenu;
    TextView tvAllRecommend;
    HomeRecyclerViewMenuAdapterCpaV2 homeRecyclerViewMenuAdapter;
    RecyclerView recyclerViewProgress;
    HomeRecyclerViewProgressAdapterCpaV2 homeRecyclerViewProgressAdapter;
    RecyclerView recyclerViewClass;
    HomeRecyclerViewClassAdapterCpaV2 homeRecyclerViewClassAdapter;
    XBanner xBanner;
    SimpleMarqueeView<CharSequence> marqueeView;
    /**
     * Backs the icon menu. The menu tap handler indexes it by adapter position, so it must stay in
     * step with the adapter that getHomeMenuData creates over this same list.
     */
    private List<HomeMenuBeansCpaV2> homeMenuBeansCpaV2Data = new ArrayList<>();
    private List<HomeProgressBeansCpaV2> homeProgressBeansCpaV2Data = new ArrayList<>();
    private List<HomeClassBeansCpaV2> homeClassBeansCpaV2Data = new ArrayList<>();
    /**
     * Backs the live carousel xBannerBd. Page binding, item taps, baoMing, unBaoMingStatistics and
     * doLiveLogin all index it with the banner position, so every one of them reads the list as
     * last filled by getHomeBroadcastData.
     */
    private List<HomeBroadcastBannerBeansCpaV2> homeBroadcastBannerBeansCpaV2Data = new ArrayList<>();
    private List<HomeRecommendBeansCpaV2> homeRecommendBeansCpaV2Data = new ArrayList<>();
    private List<HomeCountDownBeansCpaV2> homeCountDownBeansCpaV2Data = new ArrayList<>();
    /**
     * Styled countdown lines built by getHomeMenuData and handed to the marquee factory. The list
     * is cleared at the start of every menu reply, so it holds only the latest countdown entries.
     */
    private List<CharSequence> charSequenceListData = new ArrayList<>();
    /**
     * Index of the last progress item whose time_tag is "2". It is written only when such an item
     * exists, so a reply without one keeps the previous value, which is 0 before any match. With
     * tags ["1","2","2","3"] it ends at 2.
     */
    private int goalPosition;
    ImageView ivRight;
    RecyclerView recyclerViewRecommend;
    HomeRecyclerViewRecommendAdapterCpaV2 homeRecyclerViewRecommendAdapter;
    private String isRefresh = "";
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * bannerData, imgUrlData and desData are filled in the same loop, so index i in each list
     * refers to the same ad. The banner tap handler relies on this when it takes the title from
     * desData at the tapped position.
     */
    private List<BannerBeansCpaV2> bannerData = new ArrayList<>();
    private List<String> imgUrlData = new ArrayList<>();
    private List<String> desData = new ArrayList<>();
    /**
     * Support page URL read from config key V205. It is null until getAllConfig gets a 200 reply,
     * and both support buttons pass it on as it is.
     */
    private String csUrl;
    XBanner xBannerBd;
    /**
     * The exam target from the menu request, and "" when the user has none or the menu has not
     * returned code 200 yet.
     */
    private String subject = "";
    TextView tvBkjh;
    /**
     * userId and mGroupId go into the live login. The group id is applied only when it is
     * non-blank after trimming, so the empty initial value leaves it unset.
     */
    private String userId = "YOUR_CC_USER_ID";
    private String mGroupId = "";
    /**
     * Replaced by a new factory on every successful menu reply, which then gets the fresh
     * countdown list.
     */
    private SimpleMF<CharSequence> marqueeFactory;
    ImageView myBtn;
    LinearLayout linNoBc;
    RelativeLayout relClass;
    RelativeLayout relBc;
    LottieAnimationView lav;
    TextView tvTarget;
    LottieAnimationView lottieAnimationView;
    NestedScrollView nestedScrollView;
    /**
     * Column count for the icon grid. It starts at 5 and is replaced by icon_number from each
     * successful menu reply before the grid layout manager is built.
     */
    private int menuNumber = 5;

    /**
     * Writes a calendar event through CalendarReminderUtils and logs the arguments. baoMing
     * reaches it through addYyToSysWithPermissionCheck, passing an end time of start plus 3600 and
     * a reminder value derived from the reply.
     */
    void addYyToSys(String title, String description, long startTime, long endTime, int tipTime) {
        CalendarReminderUtils.addCalendarEvent(getActivity(), title, description, startTime, endTime, tipTime);
        Log.d(TAG, "addYyToSysvalue: " + title + "..." + description + "..." + startTime + "..." + endTime + "..." + tipTime);
    }

    /**
     * Shows the rationale dialog with the permission_get_img_rational text and hands it the
     * pending PermissionRequest, so the dialog works on that request.
     */
    void addYyToSysDes(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }

    /**
     * Short toast shown with the permission_get_img_denied text.
     */
    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    /**
     * Short toast telling the user to enable the reminder permission in system settings, because
     * the prompt will not be shown again.
     */
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    /**
     * Calls super first, then forwards the request code and grant results to the dispatcher. When
     * the calendar write started in baoMing has to ask for permission, this is where that request
     * continues after the user answers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        HomeFragmentCpaV2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * The framework recreates fragments through this no-argument constructor, which is why
     * parameters travel in the arguments bundle set by newInstance rather than through constructor
     * arguments.
     */
    public HomeFragmentCpaV2() {
    }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2. The bundle
     * survives recreation, and onCreate reads the values back into mParam1 and mParam2.
     */
    public static HomeFragmentCpaV2 newInstance(String param1, String param2) {
        HomeFragmentCpaV2 fragment = new HomeFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls bracket the lifecycle body, starting before super.onCreate and
        // ending after the arguments are read, so the traced span covers all of onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance. In that case mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.cpa.fragment.HomeFragmentCpaV2", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds this fragment's view fields to the inflated layout. The returned Unbinder is kept
        // in the unbinder field.
        unbinder = ButterKnife.bind(this, view);
        // Every request reads the token from these "userInfo" preferences, so they must be loaded
        // here, before onActivityCreated starts any request. When no token is saved, the empty
        // default is sent as the tokenId header.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Logs only whether a token exists, not its value.
        Log.d(TAG, "onCreateView: token " + (sharedPreferences.getString("token", "").isEmpty() ? "missing" : "present"));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.cpa.fragment.HomeFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because it creates the progress, class and recommend adapters
        // that the response callbacks started just below call notifyDataSetChanged on.
        initView();
        // Menu and live data are not requested here, because onResume, which always follows
        // onActivityCreated, requests both. Config and the login log are sent only here, so they
        // run once per view creation.
        getBannerData();
        getHomeRecommendData();
        getHomeProgressData();
        getAllConfig();
        statisticsLogin();
        // Pull-to-refresh reloads five sections: banner, recommend, menu, progress and live.
        // Config and the login log are not repeated.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the current marquee before the menu reply installs a new factory and
                // starts it again.
                marqueeView.clearAnimation();
                marqueeView.stopFlipping();
                getBannerData();
                getHomeRecommendData();
                getHomeMenuData();
                getHomeProgressData();
                getHomeBroadcastData();
            }
        });

        // Routes an ad tap by its jump_type. "1" opens HomeWebViewActivityCpaV2 and "3" opens
        // BannerWebViewActivityCpaV2, each with the ad url and the description from desData as the
        // title. "2" treats the url field as an in-app destination code. Any other jump_type only
        // sends the click statistic.
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

                // The ad id is reported before navigation, so every tapped ad is counted, whatever
                // its jump_type.
                statisticsBannerClick(bannerData.get(position).getId());
                if (bannerData.get(position).getJumpType().equals("1")) {
                    Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                    intent.putExtra("url", bannerData.get(position).getUrl());
                    intent.putExtra("title", desData.get(position));
                    startActivity(intent);
                } else if (bannerData.get(position).getJumpType().equals("3")) {
                    Intent intent = new Intent(getActivity(), BannerWebViewActivityCpaV2.class);
                    intent.putExtra("url", bannerData.get(position).getUrl());
                    intent.putExtra("title", desData.get(position));
                    startActivity(intent);
                } else if (bannerData.get(position).getJumpType().equals("2")) {
                    // In-app codes for jump_type "2": "1" is the exam plan or analysis screen
                    // chosen by subject, "2" the live list, "3" request info, "4" share, "5" all
                    // classes, "6" the question bank, and "7" a class detail. An unknown code
                    // opens nothing.
                    if (bannerData.get(position).getUrl().equals("1")) {
                        // subject is assigned only when the menu request returns code 200. An
                        // empty value means no exam target (or none known yet) and leads to the
                        // analysis screen; any other value leads to the exam plan.
                        if (subject.equals("")) {
                            Intent intent = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                            intent.putExtra("from", "home");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ExamPlanActivityCpaV2.class);
                            startActivity(intent);
                        }
                    } else if (bannerData.get(position).getUrl().equals("2")) {
                        Intent intent = new Intent(getActivity(), BroadcastActivityCpaV2.class);
                        startActivity(intent);
                    } else if (bannerData.get(position).getUrl().equals("3")) {
                        Intent intent = new Intent(getActivity(), RequestInfoActivityCpaV2.class);
                        startActivity(intent);
                    } else if (bannerData.get(position).getUrl().equals("4")) {
                        Intent intent = new Intent(getActivity(), SuperStudentShareActivityCpaV2.class);
                        startActivity(intent);
                    } else if (bannerData.get(position).getUrl().equals("5")) {
                        Intent intent = new Intent(getActivity(), AllClassActivityCpaV2.class);
                        startActivity(intent);
                    } else if (bannerData.get(position).getUrl().equals("6")) {
                        Intent intent = new Intent(getActivity(), QuestionBankHomeActivityCpaV2.class);
                        startActivity(intent);
                    } else if (bannerData.get(position).getUrl().equals("7")) {
                        // Code "7" is the only destination that needs an extra: the ad's cid is
                        // passed as goodsId to identify the class.
                        Intent intent = new Intent(getActivity(), NewClassDetailActivityCopy.class);
                        intent.putExtra("goodsId", bannerData.get(position).getcId());
                        startActivity(intent);
                    }
                }
            }
        });

        // Routes an icon tap the same way as the banner, but reads type and jumpUrl from the menu
        // item and takes the item name as the title. Type "2" covers codes "1" to "6" only, so a
        // code "7" here opens nothing.
        recyclerViewMenu.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reports the tapped icon's id before navigation, using statisticsClickIcon.
                if (homeMenuBeansCpaV2Data.size() != 0) {
                    statisticsClickIcon(homeMenuBeansCpaV2Data.get(position).getId());
                }
                if (homeMenuBeansCpaV2Data.get(position).getType().equals("1")) {
                    Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                    intent.putExtra("url", homeMenuBeansCpaV2Data.get(position).getJumpUrl());
                    intent.putExtra("title", homeMenuBeansCpaV2Data.get(position).getName());
                    startActivity(intent);
                } else if (homeMenuBeansCpaV2Data.get(position).getType().equals("3")) {
                    Intent intent = new Intent(getActivity(), BannerWebViewActivityCpaV2.class);
                    intent.putExtra("url", homeMenuBeansCpaV2Data.get(position).getJumpUrl());
                    intent.putExtra("title", homeMenuBeansCpaV2Data.get(position).getName());
                    startActivity(intent);
                } else if (homeMenuBeansCpaV2Data.get(position).getType().equals("2")) {
                    if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("1")) {
                        if (subject.equals("")) {
                            Intent intent = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                            intent.putExtra("from", "home");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ExamPlanActivityCpaV2.class);
                            startActivity(intent);
                        }
                    } else if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("2")) {
                        Intent intent = new Intent(getActivity(), BroadcastActivityCpaV2.class);
                        startActivity(intent);
                    } else if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("3")) {
                        Intent intent = new Intent(getActivity(), RequestInfoActivityCpaV2.class);
                        startActivity(intent);
                    } else if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("4")) {
                        Intent intent = new Intent(getActivity(), SuperStudentShareActivityCpaV2.class);
                        startActivity(intent);
                    } else if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("5")) {
                        Intent intent = new Intent(getActivity(), AllClassActivityCpaV2.class);
                        startActivity(intent);
                    } else if (homeMenuBeansCpaV2Data.get(position).getJumpUrl().equals("6")) {
                        Intent intent = new Intent(getActivity(), QuestionBankHomeActivityCpaV2.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Opens the recommendation detail screen, passing the id of the video at the tapped grid
        // position.
        recyclerViewRecommend.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), RecommendDetailActivityCpaV2.class);
                intent.putExtra("id", homeRecommendBeansCpaV2Data.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * The NBS enter and exit calls wrap the whole switch. iv_xg and lottie_view always open the
     * analysis screen. tv_bkjh and tv_target choose between analysis and exam plan by subject.
     * iv_right and myBtn open the support page with csUrl as the url extra.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_xg:
                Intent intent = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                intent.putExtra("from", "home");
                startActivity(intent);
                break;
            case R.id.tv_all_class:
                Intent intent2 = new Intent(getActivity(), AllClassActivityCpaV2.class);
                startActivity(intent2);
                break;
            case R.id.tv_all_recommend:
                Intent intent3 = new Intent(getActivity(), WonderRecommendActivityCpaV2.class);
                startActivity(intent3);
                break;
            case R.id.iv_right:
                Intent intent4 = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                intent4.putExtra("url", csUrl);
                intent4.putExtra("title", "客服");
                startActivity(intent4);
                break;
            case R.id.tv_all_bc:
                Intent intent5 = new Intent(getActivity(), BroadcastActivityCpaV2.class);
                startActivity(intent5);
                break;
            case R.id.tv_bkjh:
                if (subject.equals("")) {
                    Intent intent6 = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                    intent6.putExtra("from", "home");
                    startActivity(intent6);
                } else {
                    Intent intent7 = new Intent(getActivity(), ExamPlanActivityCpaV2.class);
                    startActivity(intent7);
                }
                break;
            case R.id.myBtn:
                Intent intent9 = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                intent9.putExtra("url", csUrl);
                intent9.putExtra("title", "客服");
                startActivity(intent9);
                break;
            case R.id.lav:
                ((MainActivityCpaV2) getActivity()).setFromBtn();
                break;
            case R.id.tv_target:
                if (subject.equals("")) {
                    Intent intent6 = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                    intent6.putExtra("from", "home");
                    startActivity(intent6);
                } else {
                    Intent intent7 = new Intent(getActivity(), ExamPlanActivityCpaV2.class);
                    startActivity(intent7);
                }
                break;
            case R.id.lottie_view:
                Intent intent8 = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                intent8.putExtra("from", "home");
                startActivity(intent8);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Registers ten click views with this fragment, sizes the ad banner and sets up three lists: a
     * horizontal progress row and two-column grids for classes and recommendations. Each adapter
     * wraps a field list, so a later clear or add followed by notifyDataSetChanged updates it. The
     * menu grid is not set up here, because getHomeMenuData builds its layout manager and adapter.
     */
    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        ivXg.setOnClickListener(this);
        myBtn.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvAllBc.setOnClickListener(this);
        tvAllClass.setOnClickListener(this);
        tvAllRecommend.setOnClickListener(this);
        tvBkjh.setOnClickListener(this);
        tvTarget.setOnClickListener(this);
        lav.setOnClickListener(this);
        lottieAnimationView.setOnClickListener(this);
        // Makes the ad banner half as tall as the screen is wide, a 2:1 ratio. On a 1080 px wide
        // screen it is 540 px high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getActivity()) / 2);
        xBanner.setLayoutParams(layoutParams);
        xBanner.setPageTransformer(Transformer.Default);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewProgress.setLayoutManager(linearLayoutManager);
        homeRecyclerViewProgressAdapter = new HomeRecyclerViewProgressAdapterCpaV2(getActivity(), homeProgressBeansCpaV2Data);
        recyclerViewProgress.setAdapter(homeRecyclerViewProgressAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewClass.setLayoutManager(gridLayoutManager);
        homeRecyclerViewClassAdapter = new HomeRecyclerViewClassAdapterCpaV2(getActivity(), homeClassBeansCpaV2Data,"");
        recyclerViewClass.setAdapter(homeRecyclerViewClassAdapter);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        recyclerViewRecommend.setLayoutManager(gridLayoutManager1);
        homeRecyclerViewRecommendAdapter = new HomeRecyclerViewRecommendAdapterCpaV2(getActivity(), homeRecommendBeansCpaV2Data);
        recyclerViewRecommend.setAdapter(homeRecyclerViewRecommendAdapter);

    }

    /**
     * Loads remote config. V205's value becomes csUrl, and V206's value is an image URL that Glide
     * loads into the floating support button, caching the original downloaded data. Request errors
     * are ignored, so csUrl keeps whatever value it had.
     */
    private void getAllConfig() {
        OkHttpUtils.get().url("https://api.example/index/v2/config")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The screen may be gone by now, as requests are not cancelled.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAllConfig2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // A missing V205 or V206 makes getJSONObject throw, and the catch
                                // below swallows it. If V205 parsed but V206 did not, csUrl is
                                // already updated while the button image is not.
                                JSONObject csUrlJson = data.getJSONObject("V205");
                                csUrl = csUrlJson.getString("value");
                                JSONObject csIconJson = data.getJSONObject("V206");
                                String csIconImgUrl = csIconJson.getString("value");
                                Glide.with(getActivity()).load(csIconImgUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(myBtn);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests ads with tag "2" and type "1" and fills the three parallel banner lists. The
     * connect, read and write timeouts are each 10000 ms.
     */
    private void getBannerData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v3/appad")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("type", "1")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getBannerData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The lists are cleared before parsing, and the banner with them. A
                        // non-200 reply or a parse error leaves both empty, and xBanner receives
                        // new data only on 200.
                        bannerData.clear();
                        imgUrlData.clear();
                        desData.clear();
                        xBanner.setData(R.layout.imageviewlayout, imgUrlData, desData);
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getBannerData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each ad is read field by field. A missing key throws and ends
                                // the loop, and the catch below then skips the setData after the
                                // loop, so xBanner keeps the empty data it was given before
                                // parsing.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BannerBeansCpaV2 bannerBeansCpaV2 = new BannerBeansCpaV2();
                                    bannerBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    bannerBeansCpaV2.setDescription(jsonArray.getJSONObject(i).getString("description"));
                                    bannerBeansCpaV2.setFile(jsonArray.getJSONObject(i).getString("file"));
                                    bannerBeansCpaV2.setUrl(jsonArray.getJSONObject(i).getString("url"));
                                    bannerBeansCpaV2.setJumpType(jsonArray.getJSONObject(i).getString("jump_type"));
                                    bannerBeansCpaV2.setcId(jsonArray.getJSONObject(i).getString("cid"));
                                    bannerBeansCpaV2.setStartTime(jsonArray.getJSONObject(i).getString("start_time"));
                                    bannerBeansCpaV2.setEndTime(jsonArray.getJSONObject(i).getString("end_time"));
                                    imgUrlData.add(jsonArray.getJSONObject(i).getString("file"));
                                    desData.add(jsonArray.getJSONObject(i).getString("description"));
                                    bannerData.add(bannerBeansCpaV2);
                                }
                                xBanner.setData(R.layout.imageviewlayout, imgUrlData, desData);
                                // Each banner page loads its image from imgUrlData at that page's
                                // position. fit() scales the image to the view's measured size,
                                // and the tag is this adapter instance.
                                xBanner.loadImage(new XBanner.XBannerAdapter() {
                                    @Override
                                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                                        Picasso.get()
                                                .load(imgUrlData.get(position))
                                                .fit()
                                                .tag(this)
                                                .into(((ImageView) view));
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the refresh spinner on before the request starts, so a menu load from onResume or
     * pull-to-refresh also shows it. The connect timeout is 200000 ms and the read and write
     * timeouts are 20000 ms.
     */
    private void getHomeMenuData() {
        swipeRefreshLayout.setRefreshing(true);
        OkHttpUtils.get()
                .url("https://api.example/index/v3/index")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        Log.d(TAG, "getHomeMenuData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The lists are emptied and the existing adapter is told before parsing,
                        // so old icons vanish even when the reply is not 200. On the first call
                        // the adapter is still null and is skipped.
                        homeMenuBeansCpaV2Data.clear();
                        charSequenceListData.clear();
                        if (homeRecyclerViewMenuAdapter != null) {
                            homeRecyclerViewMenuAdapter.notifyDataSetChanged();
                        }
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getHomeMenuData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // icon_number sets the grid column count, and each 200 reply
                                // builds a new layout manager and adapter. For example,
                                // icon_number 4 with 8 nav items gives two rows of 4.
                                menuNumber = data.getInt("icon_number");
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), menuNumber);
                                recyclerViewMenu.setLayoutManager(gridLayoutManager);
                                homeRecyclerViewMenuAdapter = new HomeRecyclerViewMenuAdapterCpaV2(getActivity(), homeMenuBeansCpaV2Data);
                                recyclerViewMenu.setAdapter(homeRecyclerViewMenuAdapter);
                                // An empty examTarget shows the Lottie prompt in place of the
                                // target text. Otherwise the target text shows the subject. ivXg
                                // is hidden in both cases.
                                subject = data.getString("examTarget");
                                if (subject.equals("")) {
                                    tvTarget.setVisibility(View.GONE);
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    ivXg.setVisibility(View.GONE);
                                } else {
                                    lottieAnimationView.setVisibility(View.GONE);
                                    tvTarget.setVisibility(View.VISIBLE);
                                    tvTarget.setText(subject);
                                    ivXg.setVisibility(View.GONE);
                                }
                                JSONArray jsonArray = data.getJSONArray("navlist");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeMenuBeansCpaV2 homeMenuBeansCpaV2 = new HomeMenuBeansCpaV2();
                                    homeMenuBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    homeMenuBeansCpaV2.setIconUrl(jsonArray.getJSONObject(i).getString("icon"));
                                    homeMenuBeansCpaV2.setName(jsonArray.getJSONObject(i).getString("name"));
                                    homeMenuBeansCpaV2.setType(jsonArray.getJSONObject(i).getString("type"));
                                    homeMenuBeansCpaV2.setJumpUrl(jsonArray.getJSONObject(i).getString("url"));
                                    homeMenuBeansCpaV2Data.add(homeMenuBeansCpaV2);
                                }
                                homeRecyclerViewMenuAdapter.notifyDataSetChanged();
                                JSONArray jsonArray1 = data.getJSONArray("countdown");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    String des = jsonArray1.getJSONObject(i).getString("content1");
                                    String des2 = jsonArray1.getJSONObject(i).getString("content2");
                                    String time = jsonArray1.getJSONObject(i).getString("down_time");
                                    String msg = des + "  " + time + "  " + des2;
                                    SpannableString spannableString = new SpannableString(msg);
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.mainColor));
                                    // The highlight covers the time and the two spaces after it.
                                    // For des "abc" and time "12", msg is "abc  12  " followed by
                                    // des2, and the span runs from index 5 to index 3+2+4=9,
                                    // ending just before des2.
                                    spannableString.setSpan(redSpan, des.length() + 2, des.length() + time.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    charSequenceListData.add(spannableString);
                                }
                                // A new factory is built from the fresh lines and flipping starts.
                                // When there is exactly one line, flipping is stopped again so
                                // that line stays still.
                                marqueeFactory = new SimpleMF<>(getActivity());
                                marqueeFactory.setData(charSequenceListData);
                                marqueeView.setMarqueeFactory(marqueeFactory);
                                marqueeView.startFlipping();
                                if (charSequenceListData.size() == 1) {
                                    marqueeView.stopFlipping();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a parsed reply and a swallowed JSONException, so the
                        // spinner is turned off either way. onError turns it off separately.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * A single request with tag "2" fills both the live carousel, from data, and the class grid,
     * from course. The connect, read and write timeouts are each 10000 ms.
     */
    private void getHomeBroadcastData() {
        OkHttpUtils.get().url("https://api.example/index/v1/applive/1")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getBroadcastData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        homeBroadcastBannerBeansCpaV2Data.clear();
                        homeClassBeansCpaV2Data.clear();
                        // The banner and the class grid drop their items with the lists, so a
                        // reply that refills nothing leaves nothing stale to show or tap.
                        xBannerBd.setBannerData(R.layout.bd_banner, homeBroadcastBannerBeansCpaV2Data);
                        homeRecyclerViewClassAdapter.notifyDataSetChanged();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getBroadcastData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty data array shows the no-live view. relBc is shown only
                                // in the non-empty branch, so this branch leaves its visibility as
                                // it was.
                                if (jsonArray.length() == 0) {
                                    linNoBc.setVisibility(View.VISIBLE);
                                } else {
                                    linNoBc.setVisibility(View.GONE);
                                    relBc.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        HomeBroadcastBannerBeansCpaV2 homeBroadcastBannerBeansCpaV2 = new HomeBroadcastBannerBeansCpaV2();
                                        homeBroadcastBannerBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                        homeBroadcastBannerBeansCpaV2.setTypeId(jsonArray.getJSONObject(i).getString("typeid"));
                                        homeBroadcastBannerBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                        homeBroadcastBannerBeansCpaV2.setStartTime(jsonArray.getJSONObject(i).getString("start_time"));
                                        homeBroadcastBannerBeansCpaV2.setImageUrl(jsonArray.getJSONObject(i).getString("image"));
                                        homeBroadcastBannerBeansCpaV2.setLiveUrl(jsonArray.getJSONObject(i).getString("live_url"));
                                        homeBroadcastBannerBeansCpaV2.setBackUrl(jsonArray.getJSONObject(i).getString("back_url"));
                                        homeBroadcastBannerBeansCpaV2.setLiveTag(jsonArray.getJSONObject(i).getString("live_tag"));
                                        homeBroadcastBannerBeansCpaV2.setIsYy(jsonArray.getJSONObject(i).getString("subscribe"));
                                        homeBroadcastBannerBeansCpaV2.setIconUrl(jsonArray.getJSONObject(i).getString("avatar"));
                                        homeBroadcastBannerBeansCpaV2.setUserName(jsonArray.getJSONObject(i).getString("username"));
                                        homeBroadcastBannerBeansCpaV2.setRoomId(jsonArray.getJSONObject(i).getString("room_id"));
                                        homeBroadcastBannerBeansCpaV2.setActUrl(jsonArray.getJSONObject(i).getString("url"));
                                        homeBroadcastBannerBeansCpaV2Data.add(homeBroadcastBannerBeansCpaV2);
                                    }
                                    xBannerBd.setBannerData(R.layout.bd_banner, homeBroadcastBannerBeansCpaV2Data);
                                    // Binds each carousel page from the item at its position:
                                    // image through Picasso, then title and start time. The action
                                    // label depends on live_tag.
                                    xBannerBd.loadImage(new XBanner.XBannerAdapter() {
                                        @Override
                                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                                            TextView tvBdTitle = (TextView) view.findViewById(R.id.tv_bd_title);
                                            RoundedImageView ivImg = (RoundedImageView) view.findViewById(R.id.iv_bd_img);
                                            TextView tvBdTime = (TextView) view.findViewById(R.id.tv_bd_time);
                                            TextView tvBdYy = (TextView) view.findViewById(R.id.tv_bd_yy);
                                            Picasso.get()
                                                    .load(homeBroadcastBannerBeansCpaV2Data.get(position).getImageUrl())
                                                    .fit()
                                                    .tag(getActivity())
                                                    .into(ivImg);
                                            tvBdTitle.setText(homeBroadcastBannerBeansCpaV2Data.get(position).getTitle());
                                            tvBdTime.setText(homeBroadcastBannerBeansCpaV2Data.get(position).getStartTime());
                                            // "直播中" shows that label and is not clickable. For
                                            // "未开始", subscribe "1" shows "已预约" and anything else
                                            // shows "预约" with a booking listener. Every other tag
                                            // shows "回放" and is not clickable.
                                            if (homeBroadcastBannerBeansCpaV2Data.get(position).getLiveTag().equals("直播中")) {
                                                tvBdYy.setText("直播中");
                                                tvBdYy.setClickable(false);
                                            } else if (homeBroadcastBannerBeansCpaV2Data.get(position).getLiveTag().equals("未开始")) {
                                                if (homeBroadcastBannerBeansCpaV2Data.get(position).getIsYy().equals("1")) {
                                                    tvBdYy.setText("已预约");
                                                } else {
                                                    tvBdYy.setText("预约");
                                                    tvBdYy.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Passes the tapped TextView along with the
                                                            // position, so that baoMing can relabel and disable
                                                            // this exact view on success.
                                                            baoMing((TextView) v, position);
                                                        }
                                                    });
                                                }
                                            } else {
                                                tvBdYy.setText("回放");
                                                tvBdYy.setClickable(false);
                                            }
                                        }
                                    });
                                    // Routes a page tap by live_tag. "未开始" opens the item's act
                                    // url in BannerWebViewActivityCpaV2. "回放" logs through
                                    // unBaoMingStatistics and then plays back_url or shows a toast
                                    // when back_url is empty. Any other tag logs and then starts
                                    // the live login.
                                    xBannerBd.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                                            if (homeBroadcastBannerBeansCpaV2Data.get(position).getLiveTag().equals("未开始")) {
                                                Intent intent = new Intent(getActivity(), BannerWebViewActivityCpaV2.class);
                                                intent.putExtra("url", homeBroadcastBannerBeansCpaV2Data.get(position).getActUrl());
                                                intent.putExtra("title", homeBroadcastBannerBeansCpaV2Data.get(position).getTitle());
                                                startActivity(intent);
                                            } else if (homeBroadcastBannerBeansCpaV2Data.get(position).getLiveTag().equals("回放")) {
                                                unBaoMingStatistics(position);
                                                if (homeBroadcastBannerBeansCpaV2Data.get(position).getBackUrl().equals("")) {
                                                    ToastOrDialogUtils.showToastShort(getActivity(), "暂无回放");

                                                } else {
                                                    Intent intent = new Intent(getActivity(), HomeWebViewActivityCpaV2.class);
                                                    intent.putExtra("title", homeBroadcastBannerBeansCpaV2Data.get(position).getTitle());
                                                    intent.putExtra("url", homeBroadcastBannerBeansCpaV2Data.get(position).getBackUrl());
                                                    getActivity().startActivity(intent);
                                                }
                                            } else {
                                                unBaoMingStatistics(position);
                                                doLiveLogin(position);
                                            }
                                        }
                                    });
                                }
                                // The course array is read only inside the 200 branch. An empty
                                // array shows relClass, and otherwise relClass is hidden and the
                                // class list is refilled.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("course");
                                if (jsonArray1.length() == 0) {
                                    relClass.setVisibility(View.VISIBLE);
                                } else {
                                    relClass.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        HomeClassBeansCpaV2 homeClassBeansCpaV2 = new HomeClassBeansCpaV2();
                                        homeClassBeansCpaV2.setId(jsonArray1.getJSONObject(i).getString("id"));
                                        homeClassBeansCpaV2.setTitle(jsonArray1.getJSONObject(i).getString("title"));
                                        homeClassBeansCpaV2.setClassify(jsonArray1.getJSONObject(i).getString("classify"));
                                        homeClassBeansCpaV2.setFile(jsonArray1.getJSONObject(i).getString("file"));
                                        homeClassBeansCpaV2.setStudy(jsonArray1.getJSONObject(i).getString("study"));
                                        homeClassBeansCpaV2.setCurriculum(jsonArray1.getJSONObject(i).getString("class"));
                                        homeClassBeansCpaV2.setHour(jsonArray1.getJSONObject(i).getString("hour"));
                                        homeClassBeansCpaV2.setPercent(jsonArray1.getJSONObject(i).getString("percent"));
                                        homeClassBeansCpaV2.setIsLock(jsonArray1.getJSONObject(i).getString("is_lock"));
                                        homeClassBeansCpaV2.setCover(jsonArray1.getJSONObject(i).getString("cover"));
                                        homeClassBeansCpaV2.setDetailImgUrl(jsonArray1.getJSONObject(i).getString("detail_img"));
                                        homeClassBeansCpaV2Data.add(homeClassBeansCpaV2);
                                    }
                                }
                            } else if (code.equals("201")) {
                                if (info.equals("暂无直播")) {
                                    linNoBc.setVisibility(View.VISIBLE);
                                    relBc.setVisibility(View.GONE);
                                    relClass.setVisibility(View.VISIBLE);
                                }
                            }
                            // One notify after either branch updates the class grid. A
                            // JSONException skips it, and the grid keeps the empty list set before
                            // parsing.
                            homeRecyclerViewClassAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the progress timeline. The connect timeout is 200000 ms and the read and write
     * timeouts are 20000 ms, and the request has no extra parameters.
     */
    private void getHomeProgressData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appassistant")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getHomeProgressData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The list is cleared and the view told before parsing, so a non-200 reply
                        // or a parse error leaves the timeline empty.
                        homeProgressBeansCpaV2Data.clear();
                        homeRecyclerViewProgressAdapter.notifyDataSetChanged();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getHomeProgressData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeProgressBeansCpaV2 homeProgressBeansCpaV2 = new HomeProgressBeansCpaV2();
                                    homeProgressBeansCpaV2.setIsArrive(jsonArray.getJSONObject(i).getString("time_tag"));
                                    if (jsonArray.getJSONObject(i).getString("time_tag").equals("2")) {
                                        goalPosition = i;

                                    }
                                    homeProgressBeansCpaV2.setName(jsonArray.getJSONObject(i).getString("title"));
                                    homeProgressBeansCpaV2.setTime(jsonArray.getJSONObject(i).getString("execute_time"));
                                    homeProgressBeansCpaV2.setDescribe(jsonArray.getJSONObject(i).getString("describe"));
                                    homeProgressBeansCpaV2Data.add(homeProgressBeansCpaV2);
                                }
                                homeRecyclerViewProgressAdapter.notifyDataSetChanged();
                                // The scroll comes after notifyDataSetChanged, so the row at
                                // goalPosition already exists when the list scrolls to it.
                                recyclerViewProgress.scrollToPosition(goalPosition);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests recommended videos with item "video" and page "1", so only the first page is ever
     * shown on the home grid.
     */
    private void getHomeRecommendData() {
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "video")
                .addParams("page", "1")
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getHomeRecommendData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Clears and notifies before parsing, so the grid empties unless a 200
                        // reply refills it.
                        homeRecommendBeansCpaV2Data.clear();
                        homeRecyclerViewRecommendAdapter.notifyDataSetChanged();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getHomeRecommendData2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HomeRecommendBeansCpaV2 homeRecommendBeansCpaV2 = new HomeRecommendBeansCpaV2();
                                    homeRecommendBeansCpaV2.setTitle(jsonArray.getJSONObject(i).getString("video_title"));
                                    homeRecommendBeansCpaV2.setImageUrl(jsonArray.getJSONObject(i).getString("cover"));
                                    homeRecommendBeansCpaV2.setShareUrl(jsonArray.getJSONObject(i).getString("shareurl"));
                                    homeRecommendBeansCpaV2.setVideoUrl(jsonArray.getJSONObject(i).getString("video_url"));
                                    homeRecommendBeansCpaV2.setAuthor(jsonArray.getJSONObject(i).getString("author"));
                                    homeRecommendBeansCpaV2.setId(jsonArray.getJSONObject(i).getString("id"));
                                    homeRecommendBeansCpaV2Data.add(homeRecommendBeansCpaV2);
                                }
                                homeRecyclerViewRecommendAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the login for the tapped live item from its room id and username plus the userId
     * field. The listener is registered together with the login info before startLogin, so that
     * onLogin can open LivePlayActivity. onException does nothing, so a failed login gives the
     * user no feedback.
     */
    private void doLiveLogin(int position) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(homeBroadcastBannerBeansCpaV2Data.get(position).getRoomId());
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(homeBroadcastBannerBeansCpaV2Data.get(position).getUserName());
        loginInfo.setViewerToken("123");//观看直播码
        if (!"".equals(mGroupId.trim())) {
            loginInfo.setGroupId(mGroupId);
        }
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                Intent intent = new Intent(getActivity(), LivePlayActivity.class);

                getActivity().startActivity(intent);
            }

            @Override
            public void onException(DWLiveException exception) {
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * Books the live item at the given position by posting its id with origin "2". The response is
     * used only while the fragment is still attached to an activity.
     */
    private void baoMing(TextView tvYy, int position) {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/activity")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", homeBroadcastBannerBeansCpaV2Data.get(position).getId())
                .addParams("origin", "2")
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "yy1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "yy2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // On success it shows the result dialog, relabels the tapped view
                                // as "已预约" and makes it unclickable, then adds the calendar
                                // reminder.
                                createDialog("报名成功，请等待直播开始");
                                tvYy.setText("已预约");
                                tvYy.setClickable(false);
                                String title = data.getString("title");
                                long startTime = data.getLong("start_time");
                                int tipTime = data.getInt("tips_time");
                                int startTiem = data.getInt("start_time");
                                // Converts the gap between tips_time and start_time from seconds
                                // to whole minutes, using integer division. For example,
                                // start_time 6000 and tips_time 7200 give 20, and a 90-second gap
                                // gives 1.
                                int timeShow = (tipTime - startTiem) / 60;
                                // Goes through the permission check, so the event is written only
                                // once calendar access is granted. The event runs from start_time
                                // to start_time plus 3600 in the reply's units and uses a fixed
                                // description.
                                HomeFragmentCpaV2PermissionsDispatcher.addYyToSysWithPermissionCheck(HomeFragmentCpaV2.this, title, "示例学院", startTime, startTime + 3600, timeShow);
                            } else {
                                // Any non-200 reply shows the server's info text as a toast.
                                ToastOrDialogUtils.showToastShort(getActivity(), info);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the item id with origin "2" to the activity endpoint before playback or live login.
     * The reply is only logged and errors are only logged, so navigation does not wait on this
     * call.
     */
    private void unBaoMingStatistics(int position) {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/activity")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", homeBroadcastBannerBeansCpaV2Data.get(position).getId())
                .addParams("origin", "2")
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "unBaoMingStatistics1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "unBaoMingStatistics2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports a menu icon tap as navid. Errors are ignored and the reply is only logged, so the
     * tap goes on to navigate whatever happens here.
     */
    private void statisticsClickIcon(String id) {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/nav")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("navid", id)
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "statisticsClickIcon: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts tag "2" to the consumer log endpoint. It is called once per onActivityCreated, and its
     * reply is only logged.
     */
    private void statisticsLogin() {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/consumerlog")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "statisticsLogin: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports an ad tap as adid. The reply is parsed and then dropped, and errors are ignored.
     */
    private void statisticsBannerClick(String id) {
        OkHttpUtils.post()
                .url("https://api.example/index/v1/appad")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("adid", id)
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a titled message with one confirm button. The button color is set after show(),
     * because getButton returns null until the dialog has been shown.
     */
    private void createDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("预约结果")
                .setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn.setTextColor(getActivity().getResources().getColor(R.color.mainColor));
    }

    /**
     * Asks for the latest version with tag "2" and type "1" and compares its integer code with the
     * installed version code. For example, a server code of 12 against an installed 11 opens the
     * update dialog, while 11 against 11 does nothing.
     */
    private void getVersionUpdateData() {
        OkHttpUtils.get().url("https://api.example/index/v1/appupdate")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("type", "1")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getVersionData1: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getVersionData2: " + jsonObject);
                            // data is read before the status check, so a reply without data throws
                            // here and the catch swallows it, without the failure toast.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String status = jsonObject.getString("code");
                            String version = data.getString("version");
                            int code = data.getInt("code");
                            String des = data.getString("remark");
                            if (status.equals("200")) {
                                if (code > APKVersionCodeUtils.getVersionCode(getActivity())) {
                                    createDialog2(des);
                                }
                            } else {
                                ToastOrDialogUtils.showToastShort(getActivity(), "版本检查失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the update dialog built from dialog_webview3, with the remark as its title text. The
     * left button dismisses the dialog and finishes the host activity, and the right button opens
     * the app's store page.
     */
    private void createDialog2(String msg) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_webview3, null);
        final TextView textviewleft = dialogView.findViewById(R.id.textviewleft);
        final TextView textviewright = dialogView.findViewById(R.id.textviewright);
        final TextView tvVsersion = dialogView.findViewById(R.id.title);
        final AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity()).setView(dialogView)
                        .create();
        textviewleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                alertDialog.dismiss();
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        textviewright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Opens a market URI for this package. If no app can handle it, startActivity
                    // throws, and the catch shows a toast in its place.
                    Uri uri = Uri.parse("market://details?id="
                            + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastOrDialogUtils.showToastShort(getActivity(), "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Neither an outside touch nor back can dismiss the dialog, so the user must pick one of
        // its two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        tvVsersion.setText(msg);
        // The fixed 900 by 550 px size is applied after show(), so the window layout that show()
        // sets up does not replace it.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = 900;
        layoutParams.height = 550;
        alertDialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Menu and live data are fetched on every resume, so coming back from another screen shows
     * current data, such as a newly set exam target. Banner auto-play starts here and stops in
     * onStop.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.HomeFragmentCpaV2");
        super.onResume();
        MobclickAgent.onResume(getActivity());
        getHomeMenuData();
        getHomeBroadcastData();
        xBanner.startAutoPlay();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.HomeFragmentCpaV2");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both animations while the fragment is not visible. onStart restarts the marquee
        // and onResume restarts the banner.
        marqueeView.stopFlipping();
        xBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.belrefen.cpa.fragment.HomeFragmentCpaV2");
        super.onStart();
        // Restarts flipping with the current factory. Before the first menu reply this runs with
        // no countdown lines loaded.
        marqueeView.startFlipping();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.HomeFragmentCpaV2");
    }

    @Override
    public void onPause() {
        // Reports the pause to the NBS session together with the current visibility, before
        // super.onPause and the analytics pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
