package com.belrefen.cpa.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TiKuTabTest extends BackendTest {

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    /**
     * The support SwipeRefreshLayout tells its listener when its spinner's animation ends on a drawn
     * frame, and Robolectric draws none: end it as that frame would.
     */
    private static void endSpinnerAnimation(SwipeRefreshLayout layout) {
        assertTrue(layout.isRefreshing());
        Animation.AnimationListener end = ReflectionHelpers.getField(layout, "mRefreshListener");
        end.onAnimationEnd(null);
    }

    @Test
    public void showsTheSubjectAndProgressAndEachEntryOpensItsPageAndIsRecorded() throws Exception {
        logIn("13800000005");
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class));
        main.findViewById(R.id.lin_answer).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("tag3").getView();
        TextView subject = tab.findViewById(R.id.tv_title), percent = tab.findViewById(R.id.tv_percent);
        JSONObject tiku = server.seed().getJSONObject("tiku");
        await(() -> "36%".equals(percent.getText().toString()));
        assertEquals(tiku.getString("subject"), subject.getText().toString());

        int[] entries = {R.id.tv_ct, R.id.tv_sc, R.id.lin_chapter};
        String[][] expected = {{"wrong", "错题", "wrong_url"}, {"collect", "收藏", "collect_url"}, {"chapter", "章节练习", "chapter_url"}};
        for (int i = 0; i < 3; i++) {
            tab.findViewById(entries[i]).performClick();
            Intent page = started(main);
            assertEquals(HomeWebViewActivityCpaV2.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[i][1], page.getStringExtra("title"));
            assertEquals(tiku.getString(expected[i][2]), page.getStringExtra("url"));
            String counter = "behavior|tiku|" + expected[i][0];
            await(() -> server.count(counter) == 1);
        }

        // pulling the page down reloads it
        tiku.put("percent", "52");
        try {
            View swipe = tab.findViewById(R.id.swipeRefreshLayout);
            touch(swipe, MotionEvent.ACTION_DOWN, 10);
            touch(swipe, MotionEvent.ACTION_MOVE, 100);
            touch(swipe, MotionEvent.ACTION_MOVE, 300);
            touch(swipe, MotionEvent.ACTION_UP, 300);
            endSpinnerAnimation((SwipeRefreshLayout) swipe);
            await(() -> "52%".equals(percent.getText().toString()));
            assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
        } finally {
            tiku.put("percent", "36");
        }
    }
}
