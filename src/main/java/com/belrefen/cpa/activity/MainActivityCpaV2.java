/*
 * Hosts five tab fragments in one container and switches between them by hiding all but one, while
 * tinting the bottom-bar icons and labels to mark the active tab. onCreate binds the views,
 * handles a deep-link "type" query, builds or recovers the fragments by tag in initView, may jump
 * to the mine tab, and then fetches the tutor WeChat popup data. getWeChatData stores the popup
 * fields in instance fields that showWeChatAd and statisticsAd read later, so that fetch has to
 * succeed before either of them is useful. A click on the popup button saves the card image
 * through MainActivityCpaV2PermissionsDispatcher and launches a WeChat mini program. Leaving the
 * screen takes a second back press within 1.5 seconds.
 */
package com.belrefen.cpa.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrefen.cpa.R;
import com.belrefen.cpa.fragment.HomeFragmentCpaV2;
import com.belrefen.cpa.fragment.InformationFragmentCpaV2;
import com.belrefen.cpa.fragment.MineFragmentCpaV2;
import com.belrefen.cpa.fragment.NewClassFragmentCpaV2;
import com.belrefen.cpa.fragment.TiKuFragmentCpaV2;
import com.belrefen.cpa.utils.DownPicUtil;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.belrefen.cpa.utils.ViewShotUtils;
import com.belrefen.cpa.view.HomeMenuButton;
import com.belrefen.cpa.view.UpdateDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

import pl.droidsonroids.gif.GifImageView;

