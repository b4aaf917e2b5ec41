/*
 * Shows a list of subjects fetched from the backend and lets the user mark one as chosen. onCreate
 * binds the views, creates the adapter on the empty subjectData list, installs the tap listener,
 * and only then starts the fetch. Both the fetch callback and the tap listener change subjectData
 * and then call notifyDataSetChanged, so the adapter always draws from that list.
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
import com.belrefen.cpa.adapter.PopRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.SubjectBeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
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
 * 自选科目: the subjects to choose from. A tapped subject becomes the chosen one (clicked), which
 * the adapter draws in mainColor.
 */
public class OptionalSubjectActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = OptionalSubjectActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_subject)
    RecyclerView recyclerView;
    /**
     * Read for the token sent as the tokenId header when fetching subjects.
     */
    SharedPreferences sharedPreferences;
    /**
     * Created empty at construction, so the adapter has a list to draw, with zero rows, before any
     * response arrives.
     */
    private List<SubjectBeansCpaV2> subjectData = new ArrayList<>();
    /**
     * Built once in onCreate on subjectData. Every change to the list is followed by
     * notifyDataSetChanged on it.
     */
    private PopRecyclerViewAdapterCpaV2 popRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_subject);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("自选科目");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        popRecyclerViewAdapter = new PopRecyclerViewAdapterCpaV2(this, subjectData);
        recyclerView.setAdapter(popRecyclerViewAdapter);
        // Single choice: with four subjects and a tap on position 2, the clicked flags become
        // false, false, true, false. Tapping the same row again keeps it chosen.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < subjectData.size(); i++) {
                    subjectData.get(i).setClicked(i == position);
                }
                popRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Called after the adapter is set, so the redraw in the callback has a list to refresh.
        getSubjectData();
    }

    /**
     * GET with the stored token and 10000 ms timeouts. On success, each entry of the data array is
     * appended as a subject.
     */
    private void getSubjectData() {
        OkHttpUtils.get().url("https://api.example/index/v1/subject")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list stays empty and the screen shows no rows. The error
                        // is only logged.
                        Log.d(TAG, "getSubjectData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Only code "200" fills the list. Other codes leave it empty, and a
                            // missing code or data field throws JSONException, which is caught
                            // below.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Appends to whatever is already in subjectData. Here the list is
                                // empty, because this fetch runs once from onCreate.
                                for (int i = 0; i < data.length(); i++) {
                                    SubjectBeansCpaV2 bean = new SubjectBeansCpaV2();
                                    // Only name is read. New beans keep the bean's default clicked
                                    // value until a tap sets it.
                                    bean.setName(data.getJSONObject(i).getString("name"));
                                    subjectData.add(bean);
                                }
                                // One redraw after the whole array is added, not one per row.
                                popRecyclerViewAdapter.notifyDataSetChanged();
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
