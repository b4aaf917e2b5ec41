/*
 * Loads a page into a WebView with JavaScript and DOM storage turned on, under a title taken from
 * the intent. The title-bar back area finishes the whole screen rather than going back in the page
 * history. Umeng is told of each resume and pause.
 */
package com.belrefen.cpa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the page of the "url" extra under the "title" extra. The client keeps every navigation
 * inside this web view.
 */
public class HomeWebViewActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web_view);
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        // If the title extra is missing, this passes null, which the TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        // The client is set before loadUrl below, so the first page already goes through it.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient());
        // Callers may pass a null url (the customer-service url before the config has loaded).
        if (getIntent().getStringExtra("url") != null) {
            // The extra is read a second time here, with the same value as in the check above.
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_left) {
            // This closes the screen even when the web view has pages it could go back to.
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
