// Stand-in for the networkbench (tingyun) APM agent: the WebViewClient it would watch; here a plain
// WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
