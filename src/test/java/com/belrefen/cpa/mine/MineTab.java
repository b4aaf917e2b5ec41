package com.belrefen.cpa.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.fragment.MineFragmentCpaV2;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the order, review and study-plan tests share: the logged-in main screen's tabs, screens opened, list rows. */
abstract class MineTab extends BackendTest {
    static final String PHONE = "13800138000";

    /** The logged-in main screen: on the Mine tab for refresh "mine", on the home tab for null. */
    static MainActivityCpaV2 main(String refresh) {
        logIn(PHONE);
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class).putExtra("refresh", refresh));
        while (started(main) != null) ; // forget whatever the start itself opened
        return main;
    }

    static View tabView(MainActivityCpaV2 main, Class<? extends Fragment> tab, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Taps a row of the Mine tab; answers the screen it opens, checked to be the given one. */
    static Intent tapMineRow(int id, Class<? extends Activity> screen) {
        MainActivityCpaV2 main = main("mine");
        tabView(main, MineFragmentCpaV2.class, id).performClick();
        return opened(main, screen);
    }

    /** The next screen the activity started, checked to be the given one. */
    static Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent next = started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row at that adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap at the row's centre, as RecyclerItemClickListener needs it. */
    static void touchRow(RecyclerView list, int position) {
        row(list, position);
        tapRow(list, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // so the next tap is no double tap
    }
}
