/*
 * Opens a home class into its detail screen, whose catalog lists chapter headers followed by their
 * lessons and plays the selected lesson's video. Checks that lessons switch, that a handout opens
 * as a web page and is marked studied, and that the description image loads. A second test empties
 * the first chapter in the seed, then rebuilds the catalog fragment to check that the item count
 * follows the data. The tall screen set on the class keeps the first catalog rows laid out, so
 * findViewByPosition finds them.
 */
package com.belrefen.cpa.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.ClassDetailActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.fragment.classdetailfragment.ClassVideoFragmentCpaV2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h900dp") // a screen tall enough for the catalog's first rows under the player
public class HomeClassTest extends HomeTestBase {

    private static String playing(ClassDetailActivityCpaV2 detail) {
        return shadowOf((VideoView) detail.findViewById(R.id.video_view)).getVideoURIString();
    }

    /** Title and state of the catalog row at that position. */
    private static List<String> row(RecyclerView lessons, int position) {
        return texts(lessons.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void aHomeClassOpensItsCatalogThatPlaysVideosAndOpensOtherLessons() throws Exception {
        View home = openHome();
        RecyclerView classes = home.findViewById(R.id.recyclerView_class);
        classes.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = opened(main, ClassDetailActivityCpaV2.class, "tid", "201", "detail_img", "https://img.example/class-detail-kj.png");
        // The tap is reported once as a class behavior for 201.
        await(() -> server.count("behavior|class|201") == 1);

        ClassDetailActivityCpaV2 detail = launch(ClassDetailActivityCpaV2.class, intent);
        RecyclerView lessons = detail.findViewById(R.id.p_recyclerView);
        await(() -> "https://video.example/kj-1-1.mp4".equals(playing(detail)));
        // Idles the main looper so the catalog is laid out before its rows are read by position.
        shadowOf(Looper.getMainLooper()).idle();
        // Chapter headers come before their lessons; the first lesson is the one playing.
        assertEquals(Arrays.asList("第一章 总论"), row(lessons, 0));
        assertEquals(Arrays.asList("会计基本假设与会计基础", "学习中"), row(lessons, 1));
        assertEquals(Arrays.asList("会计信息质量要求", "未学习"), row(lessons, 2));

        // Position 2 is the second lesson of chapter one, after the header at 0 and the first
        // lesson at 1.
        tap(lessons, 2, false);
        await(() -> "https://video.example/kj-1-2.mp4".equals(playing(detail))
                && detail.findViewById(R.id.avi_loading).getVisibility() == View.GONE); // the list is reloaded
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("会计基本假设与会计基础", "未学习"), row(lessons, 1));
        assertEquals(Arrays.asList("会计信息质量要求", "学习中"), row(lessons, 2));

        // Position 3 is the chapter's handout, which opens as a web page instead of playing.
        tap(lessons, 3, false);
        opened(detail, HomeWebViewActivityCpaV2.class, "url", "https://api.example/page/handout-kj-1.html", "title", "本章讲义");
        assertEquals(Arrays.asList("本章讲义", "已学完"), row(lessons, 3));
        // The handout, lesson 10103, is recorded on the server as studied for this user.
        await(() -> server.isStudied(PHONE, "201", "10103"));

        ImageView description = detail.findViewById(R.id.iv);
        await(() -> { // Picasso hands its results over in 200 ms batches
            // Idling 300 ms per poll covers more than one 200 ms batch, so each poll gives Picasso
            // a chance to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return description.getDrawable() != null;
        });
    }

    /**
     * With chapter one's lessons emptied, the first playable lesson is in chapter two. After the
     * lessons are restored and the fragment is detached and attached, the rebuilt list holds them
     * again.
     */
    @Test
    public void anEmptyFirstChapterAndARebuiltListKeepTheLessonsRight() throws Exception {
        JSONObject first = server.seed().getJSONObject("syllabus").getJSONArray("会计").getJSONObject(0);
        JSONArray lessons = first.getJSONArray("lessons");
        first.put("lessons", new JSONArray());
        try {
            ClassDetailActivityCpaV2 detail = launch(ClassDetailActivityCpaV2.class,
                    new Intent().putExtra("tid", "201").putExtra("detail_img", "https://img.example/class-detail-kj.png"));
            await(() -> "https://video.example/kj-2-1.mp4".equals(playing(detail)));
            RecyclerView list = detail.findViewById(R.id.p_recyclerView);
            shadowOf(Looper.getMainLooper()).idle();
            // Position 2 follows chapter one's header at 0 and chapter two's header at 1.
            assertEquals(Arrays.asList("存货的确认与初始计量", "学习中"), row(list, 2));
            assertEquals(13, list.getAdapter().getItemCount()); // 4 chapters, 9 lessons

            first.put("lessons", lessons);
            // The first fragment is the catalog page, which the next line confirms by its class.
            Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
            assertEquals(ClassVideoFragmentCpaV2.class, page.getClass());
            detail.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            detail.getSupportFragmentManager().beginTransaction().attach(page).commitNow(); // as a pager rebuilds a page
            RecyclerView rebuilt = page.getView().findViewById(R.id.p_recyclerView);
            await(() -> rebuilt.getAdapter().getItemCount() > 13);
            // 16 is 13 plus the 3 lessons of chapter one, now read again from the restored seed.
            assertEquals(16, rebuilt.getAdapter().getItemCount());
        } finally {
            // Puts the lessons back even when an earlier step fails.
            first.put("lessons", lessons);
        }
    }
}
