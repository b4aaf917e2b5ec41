/*
 * Checks every section of the home tab against the seed: banner, menu grid, exam target, countdown
 * marquee, progress row, broadcasts, classes and recommendations. Also checks that each tap starts
 * the expected screen with its extras and is reported. Refreshes are started by calling the
 * SwipeRefreshLayout's listener through reflection, so no gesture is needed. Seed parts are
 * swapped for smaller or empty ones inside try blocks and restored in finally, and later
 * assertions read what the last refresh rendered. The plan links depend on whether a target is
 * known: with one they open the exam plan, without one the intelligent analysis.
 */
package com.belrefen.cpa.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.AllClassActivityCpaV2;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.BroadcastActivityCpaV2;
import com.belrefen.cpa.activity.ExamPlanActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.IntelligentAnalysisActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.activity.QuestionBankHomeActivityCpaV2;
import com.belrefen.cpa.activity.RequestInfoActivityCpaV2;
import com.belrefen.cpa.activity.SuperStudentShareActivityCpaV2;
import com.belrefen.cpa.activity.WonderRecommendActivityCpaV2;
import com.gongwen.marqueen.SimpleMarqueeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends HomeTestBase {
    /**
     * This is the cs_url the seed is restored to; taps on the service links must open this url.
     */
    private static final String KEFU = "https://api.example/page/kefu.html";

    /**
     * Reads the private mListener field of SwipeRefreshLayout and calls its onRefresh, which
     * starts the same reload a pull would. Throws if the field does not exist.
     */
    private static void refresh(View home) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /**
     * The second test sets icon_number to 2 in the seed and then expects 2 columns from this.
     */
    private static int columns(View home) {
        return ((GridLayoutManager) ((RecyclerView) home.findViewById(R.id.recyclerView_menu)).getLayoutManager()).getSpanCount();
    }

    @Test
    public void theHomeTabShowsEverySection() throws Exception {
        View home = openHome();
        assertEquals(4, pages(home, R.id.xbanner));
        // The banner plays by itself; the caption is the shown page's.
        int shownBanner = pager(home, R.id.xbanner).getCurrentItem();
        assertTrue(texts(home.findViewById(R.id.xbanner)).contains(server.seed().getJSONArray("banners").getJSONObject(shownBanner).getString("description")));
        assertEquals(4, columns(home));
        // The menu has 8 items laid out in 4 columns.
        assertEquals(8, items(home, R.id.recyclerView_menu));
        assertTrue(texts(home.findViewById(R.id.recyclerView_menu)).contains("题库"));
        assertEquals("会计", ((TextView) home.findViewById(R.id.tv_target)).getText().toString());
        assertTrue(shown(home, R.id.tv_target) && !shown(home, R.id.lottie_view));

        SimpleMarqueeView<?> marquee = home.findViewById(R.id.simpleMarqueeView);
        // There are two countdown lines, so the marquee flips between them.
        assertTrue(marquee.getChildCount() == 2 && marquee.isFlipping());
        Spanned line = (Spanned) ((TextView) marquee.getChildAt(0)).getText();
        assertEquals("距离2025年注会专业阶段考试还有  72  天", line.toString());
        // The first colour span covers the day count, and its colour must be the app's mainColor.
        ForegroundColorSpan colour = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(main.getResources().getColor(R.color.mainColor), colour.getForegroundColor());
        // The span includes the spaces around 72, hence the trim.
        assertEquals("72", line.subSequence(line.getSpanStart(colour), line.getSpanEnd(colour)).toString().trim());

        // The progress row is scrolled so that the current stage (the third) shows whole.
        assertEquals(6, items(home, R.id.recyclerView_progress));
        LinearLayoutManager progress = (LinearLayoutManager) ((RecyclerView) home.findViewById(R.id.recyclerView_progress)).getLayoutManager();
        assertTrue(progress.findFirstCompletelyVisibleItemPosition() <= 2 && progress.findLastCompletelyVisibleItemPosition() >= 2);
        assertTrue(texts(progress.findViewByPosition(2)).containsAll(Arrays.asList("当前", "强化阶段")));

        // There is one broadcast page per live in the seed.
        assertEquals(server.seed().getJSONArray("lives").length(), pages(home, R.id.xbannerbd));
        assertTrue(texts(page(home, R.id.xbannerbd, 0)).contains("会计：长期股权投资核心考点精讲"));
        assertEquals(6, items(home, R.id.recyclerView_class));
        assertTrue(texts(home.findViewById(R.id.recyclerView_class)).contains("2025注会会计零基础入门"));
        // Neither the no-broadcast view nor the empty-class view shows while both sections have
        // data.
        assertFalse(shown(home, R.id.lin_no_bc) || shown(home, R.id.relativeLayout_class));
        assertEquals(10, items(home, R.id.recyclerView_recommend));
        assertTrue(texts(home.findViewById(R.id.recyclerView_recommend)).contains("三分钟看懂借贷记账法"));
        home.findViewById(R.id.myBtn).performClick();
        opened(main, HomeWebViewActivityCpaV2.class, "url", KEFU, "title", "客服");
    }

    /** Pull to refresh reloads all but the config; no exam target and no broadcasts show their placeholders. */
    @Test
    public void pullToRefreshReloadsAllButTheConfigAndShowsTheEmptyViews() throws Exception {
        View home = openHome();
        JSONObject seed = server.seed(), index = seed.getJSONObject("index");
        JSONArray banners = seed.getJSONArray("banners"), lives = seed.getJSONArray("lives"), stages = seed.getJSONArray("assistant");
        JSONArray videos = seed.getJSONObject("appconfig").getJSONArray("video");
        try {
            // The seed is cut to one banner, no lives and a different cs_url. The assistant keeps
            // only its first stage, and the video list only its first video.
            seed.put("banners", new JSONArray().put(banners.get(0))).put("lives", new JSONArray()).put("cs_url", "https://api.example/page/other.html");
            seed.put("assistant", new JSONArray().put(stages.get(0)));
            seed.getJSONObject("appconfig").put("video", new JSONArray().put(videos.get(0)));
            // index is copied through its JSON text, so the edits apply to the copy and the
            // original can be put back unchanged.
            seed.put("index", new JSONObject(index.toString()).put("examTarget", "").put("icon_number", 2)
                    .put("countdown", new JSONArray().put(index.getJSONArray("countdown").get(0))));
            refresh(home);
            await(() -> pages(home, R.id.xbanner) == 1 && shown(home, R.id.lin_no_bc) && shown(home, R.id.lottie_view)
                    && items(home, R.id.recyclerView_progress) == 1 && items(home, R.id.recyclerView_recommend) == 1);
        } finally {
            seed.put("index", index).put("banners", banners).put("lives", lives).put("cs_url", KEFU).put("assistant", stages);
            seed.getJSONObject("appconfig").put("video", videos);
        }
        // icon_number 2 gives a menu of 2 columns.
        assertEquals(2, columns(home));
        SimpleMarqueeView<?> marquee = home.findViewById(R.id.simpleMarqueeView);
        // A single countdown line is shown without flipping.
        assertTrue(marquee.getChildCount() == 1 && !marquee.isFlipping());
        assertFalse(shown(home, R.id.tv_target) || shown(home, R.id.rel_bc));
        assertEquals(0, pages(home, R.id.xbannerbd)); // no page left of the broadcasts gone
        // The empty-class view shows, and no class rows remain.
        assertTrue(shown(home, R.id.relativeLayout_class) && items(home, R.id.recyclerView_class) == 0);
        // The spinner is off once the refresh has ended.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The config was not asked again.
        home.findViewById(R.id.iv_right).performClick();
        // The opened url is KEFU rather than the other.html given to the refresh.
        opened(main, HomeWebViewActivityCpaV2.class, "url", KEFU, "title", "客服");
        // With no exam target the plan entries lead to the intelligent analysis.
        home.findViewById(R.id.tv_bkjh).performClick();
        opened(main, IntelligentAnalysisActivityCpaV2.class, "from", "home");
        // Menu item 0 follows the same rule as tv_bkjh.
        tap((RecyclerView) home.findViewById(R.id.recyclerView_menu), 0, false);
        opened(main, IntelligentAnalysisActivityCpaV2.class, "from", "home");
        // Broadcasts that come back show again.
        refresh(home);
        // The seed is restored, so this refresh brings the broadcasts back.
        await(() -> pages(home, R.id.xbannerbd) > 0);
        assertTrue(shown(home, R.id.rel_bc) && !shown(home, R.id.lin_no_bc));
    }

    /** A refresh whose banners cannot be read and which has no recommendations leaves nothing stale to tap. */
    @Test
    public void aFailedRefreshLeavesNoStaleBannerOrRecommendation() throws Exception {
        View home = openHome();
        JSONObject seed = server.seed(), config = seed.getJSONObject("appconfig");
        JSONArray banners = seed.getJSONArray("banners"), videos = config.getJSONArray("video");
        RecyclerView recommend = home.findViewById(R.id.recyclerView_recommend);
        try {
            seed.put("banners", new JSONArray().put(new JSONObject())); // a banner without its fields
            config.put("video", new JSONArray()); // answered 201
            refresh(home);
            // Zero banner pages and no recommendation at position 0 show that neither stale list
            // survived.
            await(() -> pages(home, R.id.xbanner) == 0 && recommend.getLayoutManager().findViewByPosition(0) == null);
        } finally {
            seed.put("banners", banners);
            config.put("video", videos);
        }
    }

    /** Until the menu answers there is no known exam target, so the plan link leads to the analysis. */
    @Test
    public void thePlanLinkBeforeTheMenuAnswersLeadsToTheAnalysis() throws Exception {
        logIn(PHONE);
        JSONObject seed = server.seed(), index = seed.getJSONObject("index");
        seed.remove("index"); // the menu request fails
        View home;
        try {
            main = launch(MainActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class));
            // tag1 is the tag under which the main activity holds the home tab fragment.
            home = main.getSupportFragmentManager().findFragmentByTag("tag1").getView();
            SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
            // The refresh ends even though its menu request failed.
            await(() -> !swipe.isRefreshing());
        } finally {
            seed.put("index", index);
        }
        home.findViewById(R.id.tv_bkjh).performClick();
        opened(main, IntelligentAnalysisActivityCpaV2.class, "from", "home");
    }

    @Test
    public void bannerMenuAndLinkTapsOpenTheirScreensAndAreReported() throws Exception {
        View home = openHome();
        // Counts are taken before the taps, so the checks below look for increases of 4 and 8.
        int ads = server.count("appad"), navs = server.count("nav");
        // Banner page 1 opens a goods detail and page 2 the broadcasts; pages 0 and 3 open web
        // screens with a url and title.
        page(home, R.id.xbanner, 0).performClick();
        opened(main, HomeWebViewActivityCpaV2.class, "url", "https://api.example/page/promo-2025.html", "title", "2025注会全科精品班火热报名中");
        page(home, R.id.xbanner, 1).performClick();
        opened(main, NewClassDetailActivityCopy.class, "goodsId", "101");
        page(home, R.id.xbanner, 2).performClick();
        opened(main, BroadcastActivityCpaV2.class);
        page(home, R.id.xbanner, 3).performClick();
        opened(main, BannerWebViewActivityCpaV2.class, "url", "https://api.example/page/guide.html", "title", "注会考试报名指南");
        await(() -> server.count("appad") == ads + 4);

        RecyclerView menu = home.findViewById(R.id.recyclerView_menu);
        // Menu items 0 to 5 open these screens in order; items 6 and 7 are web pages checked
        // below.
        Class<?>[] screens = {ExamPlanActivityCpaV2.class, BroadcastActivityCpaV2.class, RequestInfoActivityCpaV2.class,
                SuperStudentShareActivityCpaV2.class, AllClassActivityCpaV2.class, QuestionBankHomeActivityCpaV2.class};
        for (int i = 0; i < screens.length; i++) {
            tap(menu, i, false);
            opened(main, screens[i]);
        }
        tap(menu, 6, false);
        opened(main, HomeWebViewActivityCpaV2.class, "url", "https://api.example/page/guide.html", "title", "报考指南");
        tap(menu, 7, false);
        opened(main, BannerWebViewActivityCpaV2.class, "url", "https://api.example/page/gift.html", "title", "免费资料");
        // The 8 nav reports are one per menu tap.
        await(() -> server.count("nav") == navs + 8);

        // Each pair is a view id and the screen its click starts. tv_bkjh and tv_target open the
        // exam plan here because the seed has a target.
        Object[][] links = {{R.id.iv_xg, IntelligentAnalysisActivityCpaV2.class}, {R.id.tv_all_class, AllClassActivityCpaV2.class},
                {R.id.tv_all_recommend, WonderRecommendActivityCpaV2.class}, {R.id.tv_all_bc, BroadcastActivityCpaV2.class},
                {R.id.tv_bkjh, ExamPlanActivityCpaV2.class}, {R.id.tv_target, ExamPlanActivityCpaV2.class},
                {R.id.lottie_view, IntelligentAnalysisActivityCpaV2.class}};
        for (Object[] link : links) {
            // performClick runs the listener even on a hidden view, so lottie_view is tested
            // although the target hides it.
            home.findViewById((Integer) link[0]).performClick();
            opened(main, (Class<?>) link[1]);
        }
    }
}
