package com.belrefen.cpa.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belrefen.cpa.BackendTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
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
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Taps the middle of a row (rows are read by RecyclerItemClickListener from touches). */
    static void tapRow(Activity activity, RecyclerView list, int position) {
        View child = row(activity, list, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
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
}
