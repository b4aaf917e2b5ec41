/*
 * Plays a class's lessons in a VideoView above a two-tab pager that holds the lesson list and the
 * detail picture. onCreate reads the "tid" and "detail_img" extras, builds both fragments from
 * them and starts one classhour request for tid. That request fills lessonUrls from each chapter's
 * children. setData records the chosen lesson id and calls play, which starts the matching url
 * only if it is already loaded. The response handler calls play again, so a choice made before the
 * urls arrived still starts.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.TabViewPagerAdapterCpaV2;
import com.belrefen.cpa.fragment.classdetailfragment.ClassDesFragmentCpaV2;
import com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home class: a player above two tabs, the lesson list (ClassVideoFragmentCpaV2) and the
 * description image (ClassDesFragmentCpaV2). The list names the lesson to play by id through
 * setData; the lessons' urls come from the same classhour list, loaded here once.
 */
public class ClassDetailActivityCpaV2 extends AppCompatActivity implements View.OnClickListener,
        ClassVideoFragmentCpaV2.ClassVideoFragmentCallBack {
    private static final String TAG = ClassDetailActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    SharedPreferences sharedPreferences;
    /**
     * The class id from the "tid" extra, or null if the extra is missing. It is sent as the tid
     * request parameter and given to the list fragment.
     */
    private String tId;
    /** The lesson the list chose last; it plays as soon as its url is known. */
    private String jId;
    /**
     * Maps each lesson id to its stream url and is filled once from the classhour answer. Until
     * then it is empty and play does nothing. If an id appears twice, the url read last wins.
     */
    private Map<String, String> lessonUrls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("课程详情");
        tId = getIntent().getStringExtra("tid");
        // The MediaController gives the player its play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        // Both fragments read their value from the arguments under these keys.
        ClassVideoFragmentCpaV2 classVideoFragment = ClassVideoFragmentCpaV2.newInstance(tId, "");
        // This needs newInstance to have set an arguments Bundle, otherwise getArguments returns
        // null here.
        classVideoFragment.getArguments().putString("tid", tId);
        ClassDesFragmentCpaV2 classDesFragment = ClassDesFragmentCpaV2.newInstance(getIntent().getStringExtra("detail_img"), "");
        classDesFragment.getArguments().putString("detail_img", getIntent().getStringExtra("detail_img"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(classVideoFragment);
        fragments.add(classDesFragment);
        // Titles match the fragments by position: 目录 is the lesson list and 详情 is the description.
        viewPager.setAdapter(new TabViewPagerAdapterCpaV2(getSupportFragmentManager(), fragments, new String[]{"目录", "详情"}));
        // This creates one tab per pager page, labelled from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // Both setData and the response call play, so whichever of them comes second starts the
        // video.
        getLessonUrls();
    }

    /**
     * Only the last chosen id is kept. For example, if setData("7") arrives before the answer it
     * shows nothing; once the answer maps "7" to a url, the response handler's play starts it.
     */
    @Override
    public void setData(String jId) {
        this.jId = jId;
        play();
    }

    private void play() {
        // If no lesson has been chosen yet (jId is null) or the id is unknown, get returns null
        // and the player is left alone.
        String url = lessonUrls.get(jId);
        if (url != null) {
            // Setting the new URI and starting it replaces whatever was playing before.
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    private void getLessonUrls() {
        // tid goes as a query parameter, and each timeout is 10 seconds.
        OkHttpUtils.get().url("https://appapi.example/index/v1/classhour")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tid", tId).tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // lessonUrls is loaded only here, so after a failure no lesson plays in
                        // this screen.
                        Log.d(TAG, "getLessonUrls1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The expected shape is a data array of chapters, each with a children
                            // array of lessons that carry an id and a url.
                            JSONArray data = NBSJSONObjectInstrumentation.init(response).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONArray children = data.getJSONObject(i).getJSONArray("children");
                                for (int j = 0; j < children.length(); j++) {
                                    lessonUrls.put(children.getJSONObject(j).getString("id"), children.getJSONObject(j).getString("url"));
                                }
                            }
                            // The list may have chosen its first lesson before this answer came.
                            play();
                        } catch (JSONException e) {
                            // A missing key stops the parse part-way: lessons already read stay in
                            // the map, but play is not called for them.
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
