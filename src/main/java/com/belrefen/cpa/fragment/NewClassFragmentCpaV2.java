/*
 * Shows up to four sections of goods, all filled from one GET request whose JSON "data" array
 * lists categories, each with a "category" object and a "goods_list". onActivityCreated first
 * wires the link and pull-to-refresh listeners in initView, then starts the first load; later
 * loads start from a pull. Each response clears the shared category list and the four goods lists,
 * then maps the categories in response order. It then picks which of the four RelativeLayout
 * sections to show, title and fill, based on how many categories came back and each one's type.
 * onClick reads that same category list by position to choose the name and id it sends to
 * NewAllClassActivityCpaV2, so the list and the visible sections must come from the same load.
 * Lifecycle methods also report to the NBS instrumentation classes and to MobclickAgent.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewAllClassActivityCpaV2;
import com.belrefen.cpa.adapter.ClassMain1RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.adapter.ClassMain2RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.adapter.ClassMain3RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.ClassMain1BeansCpaV2;
import com.belrefen.cpa.beans.NewClassCategoryCpaV2;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewClassFragmentCpaV2 extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    Unbinder unbinder;
    /**
     * Each of the four slots has the same set of views: a title TextView (tvNameN), a
     * RecyclerView, an "all" link (tvAllN), and a RelativeLayout that the response handler shows
     * or hides for that slot. All of them are null until ButterKnife.bind runs in onCreateView, so
     * initView and the response handler must not run before it.
     */
    @BindView(R.id.tv1)
    TextView tvName1;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    /**
     * All four links send their clicks to onClick, registered in initView. The view id alone
     * decides which slot's category is opened, so the ids in the layout must match the four case
     * labels.
     */
    @BindView(R.id.tv_all1)
    TextView tvAll1;
    /**
     * onClick reads this visibility. VISIBLE means the first category sits in slot 1, and that
     * shifts the category index used for the slot 2 and slot 3 links by one.
     */
    @BindView(R.id.rel1)
    RelativeLayout relativeLayout1;
    /**
     * Pull-to-refresh container. A pull calls getAllClassData. Its spinner is on from the start of
     * each load until onError runs or onResponse reaches its end.
     */
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;
    @BindView(R.id.tv2)
    TextView tvName2;
    /**
     * Slots 2 and 3 both use a vertical LinearLayoutManager with the same adapter class. Slot 1 is
     * the only two-column grid, and slot 4 uses a third adapter class.
     */
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_all2)
    TextView tvAll2;
    /**
     * relativeLayout2 to relativeLayout4 are only set by the response handler. onClick never reads
     * them, only relativeLayout1.
     */
    @BindView(R.id.rel2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.tv3)
    TextView tvName3;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.tv_all3)
    TextView tvAll3;
    @BindView(R.id.rel3)
    RelativeLayout relativeLayout3;
    @BindView(R.id.tv4)
    TextView tvName4;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.tv_all4)
    TextView tvAll4;
    @BindView(R.id.rel4)
    RelativeLayout relativeLayout4;

    /**
     * Opened in onCreateView from the "userInfo" file. getAllClassData reads the "token" entry
     * from it for the request header, so no load may start before onCreateView has run.
     */
    SharedPreferences sharedPreferences;
    /**
     * Log tag used by both the failure and the success path of the request.
     */
    private static final String TAG = NewClassFragmentCpaV2.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     * Both sides must use the same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate. They stay null when the fragment was built without
     * arguments or a key was absent.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Each adapter stays null until a load reaches a branch that builds it. Every handled branch
     * builds new adapters for the slots it shows, and the null checks after the parse rely on
     * this.
     */
    ClassMain1RecyclerViewAdapterCpaV2 classMain1RecyclerViewAdapter;
    ClassMain2RecyclerViewAdapterCpaV2 classMain2RecyclerViewAdapter;
    /**
     * Declared with the same adapter class as classMain2RecyclerViewAdapter, because slot 3 is
     * built like slot 2. Slot 4's adapter below is of the third class.
     */
    ClassMain2RecyclerViewAdapterCpaV2 classMain3RecyclerViewAdapter;
    ClassMain3RecyclerViewAdapterCpaV2 classMain4RecyclerViewAdapter;
    /**
     * The goods lists are numbered by the category's position in the response, not by slot. This
     * one always holds the first category's goods, classMain2BeansData the second's, and so on.
     * For example, with categories typed "2" and "3", slot 2 shows this list and slot 4 shows
     * classMain2BeansData.
     */
    private List<ClassMain1BeansCpaV2> classMain1BeansCpaV2Data = new ArrayList<>();
    /**
     * Filled only when the response has at least two categories. After a load with one category it
     * stays empty from the clear.
     */
    private List<ClassMain1BeansCpaV2> classMain2BeansData = new ArrayList<>();
    /**
     * Filled only when the response has three or four categories.
     */
    private List<ClassMain1BeansCpaV2> classMain3BeansData = new ArrayList<>();
    /**
     * Filled only in the four-category branch, where slot 4 shows it. In every other count it
     * stays empty after the clear.
     */
    private List<ClassMain1BeansCpaV2> classMain4BeansData = new ArrayList<>();



    /**
     * Categories in the order the response lists them. The slot each one is shown in depends on
     * count and type. The slots shown take the categories in this order, and each "all" link in
     * onClick opens the category of its own slot.
     */
    private List<NewClassCategoryCpaV2> newClassCategoriesData = new ArrayList<>();
    /**
     * The framework rebuilds fragments through this no-argument constructor, for example when the
     * activity is recreated. Any input must therefore travel in the arguments Bundle, as
     * newInstance does, and not through constructor parameters.
     */
    public NewClassFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static NewClassFragmentCpaV2 newInstance(String param1, String param2) {
        NewClassFragmentCpaV2 fragment = new NewClassFragmentCpaV2();
        // The values go into the arguments Bundle rather than straight into fields, so they
        // survive the fragment being rebuilt. onCreate reads them back under the same two keys.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // setArguments is called on the fresh instance before it is returned, which is before any
        // transaction can attach it; the framework refuses new arguments once a fragment's state
        // is saved.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only reads the two optional string arguments. All view work waits for onCreateView, and data
     * loading waits for onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens the NBS trace for this fragment's creation, before super.onCreate.
        // fragmentOnCreateEnd at the end of the method closes it, so new onCreate work belongs
        // between the two calls.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was made with the bare constructor instead
        // of newInstance. Both fields then keep their null default.
        if (getArguments() != null) {
            // getString returns null for a key that was never put, so a Bundle holding only one of
            // the two keys leaves the other field null.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // NBS begin and end markers wrap the inflate, bind and preferences steps. The second
        // argument is this class's full name written as a literal, so it does not follow a rename
        // the way getClass().getName() does.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_class, container, false);
        // After this call every @BindView field points into the inflated view. initView and the
        // response handler touch those fields, so they depend on this having run first.
        unbinder = ButterKnife.bind(this, view);
        // The fragment is attached to its activity while onCreateView runs, so getActivity()
        // returns it here. MODE_MULTI_PROCESS asks the platform to reload the file if another
        // process changed it. The token written elsewhere under "token" is read from this same
        // "userInfo" file.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2");

        // attachToRoot was false in the inflate call, so the view is returned unattached and the
        // framework adds it to the container itself.
        return view;
    }

    /**
     * Runs after onCreateView, so the bound views and sharedPreferences already exist when the
     * load starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before the first load so the link listeners and the refresh listener are
        // in place by the time any section or link becomes visible.
        initView();
        // Starts the first request. onActivityCreated runs again if the fragment's activity is
        // recreated, and each run sends a new request.
        getAllClassData();
    }

    /**
     * Handles only the four "all" links. Any other view id falls through the switch, and only the
     * NBS enter and exit calls run.
     */
    @Override
    public void onClick(View view) {
        // onClickEventEnter and onClickEventExit bracket the whole switch. A return added inside a
        // case would skip the exit call, so cases end with break.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Each link opens the category its slot shows. The slots shown take the categories
            // in order, so slot 1 shows index 0, slot 2 the next one (index 0 when slot 1 is
            // hidden), slot 3 the one after slot 2's, and slot 4 the last. The extras "name" and
            // "categoryId" carry that category's name and id to NewAllClassActivityCpaV2.
            case R.id.tv_all1:
                // Slot 1 only ever holds the first category: the branches show it when that
                // category has type "1", or for any type in the four-category case. That is why
                // its link always uses index 0.
                Intent intent1 = new Intent(getActivity(), NewAllClassActivityCpaV2.class);
                // The keys "name" and "categoryId" are what NewAllClassActivityCpaV2 receives.
                // Changing them here means changing where that activity reads them.
                intent1.putExtra("name", newClassCategoriesData.get(0).getName());
                intent1.putExtra("categoryId", newClassCategoriesData.get(0).getId());
                // startActivity is used because nothing comes back from the opened screen.
                // Returning here leaves this fragment's data as it was; no reload is triggered.
                startActivity(intent1);
                break;
            case R.id.tv_all2:
                Intent intent2 = new Intent(getActivity(), NewAllClassActivityCpaV2.class);
                // With categories typed "1" and "2", relativeLayout1 is VISIBLE and index2 is 1,
                // the second category. With "2" and "3", relativeLayout1 is GONE and index2 is 0,
                // the category the same load titled in slot 2.
                int index2 = relativeLayout1.getVisibility() == View.VISIBLE ? 1 : 0;
                // get assumes index2 is below the list's size. The link is only made visible by a
                // load that added a category for this slot, and each response hides the link again
                // before clearing the list.
                intent2.putExtra("name", newClassCategoriesData.get(index2).getName());
                intent2.putExtra("categoryId", newClassCategoriesData.get(index2).getId());
                startActivity(intent2);
                break;
            case R.id.tv_all3:
                Intent intent3 = new Intent(getActivity(), NewAllClassActivityCpaV2.class);
                // With "1","2","2", slot 1 is shown and index3 is 2. With "2","2" or "2","2","3",
                // slot 1 is gone and index3 is 1. Both are the categories the load placed in slot
                // 3.
                int index3 = relativeLayout1.getVisibility() == View.VISIBLE ? 2 : 1;
                intent3.putExtra("name", newClassCategoriesData.get(index3).getName());
                intent3.putExtra("categoryId", newClassCategoriesData.get(index3).getId());
                startActivity(intent3);
                break;
            case R.id.tv_all4:
                Intent intent4 = new Intent(getActivity(), NewAllClassActivityCpaV2.class);
                // Slot 4 always holds the last category of a handled load. With "1","3" the size
                // is 2 and index4 is 1. With a single category of type "3" it is 0, and with four
                // categories it is 3.
                int index4 = newClassCategoriesData.size() - 1;
                intent4.putExtra("name", newClassCategoriesData.get(index4).getName());
                intent4.putExtra("categoryId", newClassCategoriesData.get(index4).getId());
                startActivity(intent4);
                break;

        }
        // Closes the NBS click bracket opened at the top of onClick, after the new activity has
        // been started.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Registers the four link listeners and the refresh listener on bound views. It must run after
     * onCreateView; calling it again only replaces the same listeners.
     */
    private void initView() {
        tvAll1.setOnClickListener(this);
        tvAll2.setOnClickListener(this);
        tvAll3.setOnClickListener(this);
        tvAll4.setOnClickListener(this);
        // The spinner color comes from the app's mainColor resource. setColorSchemeColors takes
        // resolved color ints, so the id is first turned into a color through
        // getResources().getColor.
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        // The refresh listener is the only path by which a user can reload the sections after the
        // first load.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off here, and getAllClassData turns it straight back on.
                // The end of the request, not the pull, is what finally stops it.
                mySwipeRefreshLayout.setRefreshing(false);
                getAllClassData();
            }
        });
    }

    /**
     * Starts one asynchronous GET and returns at once. The callbacks, not this method, clear and
     * rebuild the category and goods lists. It reads sharedPreferences and mySwipeRefreshLayout,
     * so it can only run after onCreateView.
     */
    private void getAllClassData() {
        // Shows the spinner for the whole request, including the first load, which no pull
        // started.
        mySwipeRefreshLayout.setRefreshing(true);
        // Sends the stored "token" value as the tokenId header, or an empty string when none is
        // stored, and tag=2 as a query parameter. The call is tagged with this fragment, the key
        // OkHttpUtils uses to cancel calls by tag. Timeouts are in milliseconds: 200000 gives the
        // connect step 200 seconds, and read and write get 20 seconds each. The callback is a
        // StringCallback, so onResponse gets the whole body as one string.
        OkHttpUtils.get()
                .url("https://api.example/index/v3/home")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .tag(this)
                .build()
                .connTimeOut(200000)
                .readTimeOut(20000)
                .writeTimeOut(20000)
                .execute(new StringCallback() {
                    // Runs when the request fails, for example on a timeout or a connection error.
                    // The lists, categories and sections keep what the last successful load left,
                    // so the visible slots and the indices onClick uses stay in step.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the spinner here, because onResponse, which stops it on the other
                        // path, does not run for a failed request.
                        mySwipeRefreshLayout.setRefreshing(false);
                        // Only logs. Nothing on screen reports the failure, and no retry is
                        // scheduled; the user must pull again.
                        Log.d(TAG, "getClassType1: " + e.getMessage());
                    }

                    // Rebuilds all state from scratch on each answer. It clears the lists, maps
                    // the categories, branches on their count to fill goods and set up the slots,
                    // then tells every existing adapter and stops the spinner. The id parameter is
                    // not read.
                    @Override
                    public void onResponse(String response, int id) {
                        // The screen may be gone by now, as requests are not cancelled.
                        if (getActivity() == null) {
                            // Leaving here skips every view update, including stopping the
                            // spinner, since there is no activity left to build adapters or layout
                            // managers with.
                            return;
                        }
                        // All five lists are cleared before parsing. A response that fails to
                        // parse then leaves them empty or partly filled from this response, never
                        // mixed with the previous load's entries.
                        newClassCategoriesData.clear();
                        classMain1BeansCpaV2Data.clear();
                        classMain2BeansData.clear();
                        classMain3BeansData.clear();
                        classMain4BeansData.clear();
                        // The links open entries of the list just cleared, so they stay hidden
                        // until a slot below is shown again with is_all "1".
                        tvAll1.setVisibility(View.GONE);
                        // The links are hidden before the try, so they end hidden even when the
                        // parse fails before reaching any branch.
                        tvAll2.setVisibility(View.GONE);
                        tvAll3.setVisibility(View.GONE);
                        tvAll4.setVisibility(View.GONE);

                        // One try covers every getString, getJSONObject and getJSONArray below.
                        // The first JSONException stops the rest of the parse, and the views keep
                        // whatever this handler had already set up.
                        try {
                            // Parses the whole body as one JSON object through
                            // NBSJSONObjectInstrumentation.init. A body that is not a JSON object
                            // throws JSONException and goes to the catch, with all lists already
                            // empty.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Logs the whole parsed object. The debug log therefore holds the full
                            // response, goods details included.
                            Log.d(TAG, "getClassType2: " + jsonObject);
                            // A missing or non-array "data" throws here, after the clears, so the
                            // lists end this load empty and no branch runs.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Maps each entry's "category" object to a NewClassCategoryCpaV2, in
                            // response order, and that order is what the slots and onClick rely
                            // on. getString also returns numbers as text, so a type sent as 1
                            // still matches "1" below. A missing key throws, ending the loop with
                            // the categories added so far, and no branch below runs.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewClassCategoryCpaV2 newClassCategoryCpaV2 = new NewClassCategoryCpaV2();
                                newClassCategoryCpaV2.setId(jsonArray.getJSONObject(i).getJSONObject("category").getString("id"));
                                newClassCategoryCpaV2.setpId(jsonArray.getJSONObject(i).getJSONObject("category").getString("pid"));
                                newClassCategoryCpaV2.setName(jsonArray.getJSONObject(i).getJSONObject("category").getString("name"));
                                // type picks the slot in the branches below. "1" goes to slot 1 as
                                // a grid, "2" to slot 2 or slot 3, and "3" to slot 4.
                                newClassCategoryCpaV2.setType(jsonArray.getJSONObject(i).getJSONObject("category").getString("type"));
                                // is_all is kept as text and compared with "1" later. Any other
                                // value, such as "0" or "true", keeps the slot's link hidden.
                                newClassCategoryCpaV2.setIsAll(jsonArray.getJSONObject(i).getJSONObject("category").getString("is_all"));
                                // The list grows by one per entry. Its final size is the count the
                                // branches below switch on, and that size is also the index base
                                // for tv_all4 in onClick.
                                newClassCategoriesData.add(newClassCategoryCpaV2);
                            }
                            // Branches on how many categories came back. Only counts 1 to 4 are
                            // handled. Zero categories, or more than four, reach the empty else,
                            // and none of the four layouts is shown, hidden or renamed. Within
                            // each count, only the listed type combinations change views. Any
                            // other combination fills the lists but leaves every section's title
                            // and visibility as the previous load set it.
                            if (newClassCategoriesData.size() == 1) {
                                // Only the first entry's goods_list is read. A missing goods_list
                                // throws before any view in this branch is touched.
                                JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    // Builds one ClassMain1BeansCpaV2 per goods entry. The
                                    // top-level keys from id to number are required: any missing
                                    // one throws JSONException and ends the parse. The same
                                    // mapping is repeated for every goods list in the branches
                                    // below, so a new field must be added in each copy.
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    // number is passed through TransformationUtils.Wan and its
                                    // result stored. It is the only field changed before storing;
                                    // the rest are kept as read.
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    // attr may be a JSON null. getString turns that into the text
                                    // "null", the block is skipped, and every Attr field of the
                                    // bean stays unset. Any other value must be an object holding
                                    // all the keys read below, or getJSONObject or getString
                                    // throws.
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")){
                                        // Each Attr line looks up entry i and its attr object
                                        // again, then copies one string into the bean. The keys
                                        // run from id to delete_time, and every one of them is
                                        // required once attr is an object.
                                        classType1Beans.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }

                                    // The bean is only added after all its fields parsed, so a
                                    // failing entry is never half-added; the entries before it
                                    // stay in the list.
                                    classMain1BeansCpaV2Data.add(classType1Beans);
                                }

                                // With one category, type "1" shows it alone in slot 1 as a grid,
                                // "2" alone in slot 2 as a list, and "3" alone in slot 4. Any
                                // other type fills classMain1BeansCpaV2Data but leaves the
                                // sections as the last load set them.
                                if (newClassCategoriesData.get(0).getType().equals("1")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    // Only the title of the slot being shown is set. The hidden
                                    // slots keep the titles from earlier loads, which is harmless
                                    // while they stay GONE.
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    // Only is_all "1" shows the link; every link was hidden when
                                    // the lists were cleared above. The same holds for every
                                    // is_all check below.
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    // Two columns. Slot 1 is the only grid section in every
                                    // branch.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    // A new adapter is made over the list on each load instead of
                                    // reusing the old one. setAdapter then swaps it in for
                                    // whatever adapter recyclerView1 held before.
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    // Asks the RecyclerView to rebind every row from the adapter's
                                    // current data.
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                }else if (newClassCategoriesData.get(0).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    // A fresh vertical LinearLayoutManager is made, because a
                                    // RecyclerView cannot share one layout manager with another
                                    // and each load sets it again.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    // Slot 2 here shows the first category's goods,
                                    // classMain1BeansCpaV2Data, since there is only one category.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                }  else if (newClassCategoriesData.get(0).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName4.setText(newClassCategoriesData.get(0).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager);
                                    // Slot 4's adapter gets classMain1BeansCpaV2Data because the
                                    // single category is the first one. tv_all4 then opens index
                                    // 0, since the list has size 1.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }else  if (newClassCategoriesData.size() == 2) {
                                // Both goods arrays are fetched before either loop runs, so a
                                // missing goods_list in either entry throws before any goods list
                                // is filled.
                                JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                JSONArray jsonArray3 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                // The first category's goods go to classMain1BeansCpaV2Data, with
                                // the same per-entry mapping as the one-category branch.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")){
                                        classType1Beans.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain1BeansCpaV2Data.add(classType1Beans);
                                }
                                // The second category's goods go to classMain2BeansData, whichever
                                // slot ends up showing them.
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray3.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray3.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray3.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray3.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray3.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray3.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray3.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray3.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray3.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray3.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray3.getJSONObject(i).getString("number")));
                                    // The same "null" test as in the first loop. A goods entry
                                    // without an attr key throws here instead of being skipped.
                                    if (!jsonArray3.getJSONObject(i).getString("attr").equals("null")){
                                        classType1Beans.setAttrid(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }

                                    classMain2BeansData.add(classType1Beans);
                                }
                                // Four type pairs are handled: ("1","2"), ("1","3"), ("2","2") and
                                // ("2","3"). Pairs such as ("2","1") or ("3","2") fill both lists
                                // but change no view.
                                if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    // Slot N's title comes from the same category whose goods fill
                                    // slot N, so the title and list stay matched.
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    // Slot 1 gets the first category's goods and slot 2 the
                                    // second's, matching the order onClick assumes when
                                    // relativeLayout1 is VISIBLE.
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    // Both adapters are notified only after both have been
                                    // attached.
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.GONE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName4.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager);
                                    // Slot 4's adapter gets classMain2BeansData, the second
                                    // category's goods. tv_all4 opens index 1, the last entry.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName3.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    // Slot 2 shows the first category's goods even though its list
                                    // field is numbered 1, because the goods lists follow response
                                    // order, not slot order.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    // Slot 3 uses the same adapter class as slot 2, over the
                                    // second category's goods.
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName4.setText(newClassCategoriesData.get(1).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    // With slot 1 hidden, slot 2 is the first visible section and
                                    // holds category 0's goods.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager2);
                                    // Slot 4 shows classMain2BeansData here, the last of two
                                    // categories, which matches tv_all4's size-minus-one index.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }else  if (newClassCategoriesData.size() == 3) {
                                // All three goods arrays are fetched before any loop runs, so a
                                // missing goods_list in any entry stops the parse before the lists
                                // are filled.
                                JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                JSONArray jsonArray3 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                JSONArray jsonArray4 = jsonArray.getJSONObject(2).getJSONArray("goods_list");
                                // The loops fill one list per category in response order: entry 0
                                // to classMain1BeansCpaV2Data, entry 1 to classMain2BeansData,
                                // entry 2 to classMain3BeansData.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray2.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray2.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                    if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")){
                                        classType1Beans.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain1BeansCpaV2Data.add(classType1Beans);
                                }
                                // The second category's goods go to classMain2BeansData, with the
                                // same mapping and "null" test for attr.
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray3.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray3.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray3.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray3.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray3.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray3.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray3.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray3.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray3.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray3.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray3.getJSONObject(i).getString("number")));
                                    if (!jsonArray3.getJSONObject(i).getString("attr").equals("null")){
                                        classType1Beans.setAttrid(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain2BeansData.add(classType1Beans);
                                }
                                // The third category's goods go to classMain3BeansData. Only the
                                // three- and four-category branches ever fill this list.
                                for (int i = 0; i < jsonArray4.length(); i++) {
                                    ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                    classType1Beans.setId(jsonArray4.getJSONObject(i).getString("id"));
                                    classType1Beans.setProject_id(jsonArray4.getJSONObject(i).getString("project_id"));
                                    classType1Beans.setCategory_id(jsonArray4.getJSONObject(i).getString("category_id"));
                                    classType1Beans.setCategory_name(jsonArray4.getJSONObject(i).getString("category_name"));
                                    classType1Beans.setName(jsonArray4.getJSONObject(i).getString("name"));
                                    classType1Beans.setImage(jsonArray4.getJSONObject(i).getString("image"));
                                    classType1Beans.setIntro(jsonArray4.getJSONObject(i).getString("intro"));
                                    classType1Beans.setScore(jsonArray4.getJSONObject(i).getString("score"));
                                    classType1Beans.setDetail(jsonArray4.getJSONObject(i).getString("detail"));
                                    classType1Beans.setOrigin_price(jsonArray4.getJSONObject(i).getString("origin_price"));
                                    classType1Beans.setPrice(jsonArray4.getJSONObject(i).getString("price"));
                                    classType1Beans.setNumber(TransformationUtils.Wan(jsonArray4.getJSONObject(i).getString("number")));
                                    if (!jsonArray4.getJSONObject(i).getString("attr").equals("null")){
                                        classType1Beans.setAttrid(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("id"));
                                        classType1Beans.setAttrgoods_id(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                        classType1Beans.setAttrstyle(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("style"));
                                        classType1Beans.setAttrshow_status(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                        classType1Beans.setAttrtag_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                        classType1Beans.setAttrtag_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                        classType1Beans.setAttrstart_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                        classType1Beans.setAttrend_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                        classType1Beans.setAttrbuy_button(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                        classType1Beans.setAttrlive_code_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                        classType1Beans.setAttrlive_code_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                        classType1Beans.setAttris_live_code(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                        classType1Beans.setAttris_catalog(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                        classType1Beans.setAttris_kefu(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                        classType1Beans.setAttris_comment(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                        classType1Beans.setAttrpage_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                        classType1Beans.setAttrcheck_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                        classType1Beans.setAttrwechat_share_image(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                        classType1Beans.setAttrwechat_share_intro(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                        classType1Beans.setAttrcreate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                        classType1Beans.setAttrupdate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                        classType1Beans.setAttrdelete_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                    }
                                    classMain3BeansData.add(classType1Beans);
                                }
                                // Three triples are handled: ("1","2","2"), ("1","2","3") and
                                // ("2","2","3"). Any other triple, such as ("2","1","2"), fills
                                // the three lists and leaves the sections as before. This first
                                // one fills slots 1 to 3 in order and hides slot 4.
                                if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("2")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.GONE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    tvName3.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }

                                    // Slot 1 again takes the first category as the only grid
                                    // section.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    // The slot 3 adapter is built over classMain3BeansData, the
                                    // third category's goods.
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain3BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                } else if (newClassCategoriesData.get(0).getType().equals("1") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("3")) {
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.GONE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    tvName4.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }

                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager2);
                                    // The slot 4 adapter gets the third category's goods,
                                    // classMain3BeansData.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain3BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();


                                } else if (newClassCategoriesData.get(0).getType().equals("2") && newClassCategoriesData.get(1).getType().equals("2") && newClassCategoriesData.get(2).getType().equals("3")) {
                                    // ("2","2","3"): slot 1 is hidden, and the three categories go
                                    // to slots 2, 3 and 4 in order. onClick gives index 0, 1 and 2
                                    // for tv_all2, tv_all3 and tv_all4.
                                    relativeLayout1.setVisibility(View.GONE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName2.setText(newClassCategoriesData.get(0).getName());
                                    tvName3.setText(newClassCategoriesData.get(1).getName());
                                    tvName4.setText(newClassCategoriesData.get(2).getName());
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    // Slot 2 holds category 0 here, so its adapter gets
                                    // classMain1BeansCpaV2Data.
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager3);
                                    // Slot 4 gets classMain3BeansData, the last of the three
                                    // categories.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain3BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }else  if (newClassCategoriesData.size() == 4) {
                                    // With four categories the types are not checked: every slot
                                    // is shown, and slot N takes category N-1 in order. Unlike
                                    // counts 1 to 3, the sections are shown, titled and linked
                                    // before goods_list is read. A JSONException in the goods then
                                    // leaves all four visible, with lists filled only up to the
                                    // failing entry.
                                    relativeLayout1.setVisibility(View.VISIBLE);
                                    relativeLayout2.setVisibility(View.VISIBLE);
                                    relativeLayout3.setVisibility(View.VISIBLE);
                                    relativeLayout4.setVisibility(View.VISIBLE);
                                    tvName1.setText(newClassCategoriesData.get(0).getName());
                                    tvName2.setText(newClassCategoriesData.get(1).getName());
                                    tvName3.setText(newClassCategoriesData.get(2).getName());
                                    tvName4.setText(newClassCategoriesData.get(3).getName());
                                    // Each link appears only for a category whose is_all is "1".
                                    // Slot 1's link then opens index 0, and the others open 1, 2
                                    // and 3 by onClick's rules, because relativeLayout1 is
                                    // VISIBLE.
                                    if (newClassCategoriesData.get(0).getIsAll().equals("1")) {
                                        tvAll1.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(1).getIsAll().equals("1")) {
                                        tvAll2.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(2).getIsAll().equals("1")) {
                                        tvAll3.setVisibility(View.VISIBLE);
                                    }
                                    if (newClassCategoriesData.get(3).getIsAll().equals("1")) {
                                        tvAll4.setVisibility(View.VISIBLE);
                                    }

                                    // All four goods arrays are fetched before any loop runs, so a
                                    // missing goods_list stops the parse with every goods list
                                    // still empty but the sections already shown.
                                    JSONArray jsonArray2 = jsonArray.getJSONObject(0).getJSONArray("goods_list");
                                    JSONArray jsonArray3 = jsonArray.getJSONObject(1).getJSONArray("goods_list");
                                    JSONArray jsonArray4 = jsonArray.getJSONObject(2).getJSONArray("goods_list");
                                    JSONArray jsonArray5 = jsonArray.getJSONObject(3).getJSONArray("goods_list");

                                    // Goods follow the same one-list-per-category order: entry 0
                                    // to classMain1BeansCpaV2Data up to entry 3 to
                                    // classMain4BeansData.
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                        classType1Beans.setId(jsonArray2.getJSONObject(i).getString("id"));
                                        classType1Beans.setProject_id(jsonArray2.getJSONObject(i).getString("project_id"));
                                        classType1Beans.setCategory_id(jsonArray2.getJSONObject(i).getString("category_id"));
                                        classType1Beans.setCategory_name(jsonArray2.getJSONObject(i).getString("category_name"));
                                        classType1Beans.setName(jsonArray2.getJSONObject(i).getString("name"));
                                        classType1Beans.setImage(jsonArray2.getJSONObject(i).getString("image"));
                                        classType1Beans.setIntro(jsonArray2.getJSONObject(i).getString("intro"));
                                        classType1Beans.setScore(jsonArray2.getJSONObject(i).getString("score"));
                                        classType1Beans.setDetail(jsonArray2.getJSONObject(i).getString("detail"));
                                        classType1Beans.setOrigin_price(jsonArray2.getJSONObject(i).getString("origin_price"));
                                        classType1Beans.setPrice(jsonArray2.getJSONObject(i).getString("price"));
                                        classType1Beans.setNumber(TransformationUtils.Wan(jsonArray2.getJSONObject(i).getString("number")));
                                        if (!jsonArray2.getJSONObject(i).getString("attr").equals("null")){
                                            classType1Beans.setAttrid(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("id"));
                                            classType1Beans.setAttrgoods_id(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                            classType1Beans.setAttrstyle(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("style"));
                                            classType1Beans.setAttrshow_status(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                            classType1Beans.setAttrtag_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                            classType1Beans.setAttrtag_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                            classType1Beans.setAttrstart_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                            classType1Beans.setAttrend_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                            classType1Beans.setAttrbuy_button(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                            classType1Beans.setAttrlive_code_title(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                            classType1Beans.setAttrlive_code_content(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                            classType1Beans.setAttris_live_code(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                            classType1Beans.setAttris_catalog(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                            classType1Beans.setAttris_kefu(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                            classType1Beans.setAttris_comment(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                            classType1Beans.setAttrpage_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                            classType1Beans.setAttrcheck_url(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                            classType1Beans.setAttrwechat_share_image(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                            classType1Beans.setAttrwechat_share_intro(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                            classType1Beans.setAttrcreate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                            classType1Beans.setAttrupdate_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                            classType1Beans.setAttrdelete_time(jsonArray2.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                        }
                                        classMain1BeansCpaV2Data.add(classType1Beans);
                                    }
                                    for (int i = 0; i < jsonArray3.length(); i++) {
                                        ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                        classType1Beans.setId(jsonArray3.getJSONObject(i).getString("id"));
                                        classType1Beans.setProject_id(jsonArray3.getJSONObject(i).getString("project_id"));
                                        classType1Beans.setCategory_id(jsonArray3.getJSONObject(i).getString("category_id"));
                                        classType1Beans.setCategory_name(jsonArray3.getJSONObject(i).getString("category_name"));
                                        classType1Beans.setName(jsonArray3.getJSONObject(i).getString("name"));
                                        classType1Beans.setImage(jsonArray3.getJSONObject(i).getString("image"));
                                        classType1Beans.setIntro(jsonArray3.getJSONObject(i).getString("intro"));
                                        classType1Beans.setScore(jsonArray3.getJSONObject(i).getString("score"));
                                        classType1Beans.setDetail(jsonArray3.getJSONObject(i).getString("detail"));
                                        classType1Beans.setOrigin_price(jsonArray3.getJSONObject(i).getString("origin_price"));
                                        classType1Beans.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                        classType1Beans.setNumber(TransformationUtils.Wan(jsonArray3.getJSONObject(i).getString("number")));

                                        // Same rule as the other loops: a JSON-null attr is read
                                        // back as the text "null" and skipped.
                                        if (!jsonArray3.getJSONObject(i).getString("attr").equals("null")){
                                            classType1Beans.setAttrid(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("id"));
                                            classType1Beans.setAttrgoods_id(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                            classType1Beans.setAttrstyle(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("style"));
                                            classType1Beans.setAttrshow_status(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                            classType1Beans.setAttrtag_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                            classType1Beans.setAttrtag_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                            classType1Beans.setAttrstart_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                            classType1Beans.setAttrend_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                            classType1Beans.setAttrbuy_button(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                            classType1Beans.setAttrlive_code_title(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                            classType1Beans.setAttrlive_code_content(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                            classType1Beans.setAttris_live_code(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                            classType1Beans.setAttris_catalog(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                            classType1Beans.setAttris_kefu(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                            classType1Beans.setAttris_comment(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                            classType1Beans.setAttrpage_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                            classType1Beans.setAttrcheck_url(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                            classType1Beans.setAttrwechat_share_image(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                            classType1Beans.setAttrwechat_share_intro(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                            classType1Beans.setAttrcreate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                            classType1Beans.setAttrupdate_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                            classType1Beans.setAttrdelete_time(jsonArray3.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                        }
                                        classMain2BeansData.add(classType1Beans);
                                    }
                                    for (int i = 0; i < jsonArray4.length(); i++) {
                                        ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                        classType1Beans.setId(jsonArray4.getJSONObject(i).getString("id"));
                                        classType1Beans.setProject_id(jsonArray4.getJSONObject(i).getString("project_id"));
                                        classType1Beans.setCategory_id(jsonArray4.getJSONObject(i).getString("category_id"));
                                        classType1Beans.setCategory_name(jsonArray4.getJSONObject(i).getString("category_name"));
                                        classType1Beans.setName(jsonArray4.getJSONObject(i).getString("name"));
                                        classType1Beans.setImage(jsonArray4.getJSONObject(i).getString("image"));
                                        classType1Beans.setIntro(jsonArray4.getJSONObject(i).getString("intro"));
                                        classType1Beans.setScore(jsonArray4.getJSONObject(i).getString("score"));
                                        classType1Beans.setDetail(jsonArray4.getJSONObject(i).getString("detail"));
                                        classType1Beans.setOrigin_price(jsonArray4.getJSONObject(i).getString("origin_price"));
                                        classType1Beans.setPrice(jsonArray4.getJSONObject(i).getString("price"));
                                        classType1Beans.setNumber(TransformationUtils.Wan(jsonArray4.getJSONObject(i).getString("number")));
                                        if (!jsonArray4.getJSONObject(i).getString("attr").equals("null")){
                                            classType1Beans.setAttrid(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("id"));
                                            classType1Beans.setAttrgoods_id(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                            classType1Beans.setAttrstyle(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("style"));
                                            classType1Beans.setAttrshow_status(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                            classType1Beans.setAttrtag_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                            classType1Beans.setAttrtag_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                            classType1Beans.setAttrstart_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                            classType1Beans.setAttrend_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                            classType1Beans.setAttrbuy_button(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                            classType1Beans.setAttrlive_code_title(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                            classType1Beans.setAttrlive_code_content(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                            classType1Beans.setAttris_live_code(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                            classType1Beans.setAttris_catalog(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                            classType1Beans.setAttris_kefu(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                            classType1Beans.setAttris_comment(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                            classType1Beans.setAttrpage_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                            classType1Beans.setAttrcheck_url(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                            classType1Beans.setAttrwechat_share_image(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                            classType1Beans.setAttrwechat_share_intro(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                            classType1Beans.setAttrcreate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                            classType1Beans.setAttrupdate_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                            classType1Beans.setAttrdelete_time(jsonArray4.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                        }
                                        classMain3BeansData.add(classType1Beans);
                                    }
                                    // The fourth category's goods go to classMain4BeansData. This
                                    // is the only place that list is filled.
                                    for (int i = 0; i < jsonArray5.length(); i++) {
                                        ClassMain1BeansCpaV2 classType1Beans = new ClassMain1BeansCpaV2();
                                        classType1Beans.setId(jsonArray5.getJSONObject(i).getString("id"));
                                        classType1Beans.setProject_id(jsonArray5.getJSONObject(i).getString("project_id"));
                                        classType1Beans.setCategory_id(jsonArray5.getJSONObject(i).getString("category_id"));
                                        classType1Beans.setCategory_name(jsonArray5.getJSONObject(i).getString("category_name"));
                                        classType1Beans.setName(jsonArray5.getJSONObject(i).getString("name"));
                                        classType1Beans.setImage(jsonArray5.getJSONObject(i).getString("image"));
                                        classType1Beans.setIntro(jsonArray5.getJSONObject(i).getString("intro"));
                                        classType1Beans.setScore(jsonArray5.getJSONObject(i).getString("score"));
                                        classType1Beans.setDetail(jsonArray5.getJSONObject(i).getString("detail"));
                                        classType1Beans.setOrigin_price(jsonArray5.getJSONObject(i).getString("origin_price"));
                                        classType1Beans.setPrice(jsonArray5.getJSONObject(i).getString("price"));
                                        classType1Beans.setNumber(TransformationUtils.Wan(jsonArray5.getJSONObject(i).getString("number")));
                                        if (!jsonArray5.getJSONObject(i).getString("attr").equals("null")){
                                            classType1Beans.setAttrid(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("id"));
                                            classType1Beans.setAttrgoods_id(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("goods_id"));
                                            classType1Beans.setAttrstyle(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("style"));
                                            classType1Beans.setAttrshow_status(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("show_status"));
                                            classType1Beans.setAttrtag_title(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("tag_title"));
                                            classType1Beans.setAttrtag_content(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("tag_content"));
                                            classType1Beans.setAttrstart_time(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("start_time"));
                                            classType1Beans.setAttrend_time(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("end_time"));
                                            classType1Beans.setAttrbuy_button(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("buy_button"));
                                            classType1Beans.setAttrlive_code_title(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("live_code_title"));
                                            classType1Beans.setAttrlive_code_content(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("live_code_content"));
                                            classType1Beans.setAttris_live_code(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("is_live_code"));
                                            classType1Beans.setAttris_catalog(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("is_catalog"));
                                            classType1Beans.setAttris_kefu(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("is_kefu"));
                                            classType1Beans.setAttris_comment(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("is_comment"));
                                            classType1Beans.setAttrpage_url(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("page_url"));
                                            classType1Beans.setAttrcheck_url(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("check_url"));
                                            classType1Beans.setAttrwechat_share_image(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("wechat_share_image"));
                                            classType1Beans.setAttrwechat_share_intro(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("wechat_share_intro"));
                                            classType1Beans.setAttrcreate_time(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("create_time"));
                                            classType1Beans.setAttrupdate_time(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("update_time"));
                                            classType1Beans.setAttrdelete_time(jsonArray5.getJSONObject(i).getJSONObject("attr").getString("delete_time"));
                                        }
                                        classMain4BeansData.add(classType1Beans);
                                    }
                                    // The adapter class per slot matches the other branches: the
                                    // first class as a grid in slot 1, the second class in slots 2
                                    // and 3, and the third class in slot 4.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView1.setLayoutManager(gridLayoutManager);
                                    classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCpaV2(getActivity(), classMain1BeansCpaV2Data);
                                    recyclerView1.setAdapter(classMain1RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView2.setLayoutManager(linearLayoutManager);
                                    classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain2BeansData);
                                    recyclerView2.setAdapter(classMain2RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView3.setLayoutManager(linearLayoutManager2);
                                    classMain3RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(getActivity(), classMain3BeansData);
                                    recyclerView3.setAdapter(classMain3RecyclerViewAdapter);
                                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
                                    linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView4.setLayoutManager(linearLayoutManager3);
                                    // Slot 4's adapter is built over classMain4BeansData, the
                                    // fourth category's goods.
                                    classMain4RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCpaV2(getActivity(), classMain4BeansData);
                                    recyclerView4.setAdapter(classMain4RecyclerViewAdapter);
                                    classMain1RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain2RecyclerViewAdapter.notifyDataSetChanged();
                                    classMain3RecyclerViewAdapter.notifyDataSetChanged();
                                    // All four adapters are notified after all four have been
                                    // attached.
                                    classMain4RecyclerViewAdapter.notifyDataSetChanged();
                            }else {

                            }
                        } catch (JSONException e) {
                            // The exception is only printed. Categories and lists keep what was
                            // parsed before it, and the code after the catch still notifies the
                            // adapters and stops the spinner.
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the indicator stops both after a full
                        // parse and after a caught JSONException. onError handles the
                        // request-failure path on its own. The adapters from earlier loads are
                        // told too, as their lists were cleared and maybe only partly refilled.
                        if (classMain1RecyclerViewAdapter != null) classMain1RecyclerViewAdapter.notifyDataSetChanged();
                        if (classMain2RecyclerViewAdapter != null) classMain2RecyclerViewAdapter.notifyDataSetChanged();
                        if (classMain3RecyclerViewAdapter != null) classMain3RecyclerViewAdapter.notifyDataSetChanged();
                        if (classMain4RecyclerViewAdapter != null) classMain4RecyclerViewAdapter.notifyDataSetChanged();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Reports resume to the NBS session and to MobclickAgent. No data is reloaded on resume; loads
     * only start from onActivityCreated or a pull.
     */
    @Override
    public void onResume() {
        // The begin and end calls wrap super.onResume and the MobclickAgent call, so both are
        // counted inside the NBS resume timing.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2");
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause, and both pass the hosting activity.
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2");
    }

    /**
     * Reports the pause to NBS before super.onPause and to MobclickAgent after it.
     */
    @Override
    public void onPause() {
        // Passes isVisible() so the NBS session learns whether the fragment was showing at the
        // moment it paused.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * NBS start markers wrap super.onStart. As with the other lifecycle methods, the class name is
     * passed both from getClass() and as a literal.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.belrefen.cpa.fragment.NewClassFragmentCpaV2");
    }
}
