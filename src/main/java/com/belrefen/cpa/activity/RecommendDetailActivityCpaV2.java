/*
 * Plays one recommended video. onCreate binds the views, attaches playback controls and passes the
 * intent's "id" extra to getVideoData. That method asks the config endpoint for the video item,
 * sending the stored token. The response callback fills in title, author and cover, then sets the
 * URI and starts playback; on failure it only logs, and the views stay empty.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recommended video (extra "id"): fetched from the "video" config item by id, it shows its
 * title, author and cover and plays video_url.
 */
public class RecommendDetailActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = RecommendDetailActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    /**
     * Opens the "userInfo" preferences file; only its "token" entry is read here, for the request
     * header.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvTitle.setText("精彩推荐");
        // Gives the VideoView on-screen play, pause and seek controls for when playback runs.
        videoView.setMediaController(new MediaController(this));
        getVideoData(getIntent().getStringExtra("id"));
    }

    private void getVideoData(String videoId) {
        // Sends a GET with tag 2, item video and the given id. With no stored token, the
        // empty-string default produces an empty tokenId header. Connect, read and write timeouts
        // are each 10000 ms, so an unresponsive server fails after about ten seconds.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "2")
                .addParams("item", "video")
                .addParams("id", videoId)
                .tag(this).build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors and timeouts are only logged, and the screen keeps its
                        // empty title, author and cover.
                        Log.d(TAG, "getVideoData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // "data" is read before "code" is checked, so a response without a
                            // data array throws JSONException and is dropped in the catch.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonObject.getString("code").equals("200") && jsonArray.length() > 0) {
                                // Only the first entry is used; for example, a data array of three
                                // videos shows the one at index 0.
                                JSONObject video = jsonArray.getJSONObject(0);
                                tvVideoTitle.setText(video.getString("video_title"));
                                tvAuthor.setText(video.getString("author"));
                                // The placeholder covers both loading and a failed load; tagging
                                // with the activity groups this request with others made for it.
                                Picasso.get().load(video.getString("cover")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).tag(RecommendDetailActivityCpaV2.this).into(ivCover);
                                // Playback starts as soon as the URI is set, and the controller
                                // attached in onCreate supplies the controls.
                                videoView.setVideoURI(Uri.parse(video.getString("video_url")));
                                videoView.start();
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
