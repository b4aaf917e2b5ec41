/*
 * Shows a list of the user's courses. onCreate binds the views, hands evaluateData to the adapter
 * and sends one request for the course list. The response callback appends a bean per course to
 * that same list and then tells the adapter to redraw, so the adapter learns of new rows only
 * through notifyDataSetChanged. Request and parse failures are only logged.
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
import com.belrefen.cpa.adapter.EvaluateRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.EvaluateBeansCpaV2;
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
 * The user's courses with their lesson count and review state (status "2" to review, "4"
 * reviewed).
 */
public class MyEvaluateActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = MyEvaluateActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_evaluate)
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    /**
     * Starts empty; onResponse only appends to it, and it is the list passed to the adapter.
     */
    private List<EvaluateBeansCpaV2> evaluateData = new ArrayList<>();
    private EvaluateRecyclerViewAdapterCpaV2 evaluateRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluate);
        ButterKnife.bind(this);
        // The stored token is read from these preferences when the request is built.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("我的评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        evaluateRecyclerViewAdapter = new EvaluateRecyclerViewAdapterCpaV2(this, evaluateData);
        recyclerView.setAdapter(evaluateRecyclerViewAdapter);
        getCourseData();
    }

    private void getCourseData() {
        // The token goes in the tokenId header, as an empty string if none is stored; each timeout
        // is 10000 ms, and tag(this) marks the request with this activity.
        OkHttpUtils.get().url("https://appapi.learning-app.example/index/v3/my/course")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getCourseData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // The code is read with getString and compared as text, so a numeric
                            // 200 in the JSON also matches; any other code leaves the list as it
                            // was, with nothing shown to the user.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Every item must have name, class_number and status; a missing
                                // key throws out of the loop, so earlier items stay in the list
                                // but notifyDataSetChanged is skipped.
                                for (int i = 0; i < data.length(); i++) {
                                    EvaluateBeansCpaV2 bean = new EvaluateBeansCpaV2();
                                    bean.setName(data.getJSONObject(i).getString("name"));
                                    bean.setClass_number(data.getJSONObject(i).getString("class_number"));
                                    bean.setStatus(data.getJSONObject(i).getString("status"));
                                    evaluateData.add(bean);
                                }
                                evaluateRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back container is registered with this listener.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
