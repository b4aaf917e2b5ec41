package com.belrefen.cpa.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as a logged-in user reaches it, and the taps on its sections. */
abstract class HomeTestBase extends BackendTest {
    static final String PHONE = "13800000004";
    MainActivityCpaV2 main;

    /** Logs in, opens the main screen (home tab by default) and waits until its sections are filled. */
    View openHome() throws Exception {
        logIn(PHONE);
        main = launch(MainActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class));
        View home = main.getSupportFragmentManager().findFragmentByTag("tag1").getView();
        await(() -> items(home, R.id.recyclerView_menu) * items(home, R.id.recyclerView_progress) * items(home, R.id.recyclerView_recommend) > 0
                && pages(home, R.id.xbanner) > 0 && (pages(home, R.id.xbannerbd) > 0 || shown(home, R.id.lin_no_bc)));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int items(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static ViewPager pager(View root, int bannerId) {
        return (ViewPager) ((ViewGroup) root.findViewById(bannerId)).getChildAt(0);
    }

    static int pages(View root, int bannerId) {
        return pager(root, bannerId).getAdapter() == null ? 0 : pager(root, bannerId).getAdapter().getCount();
    }

    /** The banner's page at that position, made the way the banner's ViewPager makes it. */
    static View page(View root, int bannerId, int position) {
        return (View) pager(root, bannerId).getAdapter().instantiateItem(pager(root, bannerId), position);
    }

    /** A tap, or a long press, at the centre of a laid-out row. */
    static void tap(RecyclerView list, int position, boolean longPress) {
        if (!longPress) {
            tapRow(list, position);
        } else {
            View row = list.getLayoutManager().findViewByPosition(position);
            assertNotNull("row " + position + " is not laid out", row);
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the next screen opened and its extras, given as name/value pairs. */
    static Intent opened(Activity from, Class<?> screen, String... extras) {
        Intent intent = started(from);
        assertNotNull("nothing opened; expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        return intent;
    }
}
