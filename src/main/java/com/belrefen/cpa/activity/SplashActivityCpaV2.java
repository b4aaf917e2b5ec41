/*
 * Shows a launch animation, then asks the ad endpoint whether to show a splash ad, open pre-login,
 * or go straight to the main screen. When the Lottie animation ends, getAdPic fetches the ad. On
 * code 200 the first ad entry is stored in fields and its image is loaded with Picasso. The ad and
 * skip views become usable, and a countdown starts, only after that load succeeds. The countdown,
 * the skip button, the error paths and code 201 all end in goNextActivity, which opens the main
 * screen and finishes this one. Tapping the ad cancels the countdown and opens a target chosen by
 * jumpType and goUrl; the splash stays behind that target, and onRestart starts a short countdown
 * when the user comes back.
 */
package com.belrefen.cpa.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.R;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = SplashActivityCpaV2.class.getSimpleName();
    /**
     * Shared by both countdowns and decremented before each label update. Starting at 6 makes the
     * first tick of the 5000 ms countdown show 5, since CountDownTimer fires its first tick right
     * at start.
     */
    private Integer seconds = 6;
    /**
     * imgUrl, goUrl, title, jumpType and wxAppId are filled only from the first entry of a
     * code-200 ad response and are read by onClick; until then they hold their initial values.
     */
    private String imgUrl = "";
    private String goUrl = "";
    private String title = "";
    private String jumpType = "";
    private String wxAppId = "";
    private String cId = "";

    /**
     * Opened in onCreate and read by both requests for the tokenId header, so onCreate must run
     * before either request is made.
     */
    SharedPreferences sharedPreferences;
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    /**
     * Null until the ad image first loads. Once set, it keeps its reference even after cancel, and
     * onRestart and onDestroy check for that to decide whether to act.
     */
    CountDownTimer textTimer;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the task root and was started from the launcher with MAIN, it
        // finishes at once and returns. The activities already in the task stay on screen, and the
        // analytics event and layout below are skipped.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Reports an app_start event with value 1 each time the splash gets past the check above.
        Map<String, Object> map = new HashMap<>();
        map.put("app_start", 1);
        MobclickAgent.onEventObject(this, "app_start", map);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The token stored here becomes the tokenId header; with no token stored, getString
        // returns its default.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        ivAd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad request starts only here, so nothing is fetched until the animation has
                // ended.
                getAdPic();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Routes on the config response code: 200 and 201 open the main screen, 202 opens pre-login.
     * Any other code or a network error only logs, and the splash stays open; a JSON error opens
     * the main screen.
     */
    private void getCSData() {
        OkHttpUtils
                .get()
                .url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Parses the body. A body that is not a JSON object, or one without
                            // code, throws JSONException and falls to the catch.
                            JSONObject jo = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getCSData2: " + jo);
                            // getString also returns non-string values as text, so a numeric code
                            // 200 still matches "200".
                            String code = jo.getString("code");
                            if (code.equals("200")) {
                                Intent intent = new Intent(SplashActivityCpaV2.this, MainActivityCpaV2.class);
                                startActivity(intent);
                                finish();
                            } else if (code.equals("202")) {
                                Intent intent = new Intent(SplashActivityCpaV2.this, PreLoginActivityCpaV2.class);
                                startActivity(intent);
                                finish();
                            } else if (code.equals("201")) {
                                Intent intent = new Intent(SplashActivityCpaV2.this, MainActivityCpaV2.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            goNextActivity();
                        }
                    }
                });
    }

    /**
     * Routes on the ad response code: 200 shows the ad, 201 opens the main screen, 202 opens
     * pre-login. Other codes leave the splash in place; a JSON error opens the main screen. A
     * network error only shows a toast and does not navigate.
     */
    private void getAdPic() {
        // Uses the same token header and 10000 ms connect, read and write timeouts as the config
        // request, with tag 2 and type 3 as query parameters.
        OkHttpUtils
                .get()
                .url("https://api.example/index/v3/appad")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("type", "3")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAdPic1: " + e.getMessage());
                        // Shows a toast asking the user to check the network and restart, and
                        // navigates nowhere, so the splash stays on screen.
                        ToastOrDialogUtils.showToastShort(SplashActivityCpaV2.this, "请查看网络连接并重启");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAdPic2: " + jo);
                            String code = jo.getString("code");
                            if (code.equals("200")) {
                                // Only the first entry is used. An empty array or a missing key
                                // throws JSONException, which is caught below and goes on to the
                                // main screen.
                                JSONArray ja = jo.getJSONArray("data");
                                // These values are read later by onClick to pick the ad target;
                                // imgUrl is also the image loaded below.
                                wxAppId = ja.getJSONObject(0).getString("wx_appid");
                                jumpType = ja.getJSONObject(0).getString("jump_type");
                                imgUrl = ja.getJSONObject(0).getString("file");
                                goUrl = ja.getJSONObject(0).getString("url");
                                title = ja.getJSONObject(0).getString("description");
                                // The ad is shown but made unclickable, so onClick, which cancels
                                // textTimer, only runs for it after the load callback below has
                                // created the timer.
                                ivAd.setVisibility(View.VISIBLE);
                                ivAd.setClickable(false);
                                Picasso.get()
                                        .load(imgUrl)
                                        .fit()
                                        .tag(this)
                                        .into(ivAd, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // Enabling the ad and revealing skip in the same
                                                // callback that starts the countdown ensures
                                                // textTimer exists whenever either view is tapped.
                                                ivAd.setClickable(true);
                                                tvSkip.setVisibility(View.VISIBLE);
                                                // 5000 ms with 1000 ms ticks. The label counts down
                                                // from seconds as it decrements.
                                                adCountDown(5000);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                // A failed image load skips the ad and opens the
                                                // main screen.
                                                goNextActivity();
                                            }
                                        });

                            } else if (code.equals("202")) {
                                Intent intent = new Intent(SplashActivityCpaV2.this, PreLoginActivityCpaV2.class);
                                startActivity(intent);
                                finish();
                            } else if (code.equals("201")) {
                                // Code 201 skips the ad and opens the main screen.
                                goNextActivity();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            goNextActivity();
                        }
                    }
                });
    }

    /**
     * Cancels textTimer, if any, and replaces it with a new countdown. seconds must already be set one
     * above the first number to show, because onTick decrements before displaying. When the
     * countdown finishes, it goes to the main screen.
     */
    public void adCountDown(Integer duration) {
        // Cancelling first keeps a single timer live, so two timers never decrement seconds
        // together or both call goNextActivity.
        if (textTimer != null) {
            textTimer.cancel();
        }
        // Created on the main thread, so onTick and onFinish run there and can update tvSkip
        // directly; ticks are 1000 ms apart.
        textTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                seconds--;
                tvSkip.setText("跳过 " + String.valueOf(seconds) + " s");
            }

            public void onFinish() {
                // Reached only if the timer was not cancelled; the skip and ad taps cancel it
                // first.
                goNextActivity();
            }
        }.start();
    }


    /**
     * Common exit for the countdown, skip, image failure, code 201 and JSON errors. finish removes
     * the splash so Back does not return to it.
     */
    public void goNextActivity() {
        startActivity(new Intent(this, MainActivityCpaV2.class));
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page session tracking; onPause below closes the session opened here.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return after onStop once a countdown has started, for example coming back
        // from an ad target. This gives a shorter countdown: seconds 3 with 2000 ms, so the label first
        // shows 2.
        if (textTimer != null) {
            seconds = 3;
            // textTimer keeps its reference after cancel. So returning from an ad target, whose
            // tap cancelled the timer, still lands here and ends in goNextActivity after 2000 ms.
            adCountDown(2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would open the main screen after the splash is gone.
        if (textTimer != null) {
            textTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end; every case breaks instead of returning, so the
        // exit call is always reached.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_ad:
                // Stopped so the countdown cannot open the main screen behind the ad target. The
                // splash is not finished, so coming back triggers onRestart.
                textTimer.cancel();
                // jumpType "1" and "3" open two web view screens with goUrl and title, "2" treats
                // goUrl as an in-app screen code, and "4" launches a mini program; any other value
                // opens nothing.
                if (jumpType.equals("1")) {
                    Intent intent = new Intent(SplashActivityCpaV2.this, HomeWebViewActivityCpaV2.class);
                    intent.putExtra("url", goUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (jumpType.equals("2")) {
                    // Codes 2 to 6 each open one fixed screen with no extras; codes outside 1 to 6
                    // also open nothing.
                    if (goUrl.equals("1")) {
                        // target "1" opens nothing
                    } else if (goUrl.equals("2")) {
                        Intent intent = new Intent(this, BroadcastActivityCpaV2.class);
                        startActivity(intent);
                    } else if (goUrl.equals("3")) {
                        Intent intent = new Intent(this, RequestInfoActivityCpaV2.class);
                        startActivity(intent);
                    } else if (goUrl.equals("4")) {
                        Intent intent = new Intent(this, SuperStudentShareActivityCpaV2.class);
                        startActivity(intent);
                    } else if (goUrl.equals("5")) {
                        Intent intent = new Intent(this, AllClassActivityCpaV2.class);
                        startActivity(intent);
                    } else if (goUrl.equals("6")) {
                        Intent intent = new Intent(this, QuestionBankHomeActivityCpaV2.class);
                        startActivity(intent);
                    }

                } else if (jumpType.equals("3")) {
                    Intent intent = new Intent(SplashActivityCpaV2.this, BannerWebViewActivityCpaV2.class);
                    intent.putExtra("url", goUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (jumpType.equals("4")) {
                    // createWXAPI takes the host app's id; the server-supplied wxAppId and goUrl
                    // only describe the mini program to open.
                    IWXAPI api = WXAPIFactory.createWXAPI(SplashActivityCpaV2.this, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxAppId; // 填小程序原始id
                    req.path = goUrl;      //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
                break;
            case R.id.tv_skip:
                // Cancelling before navigating stops onFinish from calling goNextActivity a second
                // time while the splash is already finishing.
                textTimer.cancel();
                goNextActivity();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
