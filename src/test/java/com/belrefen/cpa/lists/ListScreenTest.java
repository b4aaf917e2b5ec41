package com.belrefen.cpa.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a finger does on the paged list screens: scroll, pull, tap a row, tap a button. */
abstract class ListScreenTest extends BackendTest {

    /** Lays the screen out at 320x480 px, as the next frame would. */
    static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(makeMeasureSpec(320, EXACTLY), makeMeasureSpec(480, EXACTLY));
        decor.layout(0, 0, 320, 480);
    }

    /** Scrolls the row into view and answers it. */
    static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(activity);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Flings to the end of the list, which loads the next page when there is one. */
    static void scrollToEnd(Activity activity, RecyclerView list) {
        layOut(activity);
        list.scrollBy(0, 100000);
    }

    /** Pulls the list down from the top and lets go. */
    static void pullToRefresh(Activity activity, RecyclerView list, View refreshLayout) {
        row(activity, list, 0);
        drag(refreshLayout, 100, 50, 300);
    }

    /** Taps the middle of a row (rows are read by RecyclerItemClickListener from touches). */
    static void tapRow(Activity activity, RecyclerView list, int position) {
        row(activity, list, position);
        tapRow(list, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button until what it opens carries a url: the screen fetches that url in the background. */
    static Intent tapUntilUrl(Activity activity, View button) throws Exception {
        Intent[] opened = new Intent[1];
        await(() -> {
            button.performClick();
            opened[0] = started(activity);
            return opened[0] != null && opened[0].getStringExtra("url") != null;
        });
        return opened[0];
    }

    private String appconfig;

    @Before
    public void keepSeed() throws Exception {
        appconfig = server.seed().getJSONObject("appconfig").toString();
    }

    /** Tests change the seed's appconfig for empty or failing answers; each starts from the original. */
    @After
    public void restoreSeed() throws Exception {
        server.seed().put("appconfig", new JSONObject(appconfig));
    }

    /** A failed first page, then an empty one, shows the reload panel; with the items back a tap on it loads them. */
    void reloadPanelRetries(Class<? extends Activity> screen, String item, int listId) throws Exception {
        server.seed().put("appconfig", "down"); // every appconfig request answers HTTP 500
        Activity activity = launch(screen, new Intent());
        View reload = activity.findViewById(R.id.rel_default_reload);
        await(() -> reload.getVisibility() == View.VISIBLE);

        server.seed().put("appconfig", new JSONObject().put(item, new JSONArray()));
        reload.performClick();
        assertEquals(View.GONE, reload.getVisibility());
        await(() -> reload.getVisibility() == View.VISIBLE); // 201 on page 1: nothing to show

        restoreSeed();
        reload.performClick();
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, reload.getVisibility());
    }

    /**
     * A failed page 2 is asked again, a pull then a scroll before page 1 is back holds, and an
     * empty first page ends the refresh. twoPages is the item count once page 2 is in.
     */
    void failedPageIsAskedAgainAndEveryRefreshEnds(Class<? extends Activity> screen, String item, int listId, int twoPages) throws Exception {
        Activity activity = launch(screen, new Intent());
        RecyclerView list = activity.findViewById(listId);
        View refresh = activity.findViewById(R.id.smartRefreshLayout), header = activity.findViewById(R.id.header);
        TextView footer = activity.findViewById(R.id.footer);
        await(() -> list.getAdapter().getItemCount() == 10);
        server.seed().put("appconfig", "down");
        scrollToEnd(activity, list); // page 2 fails
        awaitLoadMoreFailed(footer);
        restoreSeed();
        list.scrollBy(0, -300);
        scrollToEnd(activity, list); // page 2 again
        await(() -> list.getAdapter().getItemCount() == twoPages);

        pullToRefresh(activity, list, refresh);
        list.scrollBy(0, 300); // before page 1 is back
        await(() -> list.getAdapter().getItemCount() == 10);

        server.seed().put("appconfig", new JSONObject().put(item, new JSONArray()));
        pullToRefresh(activity, list, refresh); // 201 on page 1
        await(() -> activity.findViewById(R.id.rel_default_reload).isShown());
        await(() -> !header.isShown());
    }
}
