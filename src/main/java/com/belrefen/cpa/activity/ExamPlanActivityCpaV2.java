/*
 * Lists the user's study-plan tasks from the apptask request in a single column. onCreate hands
 * the empty taskData list to the adapter and starts the request with the stored token. When the
 * code is "200", the callback appends one bean per task and notifies the adapter; any other code
 * leaves the list empty. Network errors are logged and parse errors printed, with nothing shown to
 * the user.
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
import com.belrefen.cpa.adapter.PlanTaskRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.PlanTaskBeansCpaV2;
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
 * The study plan: its tasks, each claimed (and opened) through the adapter's 领取 button.
 */
public class ExamPlanActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ExamPlanActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_task)
    RecyclerView recyclerView;
    /**
     * Opened in onCreate before getTaskData, because the request reads the token from it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Shared with the adapter from onCreate. It is appended to by the response callback and never
     * cleared.
     */
    private List<PlanTaskBeansCpaV2> taskData = new ArrayList<>();
    private PlanTaskRecyclerViewAdapterCpaV2 planTaskRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_plan);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("备考计划");
        // A LinearLayoutManager places one task per row, in the order the server sent them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        planTaskRecyclerViewAdapter = new PlanTaskRecyclerViewAdapterCpaV2(this, taskData);
        recyclerView.setAdapter(planTaskRecyclerViewAdapter);
        // Runs after the adapter is set, because the callback notifies
        // planTaskRecyclerViewAdapter.
        getTaskData();
    }

    private void getTaskData() {
        // Only the tokenId header is sent, and it is an empty string when no token is saved.
        OkHttpUtils.get().url("https://api.example/index/v1/apptask")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getTaskData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Android's getString coerces a number to text, so both 200 and "200"
                            // pass this check.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    PlanTaskBeansCpaV2 bean = new PlanTaskBeansCpaV2();
                                    // Each task needs id, title, url and receive. receive is
                                    // stored as text like the other three.
                                    bean.setId(data.getJSONObject(i).getString("id"));
                                    bean.setTitle(data.getJSONObject(i).getString("title"));
                                    bean.setUrl(data.getJSONObject(i).getString("url"));
                                    bean.setReceive(data.getJSONObject(i).getString("receive"));
                                    taskData.add(bean);
                                }
                                // Reached only if every task parsed. A missing key jumps to the
                                // catch with the earlier tasks already added but not yet shown.
                                planTaskRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
