/*
 * Handles the code-entry step of phone binding. It reads the phone and wid extras, starts a
 * 60-second countdown on the resend label, and submits the code as soon as the input view reports
 * it complete. bindPhone posts the phone, wid, code, device brand and app version. On code 200 it
 * saves the returned tokens through saveSessionInfo, opens the main activity and finishes. The
 * resend label calls the check endpoint and restarts a countdown on success; timer holds the
 * countdown that was created last, and onDestroy cancels it.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.utils.APKVersionCodeUtils;
import com.belrefen.cpa.utils.CountDownTimerUtils;
import com.belrefen.cpa.utils.CountDownTimerUtils1;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.belrefen.cpa.view.VerifyCodeView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VarCodeActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = VarCodeActivityCpaV2.class.getSimpleName();
    LinearLayout linLeft;
    VerifyCodeView verifyCodeView;
    TextView tvSendCode;
    TextView tvShowPhone;
    private String varcode;
    /**
     * phoneNumber and wId remain null when their extras are absent or empty, and are then passed
     * to addParams as they are.
     */
    private String phoneNumber;
    private String wId;
    SharedPreferences sharedPreferences;
    /**
     * First assigned a CountDownTimerUtils1 and later a CountDownTimerUtils, so the declared type
     * must accept both.
     */
    private CountDownTimerUtils timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_var_code);
        ButterKnife.bind(this);
        // Runs right after binding because it sets listeners on the bound views.
        initView();
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // An empty string is treated the same as a missing extra, so wId keeps its default.
        if (getIntent().getStringExtra("wid") != null && !getIntent().getStringExtra("wid").equals("")) {
            wId = getIntent().getStringExtra("wid");
        }
        if (getIntent().getStringExtra("phone") != null && !getIntent().getStringExtra("phone").equals("")) {
            phoneNumber = getIntent().getStringExtra("phone");
            tvShowPhone.setText("验证码已发送至 " + phoneNumber);
        }
        // 60000 ms in total with a 1000 ms tick, which gives sixty one-second updates on
        // tvSendCode.
        timer = new CountDownTimerUtils1(tvSendCode, 60000, 1000);
        timer.start();
        //获取输入框内容
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // There is no submit button: completing the input sends the request at once.
                varcode = verifyCodeView.getEditContent();
                bindPhone();
            }

            @Override
            public void invalidContent() {
            }
        });
        verifyCodeView.setFocusable(true);
        verifyCodeView.setFocusableInTouchMode(true);
        verifyCodeView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_send_code:
                sendMessageGetVarCode();
                break;
        }
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
    }

    //用手机号、验证码和wId绑定手机并登录
    private void bindPhone() {
        Log.d(TAG, "bindPhone: " + phoneNumber + "///" + wId);
        OkHttpUtils.post()
                .url("https://appapi.example/index/v1/bindingphone")
                .addParams("tag", "2")
                .addParams("phone", phoneNumber)
                .addParams("wid", wId)
                .addParams("code", varcode) //验证码
                .addParams("source", getPhoneBrand()) //机型
                .addParams("origin", "1") //注册来源
                .addParams("version", String.valueOf(APKVersionCodeUtils.getVerName(this)))
                .tag(this)
                .build()
                .connTimeOut(200000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "bindPhone1: " + e.getMessage());
                        ToastOrDialogUtils.showToastShort(VarCodeActivityCpaV2.this, "请查看网络连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "bindPhone2: " + jsonObject.optString("code"));
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                // A success response must contain data.token and
                                // data.tokenFriendsId. If either is missing, the exception is only
                                // printed and the user stays on this screen.
                                JSONObject dataJb = jsonObject.getJSONObject("data");
                                String token = dataJb.getString("token");
                                //好友token
                                String tokenFriendsId = dataJb.getString("tokenFriendsId");
                                // isLogin and vip are written as empty strings. The list screen
                                // later sends the "token" stored here as its request header.
                                saveSessionInfo(VarCodeActivityCpaV2.this, "", token, tokenFriendsId, "", phoneNumber);
                                Intent intentHomeMain = new Intent(VarCodeActivityCpaV2.this, MainActivityCpaV2.class);
                                intentHomeMain.putExtra("fromlogin", "login");
                                startActivity(intentHomeMain);
                                finish();
                            } else if (code.equals("201")) {
                                ToastOrDialogUtils.showToastShort(VarCodeActivityCpaV2.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点击重新获取验证码
    private void sendMessageGetVarCode() {
        OkHttpUtils.post()
                .url("https://appapi.example/index/v1/inspectphone")
                .addParams("tag", "2")
                .addParams("phone", phoneNumber)
                .tag(this)
                .build()
                .connTimeOut(200000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "sendMessageGetVarCode1: " + e.getMessage());
                        ToastOrDialogUtils.showToastShort(VarCodeActivityCpaV2.this, "请查看网络连接");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "sendMessageGetVarCode2: " + jsonObject);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            if (code.equals("200")) {
                                // getJSONObject throws when "data" is missing, so in that case the
                                // countdown is not restarted.
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                // timer now refers to this new countdown, which is the one
                                // onDestroy cancels.
                                timer = new CountDownTimerUtils(tvSendCode, 60000, 1000);
                                timer.start();
                            } else {
                                ToastOrDialogUtils.showToastShort(VarCodeActivityCpaV2.this, info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //返回品牌信息
    private String getPhoneBrand() {
        // Returns Build.BRAND, or "qita" when the brand is an empty string.
        String brand = Build.BRAND;
        String phoneBrand;
        if (brand.equals("") || brand == null) {
            phoneBrand = "qita";
        } else {
            phoneBrand = brand;
        }
        return phoneBrand;
    }

    //保存UserInfo
    public static void saveSessionInfo(Context context, String isLogin, String token, String tokenFriends, String vip, String phoneNumber) {
        // All five keys are overwritten on every call. commit writes synchronously, and its
        // boolean result is not checked.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS).edit();
        editor.putString("isLogin", isLogin);
        editor.putString("token", token);
        editor.putString("tokenFriends", tokenFriends);
        editor.putString("vip", vip);
        editor.putString("phoneNumber", phoneNumber);
        editor.commit();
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
        // The countdown would keep updating this screen's label after it is gone.
        timer.cancel();
    }

}
