// Stand-in for the networkbench (tingyun) APM agent: marks the start and end of click handling.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object handler) {
        NBSFragmentSession.mark(handler.getClass().getName(), "clickEnter");
    }

    public static void onClickEventExit() {
        NBSFragmentSession.mark("click", "clickExit");
    }
}
