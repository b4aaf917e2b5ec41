/*
 * Shows one finished order from the strings in the launching intent: the goods image, title,
 * prices and an order-info block with number, pay method, order time and pay time. No request is
 * made. Every value comes from intent extras read once in onCreate, and a missing extra is shown
 * as the text "null" by string concatenation.
 */
package com.belrefen.cpa.activity;

import android.content.Intent;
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
 * A paid or closed order as OrderRecyclerViewAdapterCpaV2 passes it, with its pay method and times.
 */
public class OrderDetailActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvTitle.setText("订单详情");
        Intent intent = getIntent();
        // The placeholder shows while loading and also when the load fails. The tag groups this
        // request with the activity's other image loads.
        Picasso.get().load(intent.getStringExtra("goodsImg")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).tag(this).into(ivPic);
        tvGoodsTitle.setText(intent.getStringExtra("goodsTitle"));
        // Example: goodsPrice "99" and goodsOriginPrice "199" give "¥99    原价：¥199".
        tvPrice.setText("¥" + intent.getStringExtra("goodsPrice") + "    原价：¥" + intent.getStringExtra("goodsOriginPrice"));
        // Builds four lines joined by newlines, in the order number, pay method, order time and
        // pay time. The view must allow multiple lines for all four to show.
        tvOrderInfo.setText("订单编号：" + intent.getStringExtra("orderSn") + "\n支付方式：" + intent.getStringExtra("payWay")
                + "\n下单时间：" + intent.getStringExtra("orderTime") + "\n支付时间：" + intent.getStringExtra("payTime"));
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered, so this is the one case handled.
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
