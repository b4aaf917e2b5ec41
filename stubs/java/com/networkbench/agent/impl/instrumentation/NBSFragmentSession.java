// Stand-in for the networkbench (tingyun) APM agent: marks the times of fragment lifecycle steps in
// memory (the last time of each step per fragment); nothing is sent.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();
    private static final Map<String, Long> MARKS = new HashMap<>();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    static synchronized void mark(String name, String step) {
        MARKS.put(name + "#" + step, System.currentTimeMillis());
    }

    public static void fragmentOnCreateEnd(String fragmentName) {
        mark(fragmentName, "onCreateEnd");
    }

    public static void fragmentOnCreateViewBegin(String fragmentName, String className, ViewGroup container) {
        mark(fragmentName, "onCreateViewBegin");
    }

    public static void fragmentOnCreateViewEnd(String fragmentName, String className) {
        mark(fragmentName, "onCreateViewEnd");
    }

    public static void fragmentSessionResumeBegin(String fragmentName, String className) {
        mark(fragmentName, "resumeBegin");
    }

    public static void fragmentSessionResumeEnd(String fragmentName, String className) {
        mark(fragmentName, "resumeEnd");
    }

    public static void fragmentStartEnd(String fragmentName, String className) {
        mark(fragmentName, "startEnd");
    }

    public void fragmentSessionStarted(String fragmentName, String className) {
        mark(fragmentName, "started");
    }

    public void fragmentSessionPause(String fragmentName, boolean visible) {
        mark(fragmentName, "pause");
    }
}
