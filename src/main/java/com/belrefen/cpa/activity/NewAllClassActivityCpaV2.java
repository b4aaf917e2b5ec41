/*
 * Shows a paged list of goods for one category, with pull-to-refresh and load-more. page and
 * goodsData are shared by the two gesture listeners and the response callback. A gesture sets
 * page, getGoodsData requests that page, and the callback appends its items and closes whichever
 * gesture is running. Refresh empties the list and starts again at page 1, while a failed
 * load-more hands its page number back.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.ClassMain2RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.ClassMain1BeansCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * All goods of one course category ("categoryId", titled "name"), page by page. The adapter opens
 * a tapped goods' detail itself.
 */
public class NewAllClassActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NewAllClassActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView;
    /**
     * Read for the token on each page request.
     */
    SharedPreferences sharedPreferences;
    private List<ClassMain1BeansCpaV2> goodsData = new ArrayList<>();
    private ClassMain2RecyclerViewAdapterCpaV2 classMain2RecyclerViewAdapter;
    /**
     * From the starting intent; sent with every page request.
     */
    private String categoryId;
    /**
     * Number of the page last requested, starting at 1; onError moves it back by one on failure.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_all_class);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        // A missing extra gives null for either value.
        tvTitle.setText(getIntent().getStringExtra("name"));
        categoryId = getIntent().getStringExtra("categoryId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCpaV2(this, goodsData);
        recyclerView.setAdapter(classMain2RecyclerViewAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old rows are cleared and redrawn before the request, so the list is empty
                // while page 1 loads.
                goodsData.clear();
                classMain2RecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getGoodsData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request: from page 2 a load-more asks for page 3, and if
                // that fails onError sets page back to 2.
                page++;
                getGoodsData();
            }
        });
        // First load, with page still 1.
        getGoodsData();
    }

    private void getGoodsData() {
        // Sends category_id and page as query parameters and the stored token as the tokenId
        // header.
        OkHttpUtils.get().url("https://api.course-platform.example/index/v3/goodslist")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("category_id", categoryId)
                .addParams("page", String.valueOf(page))
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getGoodsData1: " + e.getMessage());
                        // Both gestures are finished as failed, because the callback does not know
                        // which one started the request.
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadMore(false);
                        // The next load-more asks for the failed page again.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Compared as text; any code other than 200 is taken as the end of the
                            // list.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    // Only the keys the list row shows and opens with.
                                    JSONObject goods = data.getJSONObject(i);
                                    ClassMain1BeansCpaV2 bean = new ClassMain1BeansCpaV2();
                                    bean.setId(goods.getString("id"));
                                    bean.setName(goods.getString("name"));
                                    bean.setImage(goods.getString("image"));
                                    bean.setIntro(goods.getString("intro"));
                                    bean.setPrice(goods.getString("price"));
                                    // Items are appended, so each page follows the rows of the
                                    // pages before it.
                                    goodsData.add(bean);
                                }
                                // Finishes whichever gesture is active as a success.
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                // A page past the end answers 201 "没有更多数据".
                                smartRefreshLayout.finishRefresh();
                                // Closes load-more in its no-more-data state, with the list
                                // unchanged.
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Runs after either branch, so the adapter sees the new rows or the
                            // unchanged list.
                            classMain2RecyclerViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the items added before the failure, then fails the request.
                            classMain2RecyclerViewAdapter.notifyDataSetChanged();
                            // onError does not read its call argument, so null is passed; it also
                            // closes both gestures and rolls page back.
                            onError(null, e, id);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back container is registered.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for Umeng page timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
