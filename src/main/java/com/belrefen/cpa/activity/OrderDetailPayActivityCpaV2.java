/*
 * Shows one unpaid order from the strings in the launching intent. The goods image, title and
 * prices are set as on the paid-order screen, and the info block lists the course category, order
 * number and order time. The pay button hands the payUrl extra to HomeWebViewActivityCpaV2 with
 * the title "支付". This screen stays open underneath, so back returns here.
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
 * An unpaid order as OrderRecyclerViewAdapterCpaV2 passes it; 立即支付 opens its payUrl in the web
 * view.
 */
public class OrderDetailPayActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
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
    /**
     * The pay button. It is the second view registered with this activity's click listener.
     */
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pay);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvTitle.setText("订单详情");
        Intent intent = getIntent();
        // The placeholder covers both the loading and the failed-load cases.
        Picasso.get().load(intent.getStringExtra("goodsImg")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).tag(this).into(ivPic);
        tvGoodsTitle.setText(intent.getStringExtra("goodsTitle"));
        // Example: goodsPrice "50" and goodsOriginPrice "80" give "¥50    原价：¥80".
        tvPrice.setText("¥" + intent.getStringExtra("goodsPrice") + "    原价：¥" + intent.getStringExtra("goodsOriginPrice"));
        // Three newline-separated lines: category, order number and order time. There are no pay
        // lines because the order is unpaid.
        tvOrderInfo.setText("课程分类：" + intent.getStringExtra("categoryName") + "\n订单编号：" + intent.getStringExtra("orderSn")
                + "\n下单时间：" + intent.getStringExtra("orderTime"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            // Reads payUrl from this screen's own intent at tap time and passes it on unchanged
            // under the "url" key.
            case R.id.tv_pay:
                Intent intent = new Intent(this, HomeWebViewActivityCpaV2.class);
                intent.putExtra("url", getIntent().getStringExtra("payUrl"));
                intent.putExtra("title", "支付");
                // startActivity is called without finish, so returning from the web view lands
                // back on this order.
                startActivity(intent);
                break;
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
