// Stand-in for the networkbench (tingyun) APM agent: marks when a fragment's trace starts.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracingInFragment(String fragmentName) {
        NBSFragmentSession.mark(fragmentName, "traceStart");
    }
}
