/*
 * Plays lessons from a course's catalog. A row tap starts the video screen with an index extra,
 * and the test launches that screen from the recorded intent. It then checks the playlist, title,
 * player URI and the study record sent when a video completes. Intents are captured by an
 * Instrumentation monitor that parcels each one at start, so their extras reflect the moment of
 * startActivity. The monitor is added before each test and removed after it.
 */
package com.belrefen.cpa.course;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.activity.NewClassVideoActivityCpaV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a catalog's lessons. */
public class LessonPlaybackTest extends CourseScreens {
    /**
     * Every intent as the app hands it to startActivity, parcelled as a device copies it. The
     * catalog clears its playlist right after startActivity, and Robolectric records the intent
     * without copying that list.
     */
    private final List<Intent> handedOver = new ArrayList<>();
    /**
     * Each intent is written to a parcel and read back into a new Intent. This copies its extras,
     * including the playlist, before the catalog can clear them.
     */
    private final Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
        @Override
        public Instrumentation.ActivityResult onStartActivity(Intent intent) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // Rewinds the parcel so createFromParcel reads from the start of what was just
            // written.
            parcel.setDataPosition(0);
            handedOver.add(Intent.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return null; // and start it as usual
        }
    };

    @Before
    public void watchStarts() {
        ShadowInstrumentation.getInstrumentation().addMonitor(monitor);
    }

    @After
    public void stopWatching() {
        // Removing the monitor stops it from recording starts in later tests on the same
        // Instrumentation.
        ShadowInstrumentation.getInstrumentation().removeMonitor(monitor);
    }

    /**
     * Throws if nothing has been started yet, so callers use it only after a tap that must start
     * an activity.
     */
    private Intent lastHandedOver() {
        return handedOver.get(handedOver.size() - 1);
    }

    /**
     * Checks that a bought course's lesson plays in a playlist of its chapter and that switching
     * lessons moves the 学习中 state. Also checks that finishing a video records it and updates the
     * catalog.
     */
    @Test
    public void aBoughtLessonPlaysWithItsChapterAndIsRecordedOncePlayedToTheEnd() throws Exception {
        NewClassDetailActivityCopy detail = openGoods(0); // 101, bought
        row(catalog(detail), "会计信息质量要求").performClick();
        // Index 1 is the tapped lesson's position among the three entries of its chapter.
        assertEquals("1", lastHandedOver().getStringExtra("index"));
        NewClassVideoActivityCpaV2 video = launch(NewClassVideoActivityCpaV2.class, lastHandedOver());
        RecyclerView playlist = list(video.getWindow().getDecorView(), R.id.recyclerView_video);
        // texts gives the title and then the state for each of the three entries.
        assertEquals(Arrays.asList("1-1 会计基本假设与会计基础", "未学习", "1-2 会计信息质量要求", "学习中", "1-3 本章讲义", "未学习"),
                texts(playlist));
        assertEquals("会计信息质量要求", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(video.findViewById(R.id.lin_live_code)).contains("添加班主任微信"));
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals("https://video.example/kj-1-2.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Tapping entry 0 switches the player to lesson 1-1 and moves the 学习中 state to it.
        tapRow(playlist, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("1-1 会计基本假设与会计基础", "学习中", "1-2 会计信息质量要求", "未学习", "1-3 本章讲义", "未学习"),
                texts(playlist));
        assertEquals("https://video.example/kj-1-1.mp4", player.getVideoURIString());

        // Calls the completion listener directly, as the video reaching its end would.
        player.getOnCompletionListener().onCompletion(null);
        await(() -> server.studyRecord(PHONE, "101", "10101") != null);
        // Status 2 is the value the server holds for lesson 10101 once it has been played through.
        assertEquals("2", server.studyRecord(PHONE, "101", "10101").getString("status"));
        await(() -> state(row(catalog(detail), "会计基本假设与会计基础")).equals("已学完"));
        assertEquals("未学习", state(row(catalog(detail), "会计信息质量要求")));
    }

    /**
     * Checks that an unbought course refuses locked lessons and plays a trial lesson in a playlist
     * of trial lessons only.
     */
    @Test
    public void anUnboughtCourseOffersItsTrialLessonsAloneAndLocksTheRest() throws Exception {
        NewClassDetailActivityCopy detail = openGoods(2); // 103, not bought
        View locked = row(catalog(detail), "财务报表分析的方法");
        assertEquals("lock", state(locked));
        int starts = handedOver.size();
        locked.performClick();
        // Neither the monitor nor Robolectric saw a start for the locked row.
        assertEquals(starts, handedOver.size());
        assertNull(started(detail));

        View trial = row(catalog(detail), "财务管理目标");
        assertEquals("可试看", state(trial));
        trial.performClick();
        // The index is 0 although the lesson is 1-2, because the playlist handed over holds only
        // the trial lesson, as the next assertions show.
        assertEquals("0", lastHandedOver().getStringExtra("index"));
        NewClassVideoActivityCpaV2 video = launch(NewClassVideoActivityCpaV2.class, lastHandedOver());
        assertEquals(Arrays.asList("1-2 财务管理目标", "学习中"), texts(video.findViewById(R.id.recyclerView_video)));
        assertEquals("https://video.example/cg-1-2.mp4", shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }
}
