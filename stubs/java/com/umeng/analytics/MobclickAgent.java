// Stand-in for the Umeng analytics SDK (com.umeng.analytics): nothing is sent anywhere; events are
// only written to the log, and page resume/pause are not tracked.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d("MobclickAgent", eventId + " " + map);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
