/*
 * Exercises the information tab of the main screen: nine category tabs, each backed by a pager
 * page that lists articles from the test server's seeded data. Helpers switch to the tab, reach a
 * page's list, scroll it to its end and pull it down. Loads finish through the paused main looper,
 * so idle runs before scrolls and assertions. Tests cover opening an article and its recorded hit,
 * paging to the end and starting over, the reload panel on a failed or empty first page, and
 * retrying a failed page. Seed changes are undone in finally blocks so later tests see the
 * original articles.
 */
package com.belrefen.cpa.main;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InformationTabTest extends BackendTest {

    /** The main screen switched to the information tab. */
    private static MainActivityCpaV2 informationTab() {
        // Logs in so the main screen opens with a session. It then taps lin_bkzn and idles the
        // looper, so the tab's fragment and pager exist before callers use them.
        logIn("13800000004");
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class));
        main.findViewById(R.id.lin_bkzn).performClick();
        idle();
        return main;
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, such as posted adapter updates
        // and layout passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of tab i: its article list. */
    private static View page(MainActivityCpaV2 main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // getView is non-null only if getItem hands back the fragment the pager already attached,
        // so this helper depends on the adapter keeping its fragments.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView_qa);
    }

    /** Scrolls to the end of the list, as a user's fling does; reaching it loads the next page. */
    private static void scrollToEnd(RecyclerView list) {
        idle();
        // 100000 pixels overshoots lists of these sizes and lands on the last row. The idle before
        // it lays out any pending page, so the scroll reaches the true end.
        list.scrollBy(0, 100000);
    }

    /** Drags the list down from its top, far enough to refresh. */
    private static void pullDown(View page) {
        drag(page.findViewById(R.id.smartRefreshLayout), 50, 20, 400);
    }

    @Test
    public void nineTabsListTheirCategoryAndAnArticleOpensAndIsRecorded() throws Exception {
        MainActivityCpaV2 main = informationTab();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // The labels are read in tab order, so the assertion checks their order as well as their
        // text.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("全部", "注会头条", "考试动态", "报名", "考试", "考试攻略", "准考证", "成绩", "待遇前景"), titles);

        RecyclerView all = list(page(main, 0)), exams = list(page(main, 2));
        // Page 0 is 全部 and page 2 is 考试动态. Waiting for ten rows on one and two on the other shows
        // that each tab asked for its own category.
        await(() -> all.getAdapter().getItemCount() == 10 && exams.getAdapter().getItemCount() == 2);
        JSONArray articles = server.seed().getJSONArray("articles");
        JSONObject first = articles.getJSONObject(0);
        idle();
        // The first row's title must equal the first seeded article's, so the list keeps the
        // server's order.
        assertEquals(first.getString("title"), ((TextView) all.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());

        tapRow(all, 1);
        JSONObject second = articles.getJSONObject(1);
        Intent web = started(main);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), web.getComponent().getClassName());
        assertEquals(second.getString("arcurl"), web.getStringExtra("url"));
        assertEquals(second.getString("title"), web.getStringExtra("title"));
        // The article tap reports a behaviour hit keyed by zixun and the article id. A count of
        // exactly one shows it was reported once.
        await(() -> server.count("behavior|zixun|" + second.getString("id")) == 1);

        // the view made again on the same fragment (detached and attached): still the nine tabs
        FragmentManager fm = main.getSupportFragmentManager();
        // tag2 finds the information fragment. commitNow runs each transaction at once, so the
        // view is destroyed and rebuilt before the assertion reads it.
        Fragment information = fm.findFragmentByTag("tag2");
        fm.beginTransaction().detach(information).commitNow();
        fm.beginTransaction().attach(information).commitNow();
        // Nine again means rebuilding the view neither doubles the tabs nor loses them.
        assertEquals(9, ((TabLayout) information.getView().findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void pagesLoadAtTheEndUntilNoMoreDataAndAPullStartsOver() throws Exception {
        MainActivityCpaV2 main = informationTab();
        View page = page(main, 0);
        RecyclerView all = list(page);
        TextView footer = page.findViewById(R.id.footer);
        // The 25 seeded articles arrive in pages of ten: 10, then 20, then 25. The fourth scroll
        // gets the no-more-data answer.
        await(() -> all.getAdapter().getItemCount() == 10);
        scrollToEnd(all);
        await(() -> all.getAdapter().getItemCount() == 20);
        scrollToEnd(all);
        await(() -> all.getAdapter().getItemCount() == 25); // all 25 articles
        scrollToEnd(all);
        await(() -> "没有更多数据了".equals(footer.getText().toString()) && footer.getVisibility() == View.VISIBLE);
        // A scroll after the end must not ask for more: the count stays at 25 and the footer keeps
        // its text.
        scrollToEnd(all);
        idle();
        assertEquals(25, all.getAdapter().getItemCount());
        assertEquals("没有更多数据了", footer.getText().toString());

        // The list goes back to its top before the pull, where the drag is meant to start.
        all.scrollToPosition(0);
        idle();
        pullDown(page);
        // The refresh leaves only page 1's ten rows. The next scroll reaching 20 shows that paging
        // restarted from page 2.
        await(() -> all.getAdapter().getItemCount() == 10);
        scrollToEnd(all);
        await(() -> all.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheReloadPanel() throws Exception {
        // The seed is changed in place and restored in finally, so later tests see the original
        // articles.
        JSONObject seed = server.seed();
        JSONArray articles = seed.getJSONArray("articles");
        seed.put("articles", "broken"); // the backend fails: an error answer
        try {
            MainActivityCpaV2 main = informationTab();
            View page = page(main, 0), reload = page.findViewById(R.id.rel_default_reload);
            // A first page that fails shows the reload panel.
            await(() -> reload.getVisibility() == View.VISIBLE);

            seed.put("articles", new JSONArray()); // no articles at all: "没有更多数据" on page 1
            reload.performClick();
            // The click hides the panel at once, before the new answer arrives. The empty answer
            // then shows it again.
            assertEquals(View.GONE, reload.getVisibility());
            await(() -> reload.getVisibility() == View.VISIBLE);

            seed.put("articles", articles);
            reload.performClick();
            // With the articles back, the retry fills ten rows and the panel stays hidden.
            await(() -> list(page).getAdapter().getItemCount() == 10);
            assertEquals(View.GONE, reload.getVisibility());
        } finally {
            seed.put("articles", articles);
        }
    }

    @Test
    public void aFailedPageIsAskedAgainAndEveryRefreshEnds() throws Exception {
        JSONObject seed = server.seed();
        JSONArray articles = seed.getJSONArray("articles");
        MainActivityCpaV2 main = informationTab();
        View page = page(main, 0), header = page.findViewById(R.id.header);
        RecyclerView all = list(page);
        TextView footer = page.findViewById(R.id.footer);
        await(() -> all.getAdapter().getItemCount() == 10);
        try {
            seed.put("articles", "broken");
            scrollToEnd(all); // page 2 fails
            awaitLoadMoreFailed(footer);
            seed.put("articles", articles);
            // Scrolling back up first makes the next scroll-to-end a fresh arrival at the end,
            // which asks for page 2 again.
            all.scrollBy(0, -300);
            scrollToEnd(all); // page 2 again
            await(() -> all.getAdapter().getItemCount() == 20);

            all.scrollToPosition(0);
            idle();
            pullDown(page);
            all.scrollBy(0, 300); // before page 1 is back
            // Scrolling while the refresh is in flight must not add a load of its own: the list
            // still ends with exactly page 1's ten rows.
            await(() -> all.getAdapter().getItemCount() == 10);

            seed.put("articles", new JSONArray());
            pullDown(page); // 201 on page 1
            // An empty page 1 after a pull shows the reload panel and hides the refresh header, so
            // the refresh has ended instead of spinning on.
            await(() -> page.findViewById(R.id.rel_default_reload).isShown() && !header.isShown());
        } finally {
            seed.put("articles", articles);
        }
    }
}
