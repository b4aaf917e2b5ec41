/*
 * Shows a screen titled 直播间 whose only control is the title-bar back area, which finishes it.
 * ButterKnife fills the two view fields in onCreate before the listener and title are set. The
 * Umeng agent is told of each resume and pause so it can time the visit.
 */
package com.belrefen.ccbddemo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.umeng.analytics.MobclickAgent;

/**
 * The live room, opened once DWLive has logged in (no extras): a titled screen.
 */
public class LivePlayActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        // This must follow setContentView, because the views are looked up in the inflated layout;
        // until it runs, linLeft and tvTitle are null.
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvTitle.setText("直播间");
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
