// Stand-in for the networkbench (tingyun) APM agent: the trace a class carries; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
