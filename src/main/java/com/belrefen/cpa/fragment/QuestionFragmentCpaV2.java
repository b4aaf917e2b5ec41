/*
 * Shows one web page in a WebView. onActivityCreated reads the url argument, and initView
 * configures the settings, installs an instrumented client and loads the page. onCreateView must
 * bind webView before initView runs, and onDestroyView releases that binding. The other lifecycle
 * overrides add NBS session calls around their super calls.
 */
package com.belrefen.cpa.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class QuestionFragmentCpaV2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public NBSTraceUnit _nbs_trace;

    private String mParam1;
    private String mParam2;

    /**
     * Read from the url argument, not from the param keys that newInstance writes, so whoever
     * creates the fragment must put url in its arguments.
     */
    private String url;

    WebView webView;

    Unbinder unbinder;

    public QuestionFragmentCpaV2() {
        // Required empty public constructor
    }

    public static QuestionFragmentCpaV2 newInstance(String param1, String param2) {
        QuestionFragmentCpaV2 fragment = new QuestionFragmentCpaV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.belrefen.cpa.fragment.QuestionFragmentCpaV2",container);
        View view = inflater.inflate(R.layout.fragment_question, container, false);

        unbinder = ButterKnife.bind(this, view);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.belrefen.cpa.fragment.QuestionFragmentCpaV2");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws NullPointerException when the fragment has no arguments; a missing url key yields
        // null, which is passed on to loadUrl.
        url = getArguments().getString("url");
        initView();

    }

    private void initView() {

        WebSettings webSettings = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, hence the version check; older devices
        // skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportZoom(false);  //设置是否可以缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true); //开启本地DOM存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许通过javascript打开窗口
        // Both overrides only delegate to NBSWebViewClient.
        NBSWebViewClient client = new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        };

        // Installed through NBSWebLoadInstrument and before loadUrl, so the first page load
        // already goes through this client.
        NBSWebLoadInstrument.setWebViewClient(webView,client);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上才需要设置
            // MIXED_CONTENT_NEVER_ALLOW keeps http resources out of https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Runs last, after every setting and the client are in place, so the first load uses them.
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.cpa.fragment.QuestionFragmentCpaV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.cpa.fragment.QuestionFragmentCpaV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.cpa.fragment.QuestionFragmentCpaV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.cpa.fragment.QuestionFragmentCpaV2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView; a new view is bound again the next time
        // onCreateView runs.
        unbinder.unbind();
    }
}
