/*
 * Plays lessons from a playlist handed over in the launching intent and keeps the list's highlight
 * in step with the lesson playing. onCreate binds the views, reads the list and live-code extras,
 * and wires a row-tap listener and a playback-completion listener. It then calls play with the
 * starting index. play sets current, the isclick flags, the title and the video source. When a
 * video ends, the completion listener uses current to choose the lesson that postStudyRecord
 * reports. A successful report updates that lesson's status, redraws the list and sends a local
 * refresh broadcast.
 */
package com.belrefen.cpa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.adapter.NewClassVideoRecyclerViewAdapterCpaV2;
import com.belrefen.cpa.beans.NewClassVideoBeansCpaV2;
import com.belrefen.cpa.listener.RecyclerItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays one lesson of the playlist it is given ("list", a chapter's lessons) starting at "index".
 * The playing entry has isclick "1" (shown 学习中); tapping another entry plays it. A lesson played
 * to its end is recorded on the backend, and the catalog is told to refresh.
 */
public class NewClassVideoActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NewClassVideoActivityCpaV2.class.getSimpleName();
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.lin_live_code)
    LinearLayout linLiveCode;
    @BindView(R.id.tv_live_code_title)
    TextView tvLiveCodeTitle;
    @BindView(R.id.tv_live_code_content)
    TextView tvLiveCodeContent;
    @BindView(R.id.recyclerView_video)
    RecyclerView recyclerView;
    /**
     * Opened in onCreate. postStudyRecord reads the token from it for the tokenId header on every
     * report.
     */
    SharedPreferences sharedPreferences;
    /**
     * The playlist from the "list" extra. Both the row positions from taps and current index into
     * it.
     */
    private List<NewClassVideoBeansCpaV2> videoData;
    private NewClassVideoRecyclerViewAdapterCpaV2 newClassVideoRecyclerViewAdapter;
    /**
     * Index into videoData of the lesson now playing. Only play sets it, and the completion
     * listener reads it.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_video);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        // The extra must hold a List of NewClassVideoBeansCpaV2, since play and the completion
        // listener call get on it by index.
        videoData = (List<NewClassVideoBeansCpaV2>) getIntent().getSerializableExtra("list");
        // The goods' live-code panel (its tutor QR text) shows only when is_show_livecode is "1".
        if ("1".equals(getIntent().getStringExtra("isShowLiveCode"))) {
            linLiveCode.setVisibility(View.VISIBLE);
            tvLiveCodeTitle.setText(getIntent().getStringExtra("liveCodeTitle"));
            tvLiveCodeContent.setText(getIntent().getStringExtra("liveCodeContent"));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newClassVideoRecyclerViewAdapter = new NewClassVideoRecyclerViewAdapterCpaV2(this, videoData);
        recyclerView.setAdapter(newClassVideoRecyclerViewAdapter);
        // A tap on a row plays that row through play, which also moves the highlight. Long presses
        // do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                play(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        videoView.setMediaController(new MediaController(this));
        // Fires only when a video plays to its end. Because it reads current at that moment, the
        // lesson reported is whichever one was last passed to play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                postStudyRecord(videoData.get(current));
            }
        });
        // The index extra arrives as a string and is parsed here. For example, "2" plays the third
        // lesson. The value must lie within the list's bounds.
        play(Integer.parseInt(getIntent().getStringExtra("index")));
    }

    /**
     * Example with three lessons and position 1: the flags become "0", "1", "0", the list redraws,
     * the title shows lesson 1's name, and its URL starts. current is set first, so a completion
     * after this call reports this lesson.
     */
    private void play(int position) {
        current = position;
        for (int i = 0; i < videoData.size(); i++) {
            videoData.get(i).setIsclick(i == position ? "1" : "0");
        }
        newClassVideoRecyclerViewAdapter.notifyDataSetChanged();
        // The title bar follows the lesson, so it changes on every tap as well as at start.
        tvTitle.setText(videoData.get(position).getName());
        videoView.setVideoURI(Uri.parse(videoData.get(position).getUrl()));
        videoView.start();
    }

    /**
     * Records the lesson as learned (status "2", shown 已学完) and tells the catalog to reload.
     */
    private void postStudyRecord(final NewClassVideoBeansCpaV2 lesson) {
        // Posts goods_id, the lesson id and status "2", with connect, read and write timeouts of
        // 10000 ms each. The tag ties the request to this activity.
        OkHttpUtils.post().url("https://api.course-platform.example/index/v3/goodsclass")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_id", lesson.getGoodsId())
                .addParams("id", lesson.getId())
                .addParams("status", "2")
                .tag(this).build()
                .connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged. The lesson keeps its old status and no
                        // refresh is broadcast.
                        Log.d(TAG, "postStudyRecord1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Only code "200" counts as success. Any other code leaves the list as
                            // it was, and a missing field or non-JSON body lands in the catch.
                            if (NBSJSONObjectInstrumentation.init(response).getString("code").equals("200")) {
                                // The bean passed in is changed directly, so the redraw just after
                                // shows the new status without reloading the playlist.
                                lesson.setStudyRecordStatus("2");
                                newClassVideoRecyclerViewAdapter.notifyDataSetChanged();
                                // Sent through LocalBroadcastManager, so only receivers registered
                                // in this app's process for this action get the "refresh" data.
                                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                                intent.putExtra("data", "refresh");
                                LocalBroadcastManager.getInstance(NewClassVideoActivityCpaV2.this).sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so other ids do nothing.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session starts here and is closed in onPause, so the two calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
