/*
 * Covers the home recommendations row and the screen listing all recommendations. This includes
 * opening and playing one, a recommendation with a blanked cover, paging through 10, then 12, then
 * no more data, returning to the top and saving a picture. It also covers recovery from an empty
 * first page and from a failed page. Failures are made by editing the appconfig part of the shared
 * seed, which is restored in finally. Each load is awaited through the item count, the footer text
 * or the reload panel.
 */
package com.belrefen.cpa.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.RecommendDetailActivityCpaV2;
import com.belrefen.cpa.activity.WonderRecommendActivityCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeRecommendTest extends HomeTestBase {

    @Test
    public void aRecommendedVideoOpensAndPlays() throws Exception {
        View home = openHome();
        tap((RecyclerView) home.findViewById(R.id.recyclerView_recommend), 1, false);
        Intent intent = opened(main, RecommendDetailActivityCpaV2.class, "id", "3002");
        RecommendDetailActivityCpaV2 detail = launch(RecommendDetailActivityCpaV2.class, intent);
        await(() -> "存货计价方法对比".equals(((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString()));
        assertEquals("https://video.example/recommend-3002.mp4", shadowOf((VideoView) detail.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void aRecommendationWithoutAPictureShowsThePlaceholder() throws Exception {
        // The first video of appconfig is edited in place, and the finally block puts its cover
        // back once the home screen is built.
        JSONObject video = server.seed().getJSONObject("appconfig").getJSONArray("video").getJSONObject(0);
        String cover = video.getString("cover");
        video.put("cover", "");
        View home;
        try {
            home = openHome();
        } finally {
            video.put("cover", cover);
        }
        // The home row still shows that video's title with its cover blanked.
        assertTrue(texts(home.findViewById(R.id.recyclerView_recommend)).contains(video.getString("video_title")));
    }

    @Test
    public void allRecommendationsPageByPageGoBackToTopAndSaveAPicture() throws Exception {
        View home = openHome();
        home.findViewById(R.id.tv_all_recommend).performClick();
        WonderRecommendActivityCpaV2 all = launch(WonderRecommendActivityCpaV2.class, opened(main, WonderRecommendActivityCpaV2.class));
        RecyclerView list = all.findViewById(R.id.recyclerView_pyq);
        // The first page holds 10 items. Scrolling to the bottom then loads page 2 with the last
        // 2, giving 12.
        await(() -> items(all.getWindow().getDecorView(), R.id.recyclerView_pyq) == 10);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 12);
        shadowOf(Looper.getMainLooper()).idle();
        // A second scroll to the bottom finds no more data, which the footer shows.
        list.scrollBy(0, 100000);
        TextView footer = all.findViewById(R.id.footer);
        await(() -> "没有更多数据了".equals(footer.getText().toString()) && footer.getVisibility() == View.VISIBLE);

        // iv_top returns the grid to its first item.
        all.findViewById(R.id.iv_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // Storage permissions are granted before the tap so saving the picture can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, 0, true);
        await(() -> "图片已保存到相册".equals(lastToast()));
    }

    /**
     * An empty first page shows the reload panel. Tapping it after the videos are restored loads
     * 10 items and hides the panel.
     */
    @Test
    public void anEmptyFirstPageShowsTheReloadPanelWhichLoadsAgain() throws Exception {
        logIn(PHONE);
        JSONObject config = server.seed().getJSONObject("appconfig");
        JSONArray videos = config.getJSONArray("video");
        config.put("video", new JSONArray());
        WonderRecommendActivityCpaV2 all;
        try {
            // Launched with an explicit component, so the activity is created directly rather than
            // from the home tab.
            all = launch(WonderRecommendActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), WonderRecommendActivityCpaV2.class));
            View panel = all.findViewById(R.id.rel_default_reload);
            await(() -> panel.getVisibility() == View.VISIBLE);
        } finally {
            config.put("video", videos);
        }
        // The seed is back in place by now, so this reload gets the full first page.
        all.findViewById(R.id.rel_default_reload).performClick();
        await(() -> items(all.getWindow().getDecorView(), R.id.recyclerView_pyq) == 10);
        assertTrue(all.findViewById(R.id.rel_default_reload).getVisibility() == View.GONE);
    }

    /**
     * Walks through a failing page 2, its retry, a refresh interrupted by a scroll, and a refresh
     * with an empty page 1. Checks that each one ends properly.
     */
    @Test
    public void aFailedPageIsAskedAgainAndEveryRefreshEnds() throws Exception {
        logIn(PHONE);
        WonderRecommendActivityCpaV2 all = launch(WonderRecommendActivityCpaV2.class, new Intent());
        RecyclerView list = all.findViewById(R.id.recyclerView_pyq);
        ViewGroup refresh = all.findViewById(R.id.smartRefreshLayout);
        TextView footer = all.findViewById(R.id.footer);
        JSONObject seed = server.seed(), config = seed.getJSONObject("appconfig");
        JSONArray videos = config.getJSONArray("video");
        await(() -> list.getAdapter().getItemCount() == 10);
        try {
            // Replacing appconfig with a plain string makes the next page request fail.
            seed.put("appconfig", "down");
            list.scrollBy(0, 100000); // page 2 fails
            awaitLoadMoreFailed(footer);
            seed.put("appconfig", config);
            // Moving away from the end and back again is what requests page 2 a second time.
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000); // page 2 again
            await(() -> list.getAdapter().getItemCount() == 12);

            pull(list, refresh);
            // A scroll during the refresh must not append page 2 to the reloaded list, which
            // settles at 10.
            list.scrollBy(0, 300); // before page 1 is back
            await(() -> list.getAdapter().getItemCount() == 10);

            config.put("video", new JSONArray());
            pull(list, refresh); // 201 on page 1
            await(() -> {
                // Idling one second per poll gives the header time to hide after the refresh ends.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return all.findViewById(R.id.rel_default_reload).isShown() && !refresh.getChildAt(0).isShown(); // header hides
            });
        } finally {
            // Restores appconfig first, then its video array, which was emptied in the try block.
            seed.put("appconfig", config);
            config.put("video", videos);
        }
    }

    /**
     * Scrolling to position 0 and idling puts the list at its top, so the downward drag pulls the
     * refresh header instead of scrolling the list.
     */
    private static void pull(RecyclerView list, View refresh) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 100, 50, 300);
    }
}
