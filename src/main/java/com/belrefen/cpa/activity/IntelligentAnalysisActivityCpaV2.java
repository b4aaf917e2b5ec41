/*
 * Fetches the assess/2 result with the stored token and shows its title and description. The
 * button then opens SubjectRecommendationActivityCpaV2 with those two values, passing this
 * screen's own "from" extra along unchanged. title and description are fields because the button
 * handler may run long after the callback. Before the answer arrives, or when the code is not
 * "200", they stay null and the next screen receives null extras.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the assessment's recommended subject; its button leads to SubjectRecommendationActivityCpaV2
 * with that subject's title and description and the "from" ("home" or "mine") it was given.
 */
public class IntelligentAnalysisActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = IntelligentAnalysisActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    SharedPreferences sharedPreferences;
    /**
     * Both are null until a successful response. onClick forwards whatever they hold at the moment
     * of the tap.
     */
    private String title, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_analysis);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        // The back area and the button share this activity as listener, and onClick tells them
        // apart by id.
        tvBtn.setOnClickListener(this);
        tvTitle.setText("智能分析");
        // Called last, once the text views are bound, because the callback writes into them.
        getAssessData();
    }

    private void getAssessData() {
        // No query parameters are sent, and the token header is empty when none is saved.
        OkHttpUtils.get().url("https://appapi.learning-app.example/index/v2/assess/2")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAssessData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // On any other code, nothing on screen changes and both fields stay
                            // null.
                            if (jsonObject.getString("code").equals("200")) {
                                // If data has a title but no description, title is stored and the
                                // next line throws, so neither text view is updated and
                                // description stays null.
                                title = jsonObject.getJSONObject("data").getString("title");
                                description = jsonObject.getJSONObject("data").getString("description");
                                tvSubject.setText(title);
                                tvDes.setText(description);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_btn:
                Intent intent = new Intent(this, SubjectRecommendationActivityCpaV2.class);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                // Passed through unchanged; it is null if this screen was started without it.
                intent.putExtra("from", getIntent().getStringExtra("from"));
                startActivity(intent);
                break;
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
