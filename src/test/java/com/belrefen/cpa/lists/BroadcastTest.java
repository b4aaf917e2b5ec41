/*
 * Drives the broadcast list against the seeded test server, using ListScreenTest's helpers to lay
 * out, scroll, pull and fetch rows, then checking what the screen shows, starts, toasts and
 * writes. The tests cover the row labels, paging, opening live rooms and replays, booking with and
 * without calendar permission, and recovery from failed or odd pages. The calendar permissions and
 * the faked calendar cursor are set before launch, so booking finds them when it runs. The last
 * test replaces the seed's lives key, which ListScreenTest's @After does not restore, so it puts
 * the original array back itself in a finally block.
 */
package com.belrefen.cpa.lists;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.BroadcastActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broadcasts (HighlightsFragmentCpaV2 in BroadcastActivityCpaV2, opened from the home menu's 直播). */
public class BroadcastTest extends ListScreenTest {
    /**
     * Both calendar permissions, in the order that matches the two-entry results array handed back
     * in the denial test.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * Positions 0, 2 and 7 of the first page hold a live broadcast, one not yet started and a
     * replay, and each gets its own label, colour or booking button.
     */
    @Test
    public void pagesThroughTheBroadcastsAndOpensLiveAndReplays() throws Exception {
        logIn("13800000003");
        BroadcastActivityCpaV2 activity = launch(BroadcastActivityCpaV2.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls because the first page arrives from a background request after launch.
        await(() -> list.getAdapter().getItemCount() == 10);
        TextView live = row(activity, list, 0).findViewById(R.id.tv_is_free);
        assertEquals("直播中", live.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color1480FF), live.getCurrentTextColor());
        View notStarted = row(activity, list, 2);
        assertEquals(View.GONE, notStarted.findViewById(R.id.tv_is_free).getVisibility());
        // A not-started row hides the label and shows the unbooked button background, bc_yy;
        // booking switches it to bc_yy1.
        assertEquals(R.drawable.bc_yy, shadowOf(notStarted.findViewById(R.id.iv_yy).getBackground()).getCreatedFromResId());
        TextView replay = row(activity, list, 7).findViewById(R.id.tv_is_free);
        assertEquals("回放", replay.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color1EBE7C), replay.getCurrentTextColor());

        scrollToEnd(activity, list);
        // Page 2 appends four rows: 10 + 4 = 14.
        await(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(activity, list); // page 3 answers 201 暂无直播: loading ends for good
        await(() -> texts(activity.findViewById(R.id.footer)).contains("没有更多数据了"));

        // Position 10 is the first row of page 2, a replay that has no replay address, so only a
        // toast appears.
        row(activity, list, 10).performClick(); // a replay without back_url
        assertEquals("暂无回放", lastToast());
        // A replay row with an address opens the web page with that address as its url extra.
        row(activity, list, 7).performClick();
        Intent replayPage = started(activity);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), replayPage.getComponent().getClassName());
        assertEquals("https://api.example/page/replay-308.html", replayPage.getStringExtra("url"));
        row(activity, list, 0).performClick(); // live: DWLive logs in to room ROOM1000, then the live room opens
        // The live room opens only after an asynchronous login, so this polls the last started
        // intent until it names LivePlayActivity.
        await(() -> {
            Intent next = started(activity);
            return next != null && next.getComponent().getClassName().equals(LivePlayActivity.class.getName());
        });
    }

    /**
     * Booking disables the button, confirms in a dialog, records the booking on the server and
     * inserts a calendar event followed by its reminder.
     */
    @Test
    public void bookingANotStartedBroadcastAddsItsCalendarReminder() throws Exception {
        logIn("13800000004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        RoboCursor calendars = new RoboCursor(); // the phone has one calendar, id 7
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The activity reads this calendars cursor to pick the calendar id that the inserted event
        // must carry.
        shadowOf(resolver).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        BroadcastActivityCpaV2 activity = launch(BroadcastActivityCpaV2.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);

        // Tapping the whole row opens the detail page, while the booking button inside the row
        // books.
        row(activity, list, 2).performClick();
        Intent detail = started(activity);
        assertEquals(BannerWebViewActivityCpaV2.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://api.example/page/live-303.html", detail.getStringExtra("url"));
        assertEquals("审计：风险评估程序一课通", detail.getStringExtra("title"));

        View book = row(activity, list, 2).findViewById(R.id.iv_yy);
        book.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("报名成功，请等待直播开始", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.isBooked("13800000004", "303"));
        assertFalse(book.isClickable());
        assertEquals(R.drawable.bc_yy1, shadowOf(book.getBackground()).getCreatedFromResId());
        // The insert order is fixed: index 0 is the event and index 1 is its 30-minute reminder.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        assertEquals("审计：风险评估程序一课通", inserts.get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) inserts.get(0).getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
        assertEquals(30, (int) inserts.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));

        pullToRefresh(activity, list, activity.findViewById(R.id.smartRefreshLayout)); // the server now says booked
        await(() -> list.getAdapter().getItemCount() == 10);
        // The row is fetched again after the refresh because the list rebinds its views, so the
        // disabled state must now come from the server's answer.
        View booked = row(activity, list, 2).findViewById(R.id.iv_yy);
        assertFalse(booked.isClickable());
        assertEquals(R.drawable.bc_yy1, shadowOf(booked.getBackground()).getCreatedFromResId());
    }

    /**
     * Calendar permission is never granted here, so booking asks for it, and the test answers that
     * request by hand.
     */
    @Test
    public void aDeniedCalendarStillBooksButAddsNoReminder() throws Exception {
        logIn("13800000005");
        BroadcastActivityCpaV2 activity = launch(BroadcastActivityCpaV2.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        row(activity, list, 3).findViewById(R.id.iv_yy).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(server.isBooked("13800000005", "304"));

        // Replays the activity's own request code and permission list with two denials, one for
        // each entry in CALENDAR.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        for (String permission : CALENDAR) { // after a plain "deny" the system offers a rationale next time
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial shows this toast and adds no calendar rows, although the server booking has
        // already succeeded.
        assertEquals(activity.getString(R.string.permission_get_img_denied), lastToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    /**
     * The same scenario as ListScreenTest's shared one, but on the lives key, plus a final page
     * whose only item lacks every field except id.
     */
    @Test
    public void aFailedPageIsAskedAgainAndEveryRefreshEnds() throws Exception {
        // The original array is kept so that both the retry and the finally block can put it back.
        JSONArray lives = server.seed().getJSONArray("lives");
        try {
            BroadcastActivityCpaV2 activity = launch(BroadcastActivityCpaV2.class, new Intent());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            View refresh = activity.findViewById(R.id.smartRefreshLayout), header = activity.findViewById(R.id.header);
            TextView footer = activity.findViewById(R.id.footer);
            await(() -> list.getAdapter().getItemCount() == 10);
            // A string in place of the array makes the next lives request fail.
            server.seed().put("lives", "down");
            scrollToEnd(activity, list); // page 2 fails
            awaitLoadMoreFailed(footer);
            server.seed().put("lives", lives);
            // Scrolling up first lets the next scrollToEnd reach the end afresh and ask for page 2
            // again.
            list.scrollBy(0, -300);
            scrollToEnd(activity, list); // page 2 again
            await(() -> list.getAdapter().getItemCount() == 14);

            pullToRefresh(activity, list, refresh);
            // A scroll while the refresh is in flight must not append rows; the count returns to
            // one page.
            list.scrollBy(0, 300); // before page 1 is back
            await(() -> list.getAdapter().getItemCount() == 10);

            server.seed().put("lives", new JSONArray());
            pullToRefresh(activity, list, refresh); // 201 on page 1
            // The reload panel showing and the header hiding together prove that the empty answer
            // ended the refresh.
            await(() -> activity.findViewById(R.id.rel_default_reload).isShown());
            await(() -> !header.isShown());

            server.seed().put("lives", new JSONArray().put(new JSONObject().put("id", "399"))); // no other keys
            pullToRefresh(activity, list, refresh);
            await(() -> !header.isShown());
        } finally {
            server.seed().put("lives", lives);
        }
    }
}
