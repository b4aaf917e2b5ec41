package com.belrefen.cpa.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.MyOrderActivityCpaV2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends BackendTest {
    /**
     * All five arrays are indexed by tab number, and tab i's fragment carries the tag tag(i+1).
     */
    private static final int[] BUTTONS = {R.id.lin_homepage, R.id.lin_bkzn, R.id.lin_answer, R.id.lin_mine, R.id.lin_class};
    private static final int[] ICONS = {R.id.ic_home, R.id.ic_zixun, R.id.ic_tk, R.id.ic_my, R.id.ic_kecheng};
    private static final int[] LABELS = {R.id.txt_homepage, R.id.txt_bkzn, R.id.txt_answer, R.id.txt_mine, R.id.txt_class};
    private static final int[] ON = {R.drawable.icon_home, R.drawable.icon_zixun, R.drawable.icon_tk1, R.drawable.icon_my, R.drawable.icon_kecheng1};
    private static final int[] OFF = {R.drawable.icon_home0, R.drawable.icon_zixun0, R.drawable.icon_tk, R.drawable.icon_my0, R.drawable.icon_kecheng0};

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class);
    }

    /** Exactly tab `selected` is shown and highlighted; the other four are hidden and grey. */
    private static void assertTab(MainActivityCpaV2 main, int selected) {
        for (int i = 0; i < 5; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("tag" + (i + 1));
            // Shown-ness must match exactly: the other fragments stay added but hidden, and only
            // the selected one is visible.
            assertEquals("fragment of tab " + i, i == selected, !f.isHidden());
            // Every fragment's view must sit in fragment_content, so all tabs share one container.
            assertEquals(R.id.fragment_content, ((android.view.View) f.getView().getParent()).getId());
            ImageView icon = main.findViewById(ICONS[i]);
            int expected = i == selected ? ON[i] : OFF[i];
            // Drawables are compared by constant state, because two loads of the same resource
            // give different Drawable objects that share one state.
            assertTrue("icon of tab " + i, icon.getDrawable().getConstantState() == main.getDrawable(expected).getConstantState());
            int colour = main.getResources().getColor(i == selected ? R.color.mainColor : R.color.color888888);
            assertEquals("label of tab " + i, colour, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void eachTabShowsItsFragmentAndHighlightsOnlyItself() {
        logIn("13800000001");
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, main());
        assertTab(main, 0);
        // Visiting 1 to 4 and then 0 checks that leaving a tab greys it and that returning to home
        // works too.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            main.findViewById(BUTTONS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTab(main, i);
        }
    }

    @Test
    public void refreshMineOpensOnTheMineTabAndALinkOpensTheOrders() {
        logIn("13800000001");
        // refresh=mine opens on index 3, the mine tab, and starts no other screen.
        MainActivityCpaV2 mine = launch(MainActivityCpaV2.class, main().putExtra("refresh", "mine"));
        assertTab(mine, 3);
        assertNull(started(mine));

        // A view link with type=myorder starts MyOrderActivityCpaV2 but keeps the home tab
        // selected. The link without a type below starts nothing.
        MainActivityCpaV2 linked = launch(MainActivityCpaV2.class,
                main().setAction(Intent.ACTION_VIEW).setData(Uri.parse("cpa://main?type=myorder")));
        assertEquals(MyOrderActivityCpaV2.class.getName(), started(linked).getComponent().getClassName());
        assertTab(linked, 0);

        MainActivityCpaV2 untyped = launch(MainActivityCpaV2.class,
                main().setAction(Intent.ACTION_VIEW).setData(Uri.parse("cpa://main")));
        assertNull(started(untyped));
        assertTab(untyped, 0);
    }

    private static void back(MainActivityCpaV2 main) {
        // onKeyDown is called directly with a Back key-down event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithin1500msClosesTheApp() throws Exception {
        logIn("13800000001");
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, main());
        // System.exit would end the test JVM, so a SecurityManager that throws from checkExit lets
        // the test catch the exit, and its empty checkPermission allows everything else. The
        // previous manager is put back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            // The first Back only shows the warning toast and leaves the screen open.
            assertEquals("再按一次退出程序", lastToast());
            assertFalse(main.isFinishing());
            // a press more than 1500 ms after the warning only warns again (the clock is the real
            // one, so the warning is moved back instead of waiting)
            Field exitTime = MainActivityCpaV2.class.getDeclaredField("exitTime");
            exitTime.setAccessible(true);
            // Taking 1600 ms off exitTime puts the last warning outside the 1500 ms window, so the
            // next Back counts as a first press again.
            exitTime.setLong(main, exitTime.getLong(main) - 1600);
            // Resetting the toasts makes lastToast read the new warning rather than the one from
            // the first press.
            ShadowToast.reset();
            back(main);
            assertEquals("再按一次退出程序", lastToast());
            assertFalse(main.isFinishing());
            try {
                // This press comes within 1500 ms of the previous one, so the screen exits with
                // status 0, and the manager turns that exit into the exception checked below.
                back(main);
                fail("the second Back did not exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
