/*
 * Robolectric tests that open a goods' detail screen through the course tab and check what the
 * test server's seed data produces: the header, the pinned catalog, and the review summary and
 * rows. Two tests edit the shared seed JSON in place to change the server's answers, then restore
 * it in finally blocks so later tests see the original data. The last test detaches and reattaches
 * pages to check that a rebuilt page neither registers a second broadcast receiver nor keeps its
 * old reviews.
 */
package com.belrefen.cpa.course;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2;
import com.belrefen.cpa.fragment.newclassdetailfragment.NewClassEvaluateFragmentCpaV2;
import com.tuacy.pinnedheader.PinnedHeaderAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static android.os.Looper.getMainLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods' detail, its catalog and its reviews. */
public class CourseDetailTest extends CourseScreens {

    @Test
    public void detailShowsTheGoodsWithItsCatalogAndItsReviews() throws Exception {
        NewClassDetailActivityCopy detail = openGoods(0); // 101, bought, nothing studied yet
        assertEquals("2025注会会计精品班", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ImageView pic = (ImageView) detail.findViewById(R.id.iv_pic);
        await(() -> { // Picasso's dispatcher batches answers for 200 ms of Robolectric's clock
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return pic.getDrawable() != null;
        });
        RecyclerView catalog = catalog(detail);
        // These are the first eight visible texts in layout order: chapter one's header, two
        // lessons and the handout (each followed by its 未学习 state), then chapter two's header;
        // subList leaves later rows out of the comparison.
        assertEquals(Arrays.asList("第一章 总论", "会计基本假设与会计基础", "未学习", "会计信息质量要求", "未学习",
                "本章讲义", "未学习", "第二章 存货"), texts(catalog).subList(0, 8));
        PinnedHeaderAdapter<?> rows = (PinnedHeaderAdapter<?>) catalog.getAdapter();
        // Adapter positions count rows, not texts: 0 is 第一章, 1 to 3 are its two lessons and
        // handout, and 4 is 第二章, so only the chapter headers pin.
        assertTrue(rows.isPinnedPosition(0) && rows.isPinnedPosition(4));
        assertFalse(rows.isPinnedPosition(1));

        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View page = fragment(detail, NewClassEvaluateFragmentCpaV2.class).getView();
        TextView num = (TextView) page.findViewById(R.id.tv_num);
        RecyclerView reviews = list(page, R.id.recycler_view);
        // Both the count text and a laid-out row must be present before the assertions read
        // either.
        await(() -> num.getText().length() > 0 && reviews.getChildCount() > 0);
        assertEquals("全部评价（12条）", num.getText().toString());
        // Agrees with the bar counts below: (7·5 + 3·4 + 1·3 + 1·2) / 12 = 52 / 12 ≈ 4.33, shown
        // as 4.3.
        assertEquals("4.3", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        int[] bars = {R.id.progressBar_5, R.id.progressBar_4, R.id.progressBar_3, R.id.progressBar_2, R.id.progressBar_1};
        // Counts for five down to one star; they sum to 12, which is each bar's max, so each bar's
        // progress is its share of all reviews.
        int[] counts = {7, 3, 1, 1, 0};
        for (int i = 0; i < 5; i++) {
            ProgressBar bar = (ProgressBar) page.findViewById(bars[i]);
            assertEquals(12, bar.getMax());
            assertEquals(counts[i], bar.getProgress());
        }
        assertEquals(12, reviews.getAdapter().getItemCount());
        // row only searches laid-out children, so these reviewers have to fall within the rows the
        // tall test screen lays out.
        assertEquals(5, stars(row(reviews, "王同学")));
        assertEquals(3, stars(row(reviews, "周周")));
    }

    @Test
    public void aCatalogAnswerOtherThan200ShowsTheReloadPanelWhichFetchesAgain() throws Exception {
        NewClassDetailActivityCopy detail = openGoods(0);
        View reload = fragment(detail, NewClassCatalogFragmentCpaV2.class).getView().findViewById(R.id.rel_default_reload);
        JSONObject goods = server.seed().getJSONArray("goods").getJSONObject(0); // 101
        goods.put("id", "gone"); // now its catalog answers 201 课程不存在
        try {
            // This is the refresh broadcast the catalog page listens for; the panel showing
            // afterwards proves the page fetched again and got the 201.
            LocalBroadcastManager.getInstance(detail).sendBroadcast(
                    new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh"));
            await(() -> reload.getVisibility() == View.VISIBLE);
            // The refused answer also leaves the catalog's adapter empty.
            assertEquals(0, catalog(detail).getAdapter().getItemCount());
        } finally {
            goods.put("id", "101");
        }
        View spinner = fragment(detail, NewClassCatalogFragmentCpaV2.class).getView().findViewById(R.id.avi_loading);
        goods.put("subject", "none"); // now its catalog request fails (500)
        try {
            reload.performClick();
            // The panel hides as soon as reload is clicked, before any answer arrives; after the
            // 500 it comes back with the spinner hidden.
            assertEquals(View.GONE, reload.getVisibility());
            await(() -> reload.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, spinner.getVisibility());
        } finally {
            goods.put("subject", "会计");
        }
        reload.performClick();
        // 16 rows is the full catalog of 101 once the seed is restored.
        await(() -> catalog(detail).getAdapter().getItemCount() == 16);
        assertEquals(View.GONE, reload.getVisibility());

        // A goods the backend does not know: its answer's info is shown and no pages are built.
        NewClassDetailActivityCopy unknown = launch(NewClassDetailActivityCopy.class, new Intent().putExtra("goodsId", "999"));
        await(() -> "课程不存在".equals(lastToast()));
        // No adapter on the pager means no pages were built for the unknown goods.
        assertNull(((ViewPager) unknown.findViewById(R.id.view_pager)).getAdapter());
    }

    @Test
    public void pagesBuiltAgainListTheirReviewsOnceAndListenForRefreshesOnce() throws Exception {
        NewClassDetailActivityCopy detail = openGoods(0);
        // LocalBroadcastManager's receiver map is read by reflection; an unchanged size after the
        // rebuild shows that no second receiver was registered.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(detail), "mReceivers");
        int listening = receivers.size();
        rebuild(detail, fragment(detail, NewClassCatalogFragmentCpaV2.class));
        assertEquals(listening, receivers.size());

        NewClassEvaluateFragmentCpaV2 evaluate = fragment(detail, NewClassEvaluateFragmentCpaV2.class);
        // Waiting for the first load's 12 reviews ensures that the added 13th can only arrive
        // through the rebuilt page's own fetch.
        await(() -> list(evaluate.getView(), R.id.recycler_view).getAdapter().getItemCount() == 12);
        JSONArray comments = server.seed().getJSONArray("comments");
        comments.put(new JSONObject(comments.getJSONObject(0).toString())); // a 13th review of 101
        try {
            rebuild(detail, evaluate);
            RecyclerView reviews = list(evaluate.getView(), R.id.recycler_view);
            // Waiting for more than 12 and then asserting exactly 13 catches a rebuild that
            // appends the new answer to the old rows, which would give 25.
            await(() -> reviews.getAdapter().getItemCount() > 12);
            assertEquals(13, reviews.getAdapter().getItemCount());
        } finally {
            // Removes the copy so later tests see twelve reviews again.
            comments.remove(comments.length() - 1);
        }
    }

    /** Takes the page's view down and builds it again, as a pager does with a page it leaves. */
    private static void rebuild(NewClassDetailActivityCopy detail, Fragment page) {
        // commitNow runs each transaction synchronously, so the detach destroys the page's view
        // before the attach creates a new one.
        detail.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** A review row's lit stars. */
    private static int stars(View row) {
        int lit = 0;
        for (int id : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5}) {
            // A star counts as lit when its background was created from icon_stars_xl, as recorded
            // by Robolectric's drawable shadow.
            if (shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.icon_stars_xl) lit++;
        }
        return lit;
    }
}
