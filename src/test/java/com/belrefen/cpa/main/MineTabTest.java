/*
 * Tests the mine tab, opened through the refresh=mine extra with a Robolectric controller so that
 * a test can pause and resume it. It checks the user's name and avatar, the assessment score and
 * card, the count of courses left to review, and the page each row opens. It also checks that a
 * zero score and no orders hide their parts. Two waits keep it deterministic: settle drains
 * OkHttp's dispatcher and the main looper, and awaitImage steps the paused clock until Picasso has
 * set an image.
 */
package com.belrefen.cpa.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.FeedBackActivityCpaV2;
import com.belrefen.cpa.activity.IntelligentAnalysisActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.MyEvaluateActivityCpaV2;
import com.belrefen.cpa.activity.MyOrderActivityCpaV2;
import com.belrefen.cpa.activity.PersonSettingActivityCpaV2;
import com.belrefen.cpa.activity.QzKindActivityCpaV2;
import com.belrefen.cpa.activity.SettingActivityCpaV2;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends BackendTest {
    private static final String PHONE = "13800000006";

    private static ActivityController<MainActivityCpaV2> mine() {
        // setup() drives the activity through create, start and resume, so the tab has sent its
        // requests by the time the controller is returned.
        return Robolectric.buildActivity(MainActivityCpaV2.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class).putExtra("refresh", "mine")).setup();
    }

    private static View tab(MainActivityCpaV2 main) {
        // tag4 is the mine tab's fragment, whose view holds every row tested here.
        return main.getSupportFragmentManager().findFragmentByTag("tag4").getView();
    }

    /** Waits until no request is in flight and every answer has been handled. */
    private static void settle() throws Exception {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both the queued and the running call counts must reach zero. The looper idle then
        // delivers the callbacks the finished calls posted to the main thread.
        await(() -> calls.queuedCallsCount() == 0 && calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picasso hands finished loads over in 200 ms batches, on the shared (paused) clock. */
    private static void awaitImage(ImageView view) throws Exception {
        await(() -> {
            // Each pass advances the clock by one 200 ms batch until the image view has a
            // drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null;
        });
    }

    private static Intent open(MainActivityCpaV2 main, int row, Class<?> page) {
        tab(main).findViewById(row).performClick();
        Intent intent = started(main);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheUserAndTheAssessmentAndEveryRowOpensItsPage() throws Exception {
        logIn(PHONE);
        // A tokenFriends value is stored before launch; the zero test shows rel_qz hidden without
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS).edit()
                .putString("tokenFriends", "friends-token").commit();
        MainActivityCpaV2 main = mine().get();
        View tab = tab(main);
        JSONObject user = server.seed().getJSONObject("user");
        TextView name = tab.findViewById(R.id.tv_name), goal = tab.findViewById(R.id.tv_goal);
        await(() -> user.getString("username").equals(name.getText().toString())
                && "综合得分：86".equals(goal.getText().toString()));
        // The seeded orders leave six courses awaiting review.
        assertEquals("6 门课程待评价", ((TextView) tab.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.relativeLayout_ass).getVisibility());
        awaitImage(tab.findViewById(R.id.civ_head));
        awaitImage(tab.findViewById(R.id.iv_ass));

        open(main, R.id.rel_my_tc, FeedBackActivityCpaV2.class);
        // The score row opens the analysis screen with from=mine.
        assertEquals("mine", open(main, R.id.rel_my_xg, IntelligentAnalysisActivityCpaV2.class).getStringExtra("from"));
        // Person settings receive the avatar, the nickname and the logged-in phone.
        Intent person = open(main, R.id.rel_info_setting, PersonSettingActivityCpaV2.class);
        assertEquals(user.getString("avatar"), person.getStringExtra("head"));
        assertEquals(user.getString("username"), person.getStringExtra("nickname"));
        assertEquals(PHONE, person.getStringExtra("phonenumber"));
        open(main, R.id.rel_setting, SettingActivityCpaV2.class);
        open(main, R.id.rel_my_order, MyOrderActivityCpaV2.class);
        open(main, R.id.rel_my_evaluate, MyEvaluateActivityCpaV2.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rel_qz).getVisibility());
        // The count is taken before the tap, so the wait checks for exactly one new loginlog hit.
        int logs = server.count("loginlog");
        open(main, R.id.rel_qz, QzKindActivityCpaV2.class);
        await(() -> server.count("loginlog") == logs + 1);
    }

    @Test
    public void zeroHidesTheCountAndTheCardAndEachResumeReloadsTheCount() throws Exception {
        logIn(PHONE);
        JSONObject seed = server.seed(), assess = seed.getJSONObject("assess");
        JSONArray orders = seed.getJSONArray("orders");
        // A mark of 0 and an empty order list are restored in finally, because the seed is reused
        // by other tests.
        assess.put("mark", "0");
        seed.put("orders", new JSONArray()); // no course bought, none to review
        try {
            ActivityController<MainActivityCpaV2> controller = mine();
            View tab = tab(controller.get());
            TextView num = tab.findViewById(R.id.tv_num);
            await(() -> num.getVisibility() == View.GONE);
            // settle waits for every remaining answer, so the GONE checks below are not read
            // before the assessment reply arrives.
            settle();
            assertEquals(View.GONE, tab.findViewById(R.id.relativeLayout_ass).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.view_ass).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.rel_qz).getVisibility()); // no tokenFriends

            seed.put("orders", orders);
            // Pausing and resuming must fetch the count again; with the orders back, the six
            // reappear.
            controller.pause().resume();
            await(() -> num.getVisibility() == View.VISIBLE && "6 门课程待评价".equals(num.getText().toString()));
        } finally {
            assess.put("mark", "86");
            seed.put("orders", orders);
        }
    }
}