public class MainActivityCpaV2 extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same instance, so
     * other screens can reach the live activity, for example to call setChangeTag or setFromBtn.
     */
    public static MainActivityCpaV2 mainActivity;

    /**
     * Fragment tags that initView looks up, so that a recreated activity reuses the fragments the
     * FragmentManager restored instead of adding a second copy of each tab.
     */
    String tag1 = "tag1";
    String tag2 = "tag2";
    String tag3 = "tag3";
    String tag4 = "tag4";
    String tag5 = "tag5";

    /**
     * Tab icons, swapped on every tab change between a selected and an unselected drawable. They
     * are usable only after ButterKnife.bind in onCreate.
     */
    @BindView(R.id.ic_home)
    ImageView ivHomepage;
    @BindView(R.id.ic_zixun)
    ImageView ivBkzn;
    @BindView(R.id.ic_tk)
    ImageView ivAnswer;
    @BindView(R.id.ic_my)
    ImageView ivMine;
    @BindView(R.id.ic_kecheng)
    ImageView ivClass;

    /**
     * Tab labels, coloured mainColor for the active tab and color888888 for the other four.
     */
    @BindView(R.id.txt_homepage)
    TextView tvHomepage;
    @BindView(R.id.txt_bkzn)
    TextView tvBkzn;
    @BindView(R.id.txt_answer)
    TextView tvAnswer;
    @BindView(R.id.txt_mine)
    TextView tvMine;
    @BindView(R.id.txt_class)
    TextView tvClass;

    @BindView(R.id.lin_homepage)
    HomeMenuButton linHomePage;//首页
    @BindView(R.id.lin_bkzn)
    HomeMenuButton linBkzn;//资讯
    @BindView(R.id.lin_answer)
    HomeMenuButton linAnswer;//题库
    @BindView(R.id.lin_mine)
    HomeMenuButton linMine;//我的
    @BindView(R.id.lin_class)
    HomeMenuButton linClass;//课程

    /**
     * Filled by initView, either newly created or recovered by tag. Every tab switch hides and
     * shows all five, so they must be non-null before any switch runs.
     */
    private HomeFragmentCpaV2 homeFragment;
    private InformationFragmentCpaV2 informationFragmentCpaV2;
    private TiKuFragmentCpaV2 tiKuFragmentCpaV2;
    private MineFragmentCpaV2 mineFragmentCpaV2;
    private NewClassFragmentCpaV2 newClassFragment;

    /**
     * Holds the "token" sent as the tokenId header and the "phoneNumber" appended to the mini
     * program path, with "" when either key is absent.
     */
    SharedPreferences sharedPreferences;

    public static final String TAG = MainActivityCpaV2.class.getSimpleName();

    /**
     * Assigned in showWeChatAd to the popup's ad layout. savePic captures this view, so it is set
     * only after a popup has been shown.
     */
    RelativeLayout relAd;

    /**
     * Filled from the response's data object by getWeChatData. isShowAd is true only when "eject"
     * equals "1", and adId is what statisticsAd later posts.
     */
    private boolean isShowAd;
    private String adId;
    private String adQrCode;
    private String adAvatar;
    private String adWechat;

    private String isRefresh;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    /**
     * "" by default, replaced by the "fromlogin" extra or by "btn" from setFromBtn. getWeChatData
     * reads it to decide whether the popup appears.
     */
    private String fromLogin = "";

    /**
     * Reached only through the permission dispatcher once storage access is held. A background
     * thread turns relAd into an image and hands it to DownPicUtil to write to storage.
     */
    void savePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {//截屏并保存到SD卡
                DownPicUtil.saveImageToSdCard(MainActivityCpaV2.this, ViewShotUtils.viewShot(relAd));
            }
        }).start();
    }

    /**
     * 权限被拒绝
     */
    void onGetImgDenied() {
        // Called by the dispatcher when the request is denied but can still be asked again, and by
        // the rationale request's cancel().
        ToastOrDialogUtils.showToastShort(this,R.string.permission_get_img_denied);
    }
    /**
     * 应该在此解释本权限是干什么用的
     */
    void showRationalForGetImg(PermissionRequest request) {
        // The request passed in re-asks for the permission through proceed() or reports a denial
        // through cancel(); the dialog decides which one runs.
        ToastOrDialogUtils.showRationaleDialog(this,R.string.permission_get_img_rational,request);
    }
    /**
     * 用户选择了不再询问
     * 提示用户到设置中开启权限
     */
    void onGetImgNeverAskAgain() {
        // Called when a denial comes back and no rationale may be shown any more, which means only
        // the system settings can grant the permission now.
        ToastOrDialogUtils.showToastShort(this, R.string.permission_get_img_never_ask);
    }

    // 用户选择结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is what lets a permission request started from the popup finish. The
        // dispatcher acts only on its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method. DO NOT REMOVE!
        MainActivityCpaV2PermissionsDispatcher.onRequestPermissionsResult(MainActivityCpaV2.this,requestCode,grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Logs one launch event with start_times 1 on every creation of this activity, including
        // recreations.
        Map<String, Object> map = new HashMap<>();
        map.put("start_times", 1);
        MobclickAgent.onEventObject(MainActivityCpaV2.this, "app_conversion_rate", map);

        // Static handle to the most recently created instance; onDestroy clears it.
        mainActivity = this;
        // Binding has to happen before initView, because setDefaultFragment writes to the bound
        // icons and labels.
        ButterKnife.bind(MainActivityCpaV2.this);

        // Same "userInfo" file used elsewhere for the login token and phone number.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // A VIEW intent with query type=myorder opens the order screen on top of this one. Any
        // other type is only logged.
        if (getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.VIEW")) {
            String type = getIntent().getData().getQueryParameter("type");
            if ("myorder".equals(type)) {
                startActivity(new Intent(MainActivityCpaV2.this, MyOrderActivityCpaV2.class));
            }
            Log.d(TAG, "onCreate: type = " + type);
        }

        // Runs before the "refresh" handling below, because setChangeTag needs the fragment fields
        // that initView fills.
        initView();

        // Finishes the pre-login screen if it is still alive, so back from here doesn't return to
        // it.
        if (PreLoginActivityCpaV2.preLoginActivity != null) {
            PreLoginActivityCpaV2.preLoginActivity.finish();
        }

        // Only a non-empty extra replaces the "" default. The value "login" later lets the popup
        // appear when the server asks for it.
        if (getIntent().getStringExtra("fromlogin") != null && !getIntent().getStringExtra("fromlogin").equals("")) {
            fromLogin = getIntent().getStringExtra("fromlogin");
        }

        // Of the values of "refresh", only "mine" switches to the mine tab. "ok" and any other
        // value leave the home tab that initView selected.
        if (getIntent().getStringExtra("refresh") != null && !getIntent().getStringExtra("refresh").equals("")) {
            isRefresh = getIntent().getStringExtra("refresh");
            if (!isRefresh.equals("ok")) {
                if (isRefresh.equals("mine")) {
                    setChangeTag();
                }
            }
        }

        // 获取导师微信弹窗数据
        getWeChatData("1");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * For each tag, a fragment missing from the FragmentManager is created and added to
     * fragment_content, and an existing one is reused. After a rotation, for example, all five
     * tags are found, nothing is added and no duplicates appear.
     */
    private void initView() {

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (fm.findFragmentByTag(tag1) == null) {
            homeFragment = HomeFragmentCpaV2.newInstance("", "");
            transaction.add(R.id.fragment_content, homeFragment, tag1);
        } else {
            homeFragment = (HomeFragmentCpaV2) fm.findFragmentByTag(tag1);
        }
        if (fm.findFragmentByTag(tag2) == null) {
            informationFragmentCpaV2 = InformationFragmentCpaV2.newInstance("", "");
            transaction.add(R.id.fragment_content, informationFragmentCpaV2, tag2);
        } else {
            informationFragmentCpaV2 = (InformationFragmentCpaV2) fm.findFragmentByTag(tag2);
        }
        if (fm.findFragmentByTag(tag3) == null) {
            tiKuFragmentCpaV2 = TiKuFragmentCpaV2.newInstance("", "");
            transaction.add(R.id.fragment_content, tiKuFragmentCpaV2, tag3);
        } else {
            tiKuFragmentCpaV2 = (TiKuFragmentCpaV2) fm.findFragmentByTag(tag3);
        }
        if (fm.findFragmentByTag(tag4) == null) {
            mineFragmentCpaV2 = MineFragmentCpaV2.newInstance("", "");
            transaction.add(R.id.fragment_content, mineFragmentCpaV2, tag4);
        } else {
            mineFragmentCpaV2 = (MineFragmentCpaV2) fm.findFragmentByTag(tag4);
        }
        if (fm.findFragmentByTag(tag5) == null) {
            newClassFragment = NewClassFragmentCpaV2.newInstance("", "");
            transaction.add(R.id.fragment_content, newClassFragment, tag5);
        } else {
            newClassFragment = (NewClassFragmentCpaV2) fm.findFragmentByTag(tag5);
        }

        // This commit is queued ahead of the one in setDefaultFragment, so the hide and show calls
        // there apply to fragments that have already been added.
        transaction.commitAllowingStateLoss();

        setDefaultFragment();

    }

    /**
     * Each case sets the selected drawable and mainColor for its own tab, sets the unselected
     * drawable and grey for the rest, then hides four fragments and shows one. Drawable names
     * follow no single pattern (home selected is icon_home, answer selected is icon_tk1, answer
     * unselected is icon_tk), so check each case when changing icons.
     */
    @OnClick({R.id.lin_homepage, R.id.lin_bkzn, R.id.lin_answer, R.id.lin_mine, R.id.lin_class})
    void fragmentChangeClick(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (view.getId()) {
            case R.id.lin_homepage:
                // 点击首页
                ivHomepage.setImageResource(R.drawable.icon_home);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.mainColor));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                // Hiding rather than replacing keeps every fragment added, so each tab keeps its
                // state between switches.
                transaction.hide(informationFragmentCpaV2).hide(tiKuFragmentCpaV2).hide(mineFragmentCpaV2).hide(newClassFragment).show(homeFragment);

                break;
            case R.id.lin_bkzn:
                // 点击资讯
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.mainColor));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(homeFragment).hide(tiKuFragmentCpaV2).hide(mineFragmentCpaV2).hide(newClassFragment).show(informationFragmentCpaV2);
                break;
            case R.id.lin_answer:
                //点击题库
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk1);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.mainColor));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(homeFragment).hide(informationFragmentCpaV2).hide(mineFragmentCpaV2).hide(newClassFragment).show(tiKuFragmentCpaV2);
                break;
            case R.id.lin_class:
                // 点击课程
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng1);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.mainColor));

                transaction.hide(tiKuFragmentCpaV2).hide(informationFragmentCpaV2).hide(homeFragment).hide(mineFragmentCpaV2).show(newClassFragment);
                break;
            case R.id.lin_mine:
                // 点击我的
                Map<String, Object> map = new HashMap<>();
                map.put("mine", 1);
                MobclickAgent.onEventObject(MainActivityCpaV2.this, "mine", map);

                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.mainColor));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(tiKuFragmentCpaV2).hide(informationFragmentCpaV2).hide(homeFragment).hide(newClassFragment).show(mineFragmentCpaV2);
                break;
            default:
                break;
        }
        // A single commit covers whichever case ran. An id outside the five cases commits an empty
        // transaction.
        transaction.commitAllowingStateLoss();
    }

    // 设置默认显示主页碎片
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ivHomepage.setImageResource(R.drawable.icon_home);
        ivBkzn.setImageResource(R.drawable.icon_zixun0);
        ivAnswer.setImageResource(R.drawable.icon_tk);
        ivMine.setImageResource(R.drawable.icon_my0);
        ivClass.setImageResource(R.drawable.icon_kecheng0);

        tvHomepage.setTextColor(getResources().getColor(R.color.mainColor));
        tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
        tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
        tvMine.setTextColor(getResources().getColor(R.color.color888888));
        tvClass.setTextColor(getResources().getColor(R.color.color888888));

        transaction.hide(tiKuFragmentCpaV2).hide(informationFragmentCpaV2).hide(mineFragmentCpaV2).hide(newClassFragment).show(homeFragment).commitAllowingStateLoss();

    }

    // 切换到"我的"页面
    public void setChangeTag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ivHomepage.setImageResource(R.drawable.icon_home0);
        ivBkzn.setImageResource(R.drawable.icon_zixun0);
        ivAnswer.setImageResource(R.drawable.icon_tk);
        ivMine.setImageResource(R.drawable.icon_my);
        ivClass.setImageResource(R.drawable.icon_kecheng0);

        tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
        tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
        tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
        tvMine.setTextColor(getResources().getColor(R.color.mainColor));
        tvClass.setTextColor(getResources().getColor(R.color.color888888));

        transaction.hide(homeFragment).hide(informationFragmentCpaV2).hide(tiKuFragmentCpaV2).hide(newClassFragment).show(mineFragmentCpaV2);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Setting "btn" makes the next response show the popup regardless of "eject". Type "0" hides
     * the animated avatar immediately.
     */
    public void setFromBtn() {
        fromLogin = "btn";
        getWeChatData("0");
    }


    /**
     * @param type 传给弹窗的类型，0表示按钮 1表示弹出
     */
    private void getWeChatData(final String type) {
        OkHttpUtils.get().url("https://api.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "isShowAdPopup2: " + object);

                            // Only code "200" is used. A missing key in data throws a
                            // JSONException that is caught below, so fields read before the
                            // missing key take new values and the ones after keep old values.
                            if (object.getString("code").equals("200")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject.getString("eject").equals("1")) {
                                    isShowAd = true;
                                } else {
                                    isShowAd = false;
                                }
                                adId = jsonObject.getString("id");
                                adQrCode = jsonObject.getString("qrcode");
                                adAvatar = jsonObject.getString("avatar");
                                adWechat = jsonObject.getString("wechat");

                                // fromLogin "login" shows the popup only when eject is "1", "btn"
                                // always shows it, and "" never does. For example, a launch from
                                // login with eject "0" shows nothing, and a later setFromBtn shows
                                // it with type "0".
                                if (fromLogin.equals("login")) {
                                    if (isShowAd) {
                                        showWeChatAd(type);
                                    }
                                } else if (fromLogin.equals("btn")) {
                                    showWeChatAd(type);
                                }

                            } else {
                                Log.d(TAG, "tanchuang2: ");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param type 0表示按钮 1表示弹出
     */
    private void showWeChatAd(String type) {
        // The three ids passed in are the controls whose clicks the dialog reports. The views
        // below are looked up after show().
        final UpdateDialog dialog = new UpdateDialog(MainActivityCpaV2.this, R.layout.adpopupdialog_bg, new int[]{R.id.tv_close, R.id.tv_btn, R.id.iv_close});
        dialog.show();
        final CircleImageView ivHead = (CircleImageView) dialog.findViewById(R.id.iv_head);
        final GifImageView ivAvatar = (GifImageView) dialog.findViewById(R.id.giv_head);
        final ImageView ivQrcode = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        final TextView tvBtn = (TextView) dialog.findViewById(R.id.tv_btn);
        tvBtn.setText("点此添加导师微信");
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tv_close);
        relAd = (RelativeLayout) dialog.findViewById(R.id.rel_ad);

        // Type "0" hides the animated avatar at once. For any other type it stays visible for 2000
        // ms, after which the posted runnable hides it.
        if (type.equals("0")) {
            ivAvatar.setVisibility(View.GONE);
        }

        Picasso.get().load(adAvatar).fit().tag(this).into(ivHead);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAvatar.setVisibility(View.GONE);
            }
        }, 2000);

        Picasso.get().load(adQrCode).fit().tag(this).into(ivQrcode);
        // The QR code is loaded into the view but kept invisible here.
        ivQrcode.setVisibility(View.INVISIBLE);

        //设置窗口里控件自定义的点击事件
        dialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog dialog, View view) {
                if (view.getId() == R.id.tv_btn) {
                    // A click on the button reports the ad, hides both text controls, saves the
                    // tutor card and opens the release build of the mini program.
                    tvClose.setVisibility(View.INVISIBLE);
                    // These controls are hidden before the permission check, so the later capture
                    // of relAd doesn't include them.
                    tvBtn.setVisibility(View.INVISIBLE);
                    statisticsAd();
                    // If permission is missing, the save happens later through
                    // onRequestPermissionsResult, while the mini program below launches right
                    // away.
                    MainActivityCpaV2PermissionsDispatcher.savePicWithPermissionCheck(MainActivityCpaV2.this);

                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(MainActivityCpaV2.this, "YOUR_WECHAT_APP_ID");

                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                    Log.d(TAG, "OnCenterItemClick: " + sharedPreferences.getString("phoneNumber",""));
                    // The stored phone number is appended to the query, or nothing after "phone="
                    // when none is stored.
                    req.path = "pages/recall_cpa/index?qd=1&sharecode=40&livecode=2&phone=" + sharedPreferences.getString("phoneNumber","");
                    //可选打开 开发版，体验版和正式版
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    msgApi.sendReq(req);

                }
            }
        });
    }

    /**
     * Posts the adId from the last successful fetch to the same endpoint. The response is only
     * logged and errors are ignored.
     */
    private void statisticsAd() {
        OkHttpUtils.post().url("https://api.example/index/v1/livecode")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("id", adId)
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d(TAG, "StatisticsAd2: " + object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Exit needs two back presses at most 1500 ms apart. For example, a press at t=10000 shows the
     * toast and stores 10000, and a press at 11000 (difference 1000) finishes the activity and
     * ends the process. A press at 12000 instead of 11000 (difference 2000) would show the toast
     * again.
     */
    public void exit(){
        if((System.currentTimeMillis() - exitTime) > 1500){
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            this.finish();
            System.exit(0);
        }
    }


    private void copyLink(String link) {
        // link must be non-null. An empty string leaves the clipboard unchanged.
        if (!link.isEmpty()) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", link));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exit(), and super is not called, so the default finish on back never runs.
        // Other keys go to super.
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Paired with onPause so the analytics library can track time spent on this screen.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance being destroyed after a newer one was created from
        // wiping the newer reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

}
