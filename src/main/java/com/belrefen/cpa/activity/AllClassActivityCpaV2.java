/*
 * Lists the classes from the applive/1 request in a two-column grid. onCreate binds the views,
 * hands the empty homeClassBeansCpaV2Data list to a new adapter and then starts the request. The
 * response callback appends one bean per course to that same list and notifies the adapter, so the
 * grid fills only when the answer arrives. The token saved under "token" in the userInfo
 * preferences goes out as the tokenId header, or an empty string if none is saved. Failures are
 * only logged.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.HomeRecyclerViewClassAdapterCpaV2;
import com.belrefen.cpa.beans.HomeClassBeansCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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
 * All classes: the "course" array of applive/1 (the classes the home grid shows), in the same
 * grid; the adapter opens a tapped class itself.
 */
public class AllClassActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = AllClassActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView;
    /**
     * Opened in onCreate before getClassData runs, because the request reads the login token from
     * it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Handed to the adapter in onCreate. It starts empty and is only appended to, by the response
     * callback.
     */
    private List<HomeClassBeansCpaV2> homeClassBeansCpaV2Data = new ArrayList<>();
    private HomeRecyclerViewClassAdapterCpaV2 homeRecyclerViewClassAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class);
        ButterKnife.bind(this);
        // MODE_MULTI_PROCESS makes the platform reload the file if another process has changed it
        // since it was last read.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("全部课程");
        // Two columns, so five courses show as rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        homeRecyclerViewClassAdapter = new HomeRecyclerViewClassAdapterCpaV2(this, homeClassBeansCpaV2Data, "");
        recyclerView.setAdapter(homeRecyclerViewClassAdapter);
        // Runs last, after the adapter exists, because the response callback calls
        // notifyDataSetChanged on homeRecyclerViewClassAdapter.
        getClassData();
    }

    private void getClassData() {
        // The tag parameter is fixed at "2". The connect, read and write timeouts are 10000 ms,
        // which is 10 seconds each.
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
                        // The user sees nothing on failure, and the grid stays empty on this first
                        // and only load.
                        Log.d(TAG, "getClassData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Read as HomeFragmentCpaV2 reads the same array.
                            JSONArray jsonArray = NBSJSONObjectInstrumentation.init(response).getJSONArray("course");
                            // Each course must carry all eleven keys read below. getString throws
                            // JSONException for a missing key, which leaves the loop with the
                            // earlier courses already added to the list but skips the notify call
                            // below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject course = jsonArray.getJSONObject(i);
                                HomeClassBeansCpaV2 homeClassBeansCpaV2 = new HomeClassBeansCpaV2();
                                homeClassBeansCpaV2.setId(course.getString("id"));
                                homeClassBeansCpaV2.setTitle(course.getString("title"));
                                homeClassBeansCpaV2.setClassify(course.getString("classify"));
                                homeClassBeansCpaV2.setFile(course.getString("file"));
                                homeClassBeansCpaV2.setStudy(course.getString("study"));
                                // The server sends this value under the JSON key "class", and it
                                // is stored as curriculum.
                                homeClassBeansCpaV2.setCurriculum(course.getString("class"));
                                homeClassBeansCpaV2.setHour(course.getString("hour"));
                                homeClassBeansCpaV2.setPercent(course.getString("percent"));
                                homeClassBeansCpaV2.setIsLock(course.getString("is_lock"));
                                homeClassBeansCpaV2.setCover(course.getString("cover"));
                                homeClassBeansCpaV2.setDetailImgUrl(course.getString("detail_img"));
                                homeClassBeansCpaV2Data.add(homeClassBeansCpaV2);
                            }
                            // The adapter redraws only after this call, and the call is reached
                            // only if the whole array parsed.
                            homeRecyclerViewClassAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The only control with this listener is the back area, so only its id is checked.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that Umeng can measure the time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
