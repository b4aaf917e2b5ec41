/*
 * Shows the user's head image, nickname and phone from three intent extras, with a back button and
 * no editing or requests. A null nickname or phone shows as the text "null" after its label.
 */
package com.belrefen.cpa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * The user's info as the Mine tab passes it: head image ("head"), nickname and phone
 * ("phonenumber"); any of them may be null.
 */
public class PersonSettingActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvTitle.setText("个人信息");
        // head_default stands in both while loading and when the load fails.
        Picasso.get().load(getIntent().getStringExtra("head")).placeholder(R.drawable.head_default).error(R.drawable.head_default).tag(this).into(ivHead);
        // Example: nickname "Sam" shows as "昵称：Sam".
        tvNickname.setText("昵称：" + getIntent().getStringExtra("nickname"));
        tvPhone.setText("手机号：" + getIntent().getStringExtra("phonenumber"));
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered with this listener.
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session opens here and closes in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
