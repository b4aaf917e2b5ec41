/*
 * Exercises the home broadcast banner by the page numbers given on the class. Not-started pages
 * are booked through their label, and a calendar event and reminder are written when calendar
 * access is granted. Replay pages open a web page, or show a toast when they have no replay, and
 * live pages open the live room. Calendar writes are read back from the shadow content resolver's
 * insert log. Permission outcomes are set by granting or denying on the shadow application, or by
 * calling onRequestPermissionsResult directly.
 */
package com.belrefen.cpa.home;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home broadcast banner: pages 0-1 are live, 2-6 not started, 7-13 replays (10 without a replay url). */
public class HomeBroadcastTest extends HomeTestBase {
    /**
     * Read comes before write, so index 1 is WRITE_CALENDAR when a permission request is checked.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private static TextView label(View item) {
        return item.findViewById(R.id.tv_bd_yy);
    }

    /** The rows written to the calendar, by table path. */
    private Map<String, ContentValues> calendarWrites() {
        // A later insert to the same table replaces the earlier one here, so each path maps to its
        // last row.
        Map<String, ContentValues> out = new HashMap<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(main.getContentResolver()).getInsertStatements()) {
            out.put(insert.getUri().getPath(), insert.getContentValues());
        }
        return out;
    }

    /**
     * Books not-started page 2 (broadcast 303) with calendar access granted. Checks the booking,
     * the dialog, and the event and reminder written to the calendar.
     */
    @Test
    public void aNotStartedItemOpensItsPageAndItsLabelBooksItWithACalendarReminder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        View home = openHome();
        // The fake cursor offers one calendar: moveToFirst succeeds, every getLong returns 1, and
        // close does nothing.
        shadowOf(main.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() { // one calendar
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 1; }
            @Override public void close() { }
        });
        View item = page(home, R.id.xbannerbd, 2);
        item.performClick();
        opened(main, BannerWebViewActivityCpaV2.class, "url", "https://api.example/page/live-303.html", "title", "审计：风险评估程序一课通");

        assertEquals("预约", label(item).getText().toString());
        label(item).performClick();
        await(() -> "已预约".equals(label(item).getText().toString()));
        assertFalse(label(item).isClickable()); // booked once only
        assertTrue(server.isBooked(PHONE, "303"));
        assertEquals("报名成功，请等待直播开始", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ContentValues event = calendarWrites().get(CalendarContract.Events.CONTENT_URI.getPath());
        assertEquals("审计：风险评估程序一课通", event.getAsString(CalendarContract.Events.TITLE));
        // The event spans 3,600,000 ms, which is one hour from DTSTART to DTEND.
        assertEquals(3600_000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        // The reminder is set 30 minutes before the event.
        assertEquals(30, (int) calendarWrites().get(CalendarContract.Reminders.CONTENT_URI.getPath()).getAsInteger(CalendarContract.Reminders.MINUTES));
        // A freshly opened home still shows page 2 as booked, so the state comes from the server
        // and not only from the clicked view.
        assertEquals("已预约", label(page(openHome(), R.id.xbannerbd, 2)).getText().toString());
    }

    /**
     * Books page 3 (304) with calendar access denied. The booking still succeeds and the app asks
     * for the permissions; once both are refused, it shows a toast and writes nothing to the
     * calendar.
     */
    @Test
    public void aBookingWithTheCalendarDeniedAddsNoReminderAndSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALENDAR);
        View item = page(openHome(), R.id.xbannerbd, 3);
        label(item).performClick();
        await(() -> "已预约".equals(label(item).getText().toString()));
        assertTrue(server.isBooked(PHONE, "304"));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(CALENDAR[1], request.requestedPermissions[1]);
        // Answers the app's own request, with its request code, as if both permissions were
        // denied.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取系统提醒权限不再询问，请前往系统设置开启权限", lastToast());
        assertTrue(calendarWrites().isEmpty());
    }

    /**
     * Removes broadcast 305 from the seed after its page is shown, so the backend refuses the
     * booking.
     */
    @Test
    public void aBookingTheBackendRefusesIsToldAndStaysUnbooked() throws Exception {
        View item = page(openHome(), R.id.xbannerbd, 4);
        JSONObject seed = server.seed();
        JSONArray lives = seed.getJSONArray("lives"), others = new JSONArray();
        // Copies every live except 305 into a new array, which leaves the original array for the
        // finally block.
        for (int i = 0; i < lives.length(); i++) if (!lives.getJSONObject(i).getString("id").equals("305")) others.put(lives.get(i));
        seed.put("lives", others);
        try {
            label(item).performClick();
            await(() -> "活动不存在".equals(lastToast()));
        } finally {
            seed.put("lives", lives);
        }
        // The label keeps its unbooked text after the refusal.
        assertEquals("预约", label(item).getText().toString());
        assertFalse(server.isBooked(PHONE, "305"));
    }

    /**
     * Opens a replay, taps a replay without a url, enters a live room, and then counts the
     * activity reports.
     */
    @Test
    public void aReplayOpensItsUrlOrSaysThereIsNoneAndALiveItemEntersTheLiveRoom() throws Exception {
        View home = openHome();
        int reports = server.count("activity");
        View replay = page(home, R.id.xbannerbd, 7);
        assertEquals("回放", label(replay).getText().toString());
        replay.performClick();
        opened(main, HomeWebViewActivityCpaV2.class, "url", "https://api.example/page/replay-308.html", "title", "会计：金融工具分类与计量");
        page(home, R.id.xbannerbd, 10).performClick();
        assertEquals("暂无回放", lastToast());
        assertNull(started(main));

        View live = page(home, R.id.xbannerbd, 0);
        assertEquals("直播中", label(live).getText().toString());
        live.performClick();
        // The one-slot array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(main)) != null);
        assertEquals(LivePlayActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(texts(launch(LivePlayActivity.class, next[0]).getWindow().getDecorView()).contains("直播间"));
        // The + 3 counts the taps on pages 7, 10 and 0.
        await(() -> server.count("activity") == reports + 3); // each replay or live tap is reported
    }
}
