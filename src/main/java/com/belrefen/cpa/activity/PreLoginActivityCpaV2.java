/*
 * First login step: the user types a phone number and taps the code button, which posts the number
 * to the backend. On code "200" the code-entry screen opens with that phone. On any other code the
 * server's info text is shown. This screen also keeps a static reference to itself, so another
 * screen can finish it once login completes. onDestroy clears that reference only when it still
 * points at the instance being destroyed.
 */
package com.belrefen.cpa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone step of the login: asks inspectphone to send a code to the typed number, then opens the
 * code entry. MainActivityCpaV2 finishes this screen through preLoginActivity once logged in.
 */
public class PreLoginActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = PreLoginActivityCpaV2.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy. Readers must expect null when no instance is
     * alive.
     */
    public static PreLoginActivityCpaV2 preLoginActivity;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
        ButterKnife.bind(this);
        // Each new instance overwrites the reference, so it always points at the latest one
        // created.
        preLoginActivity = this;
        tvTitle.setText("登录");
        linLeft.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.btn_get_code:
                // The text is trimmed, so leading or trailing spaces are not sent. No format check
                // happens here, and validation is left to the server's reply.
                sendMessageGetVarCode(etPhone.getText().toString().trim());
                break;
        }
    }

    //发送验证码，成功后进入验证码页面
    private void sendMessageGetVarCode(final String phone) {
        // Posts tag "2" and the phone. Timeouts are in milliseconds. The phone is final so the
        // callback can pass it on to the next screen.
        OkHttpUtils.post()
                .url("https://appapi.example/index/v1/inspectphone")
                .addParams("tag", "2")
                .addParams("phone", phone)
                .tag(this)
                .build()
                .connTimeOut(200000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "sendMessageGetVarCode1: " + e.getMessage());
                        // A network failure shows a generic toast and keeps the user on this
                        // screen to retry.
                        ToastOrDialogUtils.showToastShort(PreLoginActivityCpaV2.this, "请查看网络连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Only code "200" moves on. The phone goes along in the "phone" extra,
                            // and this screen stays open underneath.
                            if (jsonObject.getString("code").equals("200")) {
                                Intent intent = new Intent(PreLoginActivityCpaV2.this, VarCodeActivityCpaV2.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                            } else {
                                // Any other code shows the server's info text. A reply without
                                // info throws JSONException and is caught below with no message to
                                // the user.
                                ToastOrDialogUtils.showToastShort(PreLoginActivityCpaV2.this, jsonObject.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance, destroyed late, from clearing a reference that a
        // newer instance set.
        if (preLoginActivity == this) {
            preLoginActivity = null;
        }
    }
}
