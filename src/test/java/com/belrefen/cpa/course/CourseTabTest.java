/*
 * Drives the course tab fragment, a category's goods screen and the older NewClassFragmentCopy
 * against the seeded test server, checking what each renders and which intent a tap starts.
 * Several tests swap parts of server.seed() to get empty, short or unparsable answers. Each swap
 * is undone in a finally block, because the seed is shared state that later requests and tests
 * read. Asynchronous loads are awaited by polling a condition, and the main looper is idled
 * wherever a layout pass must run before children are counted.
 */
package com.belrefen.cpa.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.NewAllClassActivityCpaV2;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.adapter.ClassMain1RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.adapter.ClassMain2RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.adapter.ClassMain3RecyclerViewAdapterCpaV2;
import com.belrefen.cpa.fragment.NewClassFragmentCopy;
import com.belrefen.cpa.fragment.NewClassFragmentCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab, a category's goods, and the older NewClassFragmentCopy. */
public class CourseTabTest extends CourseScreens {

    /**
     * Places the three seeded categories into their fixed slots, then follows a free course tap, a
     * 全部 link and a goods tap through to the screens they start.
     */
    @Test
    public void courseTabShowsOneSectionPerCategoryAndOpensCategoriesAndGoods() throws Exception {
        NewClassFragmentCpaV2 tab = courseTab();
        View v = tab.getView();
        // Seed: 精品班 (type 1, 6 goods), 直播特训营 (type 2, 12 goods), 免费公开课 (type 3, 3 goods).
        assertEquals(Arrays.asList("精品班", "全部"), texts(v.findViewById(R.id.rel1)).subList(0, 2));
        // The first slot's section is a two-column grid that shows 4 goods, although its category
        // has 6 in the seed.
        RecyclerView grid = list(v, R.id.recyclerView1);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getAdapter() instanceof ClassMain1RecyclerViewAdapterCpaV2);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("直播特训营", "全部"), texts(v.findViewById(R.id.rel2)).subList(0, 2));
        assertTrue(list(v, R.id.recyclerView2).getAdapter() instanceof ClassMain2RecyclerViewAdapterCpaV2);
        // No seeded category is placed in slot 3, so its section stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.rel3).getVisibility());
        assertEquals("免费公开课", texts(v.findViewById(R.id.rel4)).get(0));
        // The free courses' section has no 全部 link.
        assertEquals(View.GONE, v.findViewById(R.id.tv_all4).getVisibility());
        RecyclerView free = list(v, R.id.recyclerView4);
        assertTrue(free.getAdapter() instanceof ClassMain3RecyclerViewAdapterCpaV2);

        // Child 1 is the second free-course row, and its click starts an intent whose goodsId is
        // 302.
        free.getChildAt(1).performClick();
        assertEquals("302", started(tab.getActivity()).getStringExtra("goodsId"));

        v.findViewById(R.id.tv_all2).performClick();
        Intent all = started(tab.getActivity());
        assertEquals(NewAllClassActivityCpaV2.class.getName(), all.getComponent().getClassName());
        assertEquals("直播特训营", all.getStringExtra("name"));
        assertEquals("12", all.getStringExtra("categoryId"));
        // The category screen is launched with the exact intent the tab started, so it reads the
        // name and categoryId extras checked above.
        NewAllClassActivityCpaV2 category = launch(NewAllClassActivityCpaV2.class, all);
        RecyclerView goods = list(category.getWindow().getDecorView(), R.id.recyclerView_class);
        // The first page of goods arrives asynchronously; 10 rows is one full page of category
        // 12's 12 goods.
        await(() -> goods.getChildCount() == 10);
        assertEquals("直播特训营", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计基础特训营", texts(goods.getChildAt(0)).get(0));
        // The fourth row opens the detail screen with goodsId 204.
        goods.getChildAt(3).performClick();
        Intent detail = started(category);
        assertEquals(NewClassDetailActivityCopy.class.getName(), detail.getComponent().getClassName());
        assertEquals("204", detail.getStringExtra("goodsId"));
    }

    /**
     * Checks that a pull-down reloads the sections from the server and moves categories between
     * slots, and that an empty answer clears the lists.
     */
    @Test
    public void pullingTheTabDownLoadsTheSectionsAgain() throws Exception {
        NewClassFragmentCpaV2 tab = courseTab();
        View v = tab.getView();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        // The full category list is kept so that both finally blocks can put it back.
        JSONArray categories = server.seed().getJSONArray("categories");
        try {
            // Now only the list categories are left: type 2 goes to slot 2, type 3 to slot 4.
            server.seed().put("categories", new JSONArray().put(categories.get(1)).put(categories.get(2)));
            // The wait for rel1 to hide shows that the new answer, which lacks the type 1
            // category, has been applied.
            pullToRefresh(swipe);
            await(() -> v.findViewById(R.id.rel1).getVisibility() == View.GONE);
        } finally {
            server.seed().put("categories", categories);
        }
        // These checks run after the seed is restored, because the views keep what the last
        // refresh rendered until another refresh happens.
        assertEquals("直播特训营", texts(v.findViewById(R.id.rel2)).get(0));
        assertEquals(View.GONE, v.findViewById(R.id.rel3).getVisibility());
        assertEquals("免费公开课", texts(v.findViewById(R.id.rel4)).get(0));
        // slot 2's 全部 opens the category shown there, the first of the two
        v.findViewById(R.id.tv_all2).performClick();
        // categoryId 12 is the 直播特训营 category rendered in slot 2.
        assertEquals("12", started(tab.getActivity()).getStringExtra("categoryId"));

        // no category at all: the emptied lists keep no rows
        server.seed().put("categories", new JSONArray());
        try {
            pullToRefresh(swipe);
            // Only the end of the refresh can be observed here, so the test waits for the spinner
            // to stop.
            await(() -> !swipe.isRefreshing());
        } finally {
            server.seed().put("categories", categories);
        }
        // Idling lets pending layout run before the rows of recyclerView2 are counted, which drops
        // them to 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(v, R.id.recyclerView2).getChildCount());
    }

    /**
     * Loads category 12 page by page: 10 goods, then 12, then a page 3 that the server answers
     * with 201.
     */
    @Test
    public void categoryGoodsLoadPageByPageUntilNoMoreData() throws Exception {
        logIn(PHONE);
        // The screen is launched directly with its extras instead of from the tab.
        NewAllClassActivityCpaV2 category = launch(NewAllClassActivityCpaV2.class,
                new Intent().putExtra("name", "直播特训营").putExtra("categoryId", "12"));
        View refresh = category.findViewById(R.id.smartRefreshLayout);
        RecyclerView goods = list(refresh, R.id.recyclerView_class);
        await(() -> goods.getAdapter().getItemCount() == 10);
        drag(refresh, 100, 600, 200); // pull up at the end: page 2 holds the last 2
        // 12 is page 1's 10 plus the 2 goods from page 2.
        await(() -> goods.getAdapter().getItemCount() == 12);
        drag(refresh, 100, 600, 200); // page 3 answers 201 没有更多数据
        // which keeps the list whole and ends the loading, so a pull down starts over at page 1
        await(() -> {
            // Each poll drags down again while the list still holds all 12. The wait ends once a
            // pull-down has replaced the list with page 1's 10.
            if (goods.getAdapter().getItemCount() == 12) drag(refresh, 100, 20, 600);
            return goods.getAdapter().getItemCount() == 10;
        });
    }

    /**
     * Opens NewClassFragmentCopy inside the main activity and checks its category rows. Then
     * checks that a goods tap both starts the detail screen and is reported, and finally makes the
     * third category unreadable.
     */
    @Test
    public void newClassFragmentCopyListsCategoriesAndRecordsAnOpenedGoods() throws Exception {
        logIn(PHONE);
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, new Intent());
        // commitNow attaches the fragment synchronously, so its view exists for the lookup on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new NewClassFragmentCopy()).commitNow();
        RecyclerView rows = list(fragment(main, NewClassFragmentCopy.class).getView(), R.id.recyclerView);
        await(() -> rows.getChildCount() == 3);
        assertEquals("精品班", texts(rows.getChildAt(0)).get(0));
        // lin_goods holds one child per goods, so its count of 4 is the number shown for the first
        // category.
        ViewGroup goods = (ViewGroup) rows.getChildAt(0).findViewById(R.id.lin_goods);
        assertEquals(4, goods.getChildCount());
        while (started(main) != null) ;
        goods.getChildAt(1).performClick();
        assertEquals("102", started(main).getStringExtra("goodsId"));
        // The server counts one behavior entry for goods 102, which is the report of this tap.
        await(() -> server.count("behavior|type|102") == 1);

        // a goods of the third category without its score: the list keeps the two parsed rows
        JSONArray all = server.seed().getJSONArray("goods");
        JSONObject free = null;
        // The loop keeps the last goods whose category_id is 13, overwriting any earlier match.
        for (int i = 0; i < all.length(); i++) if ("13".equals(all.getJSONObject(i).getString("category_id"))) free = all.getJSONObject(i);
        Object score = free.remove("score");
        try {
            pullToRefresh((SwipeRefreshLayout) fragment(main, NewClassFragmentCopy.class).getView().findViewById(R.id.swipeRefreshLayout));
            // Two rows means the first two categories still render and only the third is dropped.
            await(() -> rows.getChildCount() == 2);
        } finally {
            // The score goes back even if the wait fails, so the shared seed is whole for later
            // tests.
            free.put("score", score);
        }
    }

    /**
     * Checks that a goods page cut short by an unreadable goods is requested again on the next
     * scroll. Also checks that a scroll during a pull-down refresh does not append to the reloaded
     * list.
     */
    @Test
    @Config(qualifiers = "h480dp") // short enough for the goods to scroll
    public void anUnreadableGoodsPageIsAskedAgainAndAPullThenScrollHolds() throws Exception {
        logIn(PHONE);
        NewAllClassActivityCpaV2 category = launch(NewAllClassActivityCpaV2.class, new Intent().putExtra("categoryId", "12"));
        View refresh = category.findViewById(R.id.smartRefreshLayout);
        RecyclerView goods = list(refresh, R.id.recyclerView_class);
        await(() -> goods.getAdapter().getItemCount() == 10);
        JSONArray all = server.seed().getJSONArray("goods");
        JSONObject last = null;
        // As in the loop above, the last goods of category 12 is kept; it falls on page 2, after
        // the 10 goods of page 1.
        for (int i = 0; i < all.length(); i++) if ("12".equals(all.getJSONObject(i).getString("category_id"))) last = all.getJSONObject(i);
        Object intro = last.remove("intro");
        try {
            goods.scrollBy(0, 100000); // page 2 stops at its last goods, which lacks intro
            // 11 is page 1's 10 plus the one goods of page 2 parsed before the one without intro.
            await(() -> goods.getAdapter().getItemCount() == 11);
        } finally {
            last.put("intro", intro);
        }
        // Scrolling up and then down again reaches the end a second time, which triggers the next
        // load-more.
        goods.scrollBy(0, -300);
        goods.scrollBy(0, 100000); // page 2 again
        // A count above 11 shows that page 2 was asked for again rather than treated as the last
        // page.
        await(() -> goods.getAdapter().getItemCount() > 11);

        // The list must be at its top, with layout settled, so the drag pulls the header instead
        // of scrolling.
        goods.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 100, 20, 400);
        goods.scrollBy(0, 300); // before page 1 is back
        // The list ends with page 1's 10 goods, not 10 plus an appended page.
        await(() -> goods.getAdapter().getItemCount() == 10);
    }
}
