/*
 * Shows the detail of one goods whose id arrives as the goodsId extra. onCreate only binds views
 * and sends the goods request. The name, picture and both tab pages are filled in by the response
 * callback, so until it answers the screen shows the title bar alone. The same goodsId is sent
 * with the request and handed to both page fragments.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.TabViewPagerAdapterCpaV2;
import com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2;
import com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2;
import com.belrefen.cpa.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course (goods) detail: name and picture of the goods, then its catalog and its reviews as two
 * tabs. The pages are built once the goods answer, because the catalog needs is_buy and the
 * live-code fields.
 */
public class NewClassDetailActivityCopy extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NewClassDetailActivityCopy.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    SharedPreferences sharedPreferences;
    /**
     * Set once in onCreate before the request is sent; null if the extra is missing.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_detail_copy);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("课程详情");
        goodsId = getIntent().getStringExtra("goodsId");
        getGoodsData();
    }

    private void getGoodsData() {
        // Sends goods_id as a query parameter and the stored token as the tokenId header, with
        // 10000 ms timeouts.
        OkHttpUtils.get().url("https://api.course-platform.example/index/v3/goods")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", goodsId).tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the name, picture and tabs stay
                        // empty.
                        Log.d(TAG, "getGoodsData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // On any code but 200, the server's info text is shown as a short
                            // toast and nothing else is filled in.
                            if (!jsonObject.getString("code").equals("200")) {
                                ToastOrDialogUtils.showToastShort(NewClassDetailActivityCopy.this, jsonObject.getString("info"));
                                return;
                            }
                            // The data object must hold name, pic, is_buy, is_show_livecode,
                            // livecode_title and livecode_content; a missing key throws
                            // JSONException before the pager gets its adapter, so no tabs appear,
                            // though the name may already be set.
                            JSONObject data = jsonObject.getJSONObject("data");
                            tvName.setText(data.getString("name"));
                            // The load is tagged with this activity, so it can be paused or
                            // cancelled through Picasso by that tag.
                            Picasso.get().load(data.getString("pic")).tag(NewClassDetailActivityCopy.this).into(ivPic);
                            // Page order matters: index 0 is the catalog and index 1 the reviews,
                            // matching the titles array given to the adapter.
                            List<Fragment> fragments = new ArrayList<>();
                            fragments.add(NewClassCatalogFragmentCpaV2.newInstance(goodsId, data.getString("is_buy"),
                                    data.getString("is_show_livecode"), data.getString("livecode_title"), data.getString("livecode_content")));
                            fragments.add(NewClassEvaluateFragmentCpaV2.newInstance(goodsId, ""));
                            // Titles go by position, so this array must stay in the same order as
                            // fragments.
                            viewPager.setAdapter(new TabViewPagerAdapterCpaV2(getSupportFragmentManager(), fragments, new String[]{"目录", "评价"}));
                            // TabLayout builds its tabs from the pager's adapter, so this call
                            // must come after setAdapter.
                            tabLayout.setupWithViewPager(viewPager);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back container uses this listener.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for Umeng page timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
