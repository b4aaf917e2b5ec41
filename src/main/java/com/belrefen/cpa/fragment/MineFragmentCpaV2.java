/*
 * Shows the user's "mine" screen: it binds the views of fragment_mine through ButterKnife, reads
 * login tokens from the "userInfo" SharedPreferences, and fills the profile header and an
 * assessment card from JSON replies to GET requests sent with those tokens. onCreateView must run
 * first, because it opens the preferences and binds the views that every later step touches.
 * onActivityCreated then records an analytics event, wires the click listeners and loads the
 * assessment score once. onResume reloads the profile each time the fragment comes back into view.
 * Clicks open other activities, and the profile row passes on the avatar, nickname and phone from
 * the last profile reply. The class also holds a version check that can show an update dialog, and
 * a logout request.
 */
package com.belrefen.cpa.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.FeedBackActivityCpaV2;
import com.belrefen.cpa.activity.IntelligentAnalysisActivityCpaV2;
import com.belrefen.cpa.activity.MyEvaluateActivityCpaV2;
import com.belrefen.cpa.activity.MyOrderActivityCpaV2;
import com.belrefen.cpa.activity.PersonSettingActivityCpaV2;
import com.belrefen.cpa.activity.PreLoginActivityCpaV2;
import com.belrefen.cpa.activity.QzKindActivityCpaV2;
import com.belrefen.cpa.activity.SettingActivityCpaV2;
import com.belrefen.cpa.utils.APKVersionCodeUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static com.belrefen.cpa.utils.ToastOrDialogUtils.showToastShort;

public class MineFragmentCpaV2 extends Fragment implements View.OnClickListener {
    private static final String TAG = MineFragmentCpaV2.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Package-private so MineFragmentCpaV2_ViewBinding can assign them when ButterKnife.bind runs
     * in onCreateView; unbind sets them back to null.
     */
    LinearLayout linRight;
    RelativeLayout relMyTc;
    RelativeLayout relMyXg;
    CircleImageView civHead;
    TextView tvName;
    RelativeLayout relInfoSetting;
    RelativeLayout relSetting;
    ImageView ivAss;
    TextView tvGoal;
    RelativeLayout relativeLayoutAss;
    View viewAss;
    RelativeLayout relQz;
    RelativeLayout relMyOrder;
    RelativeLayout relMyEvaluate;
    TextView tvNum;


    /**
     * Copied from the arguments bundle in onCreate; they stay null when the fragment has no
     * arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Opened in onCreateView; "token" is sent as the tokenId header, and "tokenFriends" decides
     * whether the rel_qz row is shown and is sent by loginlog.
     */
    SharedPreferences sharedPreferences;
    /**
     * Handle returned by ButterKnife.bind; calling unbind clears every bound view field.
     */
    Unbinder unbinder;

    /**
     * The framework recreates fragments through this no-argument constructor, so any parameters
     * have to travel in the bundle built by newInstance.
     */
    public MineFragmentCpaV2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragmentCpaV2.
     */
    public static MineFragmentCpaV2 newInstance(String param1, String param2) {
        MineFragmentCpaV2 fragment = new MineFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built directly instead of through newInstance,
        // and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        //获取sharedPreferences
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        //使用ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records a "mine" event with the payload {mine: 1} each time the host activity is
        // created.
        Map<String, Object> map = new HashMap<>();
        map.put("mine", 1);
        MobclickAgent.onEventObject(getActivity(), "mine", map);
        //初始化视图
        initView();
        //获取智能分析的数据
        getAssessData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_my_tc:
                startActivity(new Intent(getActivity(), FeedBackActivityCpaV2.class));
                break;
            case R.id.rel_my_xg:
                Intent intent = new Intent(getActivity(), IntelligentAnalysisActivityCpaV2.class);
                // Marks the launch with the extra from="mine".
                intent.putExtra("from", "mine");
                startActivity(intent);
                break;
            case R.id.rel_info_setting:
                //修改用户信息页面
                Intent intentInfo = new Intent(getActivity(), PersonSettingActivityCpaV2.class);
                // These three fields are only filled by a 200 reply in getUserData, so a tap
                // before the first reply sends null extras.
                intentInfo.putExtra("head", headUrl);
                intentInfo.putExtra("nickname", nickName);
                intentInfo.putExtra("phonenumber", phoneNumber);
                startActivity(intentInfo);
                break;
            case R.id.rel_setting:
                //设置页面
                startActivity(new Intent(getActivity(), SettingActivityCpaV2.class));
                break;

            case R.id.rel_qz:
                //轻课入口，先调用访问统计接口
                loginlog();
                startActivity(new Intent(getActivity(), QzKindActivityCpaV2.class));
                break;
            case R.id.rel_my_order:
                startActivity(new Intent(getActivity(), MyOrderActivityCpaV2.class));
                break;
            case R.id.rel_my_evaluate:
                startActivity(new Intent(getActivity(), MyEvaluateActivityCpaV2.class));
                break;
        }
    }

    /**
     * Written by getUserData's response handler and read by onClick when the profile-settings row
     * is tapped.
     */
    private String headUrl;
    private String nickName;
    private String phoneNumber;

    //获取我的信息:头像，昵称，待评价课程数
    private void getUserData() {
        // Sends an empty tokenId header when no token is stored; the request is tagged with the
        // fragment and gets 10-second connect, read and write timeouts.
        final RequestCall build = OkHttpUtils.get()
                .url("https://appapi.learning-app.example/index/v3/my")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build();
        build.connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getUserData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only code "200" updates the views; other codes leave them as they were.
                        // A missing key throws JSONException, which is caught, so fields assigned
                        // before it keep their new values: if "phone" is absent, headUrl and
                        // nickName are already set but the views are not updated.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "onResponse: " + jsonObject);
                            String result = jsonObject.getString("code");
                            if (result.equals("200")) {
                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                headUrl = dataJSON.getString("avatar");
                                nickName = dataJSON.getString("username");
                                phoneNumber = dataJSON.getString("phone");

                                // The same drawable serves as placeholder and error image; inside
                                // the callback, this refers to the anonymous StringCallback, so
                                // that is the Picasso tag.
                                Picasso.get().load(headUrl).placeholder(R.drawable.home_icon_ai)
                                        .error(R.drawable.home_icon_ai).fit().tag(this).into(civHead);
                                tvName.setText(nickName);
                                // The count is compared as a string: "0" hides the badge, while
                                // "3" shows it with the text "3 门课程待评价".
                                if (!dataJSON.getString("no_comment_num").equals("0")) {
                                    tvNum.setVisibility(View.VISIBLE);
                                    tvNum.setText(dataJSON.getString("no_comment_num") + " 门课程待评价");
                                } else {
                                    tvNum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取智能分析的分数
    private void getAssessData() {
        // Same token header and timeouts as getUserData; it runs only from onActivityCreated, so
        // the score is not refreshed on resume.
        final RequestCall build = OkHttpUtils.get()
                .url("https://appapi.learning-app.example/index/v2/assess/2")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build();
        build.connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAssessData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "getAssessData2: " + jsonObject);
                            String result = jsonObject.getString("code");
                            if (result.equals("200")) {
                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                String mark = dataJSON.getString("mark");
                                // A mark of "0" hides both the card and its divider viewAss; a
                                // mark such as "85" shows "综合得分：85" and loads the "img" URL into
                                // ivAss.
                                if (mark.equals("0")) {
                                    relativeLayoutAss.setVisibility(View.GONE);
                                    viewAss.setVisibility(View.GONE);
                                } else {
                                    relativeLayoutAss.setVisibility(View.VISIBLE);
                                    viewAss.setVisibility(View.VISIBLE);
                                    tvGoal.setText("综合得分：" + dataJSON.getString("mark"));
                                    Picasso.get().load(dataJSON.getString("img")).fit().tag(this).into(ivAss);
                                }
                            } else {
                                // A non-200 code hides only the card; viewAss keeps whatever
                                // visibility it had.
                                relativeLayoutAss.setVisibility(View.GONE);
                            }
                        } catch (
                                JSONException e)

                        {
                            e.printStackTrace();
                        }

                    }
                });
    }


    //版本检测
    private void getVersionUpdateData() {
        // Adds the query parameters tag=2 and type=1 to the token header.
        final RequestCall build = OkHttpUtils.get()
                .url("https://appapi.learning-app.example/index/v1/appupdate")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("type", "1")
                .tag(this)
                .build();
        build.connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getVersionData1: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(TAG, "getVersionData2: " + jsonObject);
                    // The data object and its version, code and remark are read before the
                    // top-level code is checked, so a reply lacking any of them ends in the catch
                    // block and no toast is shown.
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    String code = jsonObject.getString("code");
                    String version = jsonObjectData.getString("version");
                    int codeTwo = jsonObjectData.getInt("code");
                    String remark = jsonObjectData.getString("remark");
                    if (code.equals("200")) {
                        // Compares the server's integer code with the installed versionCode: 12
                        // against 11 opens the dialog, while 11 or lower shows the "already
                        // latest" toast.
                        if (codeTwo > APKVersionCodeUtils.getVersionCode(getActivity())) {
                            createDialog(version, remark);
                        } else {
                            showToastShort(getActivity(), "当前已是最新版本！");
                        }
                    } else {
                        showToastShort(getActivity(), "版本检查失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String csUrl;

    /**
     * 访问统计：记录登录日志
     */
    private void loginlog() {
        // Sends the tokenFriends value as the tokenFriendsId header; both callbacks are empty, so
        // the result and any failure are ignored.
        OkHttpUtils.post()
                .url("https://o.learning-app.example/other/v1/loginlog")
                .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends", ""))
                .tag(this)
                .build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so profile changes made in other screens appear when the user
        // returns here.
        getUserData();
        MobclickAgent.onResume(getActivity());
    }

    private void initView() {
        // The rel_qz row is shown only when tokenFriends is stored and not empty; this runs only
        // from onActivityCreated, so a later change to the token is not reflected until then.
        if (sharedPreferences.getString("tokenFriends", "").equals("")) {
            relQz.setVisibility(View.GONE);
        } else {
            relQz.setVisibility(View.VISIBLE);
        }
        linRight.setOnClickListener(this);
        relInfoSetting.setOnClickListener(this);
        relMyXg.setOnClickListener(this);
        relMyTc.setOnClickListener(this);
        relSetting.setOnClickListener(this);
        relQz.setOnClickListener(this);
        relMyOrder.setOnClickListener(this);
        relMyEvaluate.setOnClickListener(this);
    }

    private void createDialog(String version, String remark) {
        new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本v" + version)
                .setMessage(remark)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Starts the market activity in a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            showToastShort(getActivity(), "您的手机没有安装Android应用市场");
                            e.printStackTrace();
                        }
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }

    //退出登陆
    private void loginOut() {
        // A POST carrying the token header; on code "200" it shows the server's info text, opens
        // PreLoginActivityCpaV2 and finishes the host activity, and on any other code it only
        // shows the info text.
        final RequestCall build = OkHttpUtils.post()
                .url("https://appapi.learning-app.example/index/v1/loginout")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build();
        build.connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "loginOut1: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(TAG, "loginOut2: " + jsonObject);
                    // info is read before code, so a reply without "info" goes to the catch block
                    // with no toast and no navigation.
                    String info = jsonObject.getString("info");
                    if (jsonObject.getString("code").equals("200")) {
                        showToastShort(getActivity(), info);
                        Intent intent = new Intent(getActivity(), PreLoginActivityCpaV2.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        showToastShort(getActivity(), info);
                    }
                    Log.d(TAG, "onResponse: " + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics session matches the
        // fragment's visible period.
        MobclickAgent.onPause(getActivity());
    }

}
