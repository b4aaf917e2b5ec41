/*
 * Seeds the splash ad on the backend, opens the splash with SplashTest's helpers, taps the ad, and
 * checks which screen the tap starts. tapAd waits for the ad, clicks it and returns the next
 * started intent, or null when nothing opened. The first test moves the splash through its
 * lifecycle by hand to show that the tap halts the 5 s countdown and that coming back starts a 2 s
 * one. The second test walks the jump types through a case table.
 */
package com.belrefen.cpa.splash;

import android.content.Intent;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.AllClassActivityCpaV2;
import com.belrefen.cpa.activity.BannerWebViewActivityCpaV2;
import com.belrefen.cpa.activity.BroadcastActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.QuestionBankHomeActivityCpaV2;
import com.belrefen.cpa.activity.RequestInfoActivityCpaV2;
import com.belrefen.cpa.activity.SplashActivityCpaV2;
import com.belrefen.cpa.activity.SuperStudentShareActivityCpaV2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static com.belrefen.cpa.splash.SplashTest.awaitAd;
import static com.belrefen.cpa.splash.SplashTest.idleFor;
import static com.belrefen.cpa.splash.SplashTest.openSplash;
import static com.belrefen.cpa.splash.SplashTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tap on the splash ad opens its target; coming back counts 2 s to the main screen. */
public class SplashAdTapTest extends BackendTest {

    /** Puts the ad on the backend with this jump type and url (a screen code for jump type 2). */
    private static void seedAd(String jumpType, String url) throws Exception {
        // Changes the seeded ad object in place. Each call overwrites all four fields, so one case
        // never carries over values from the previous case.
        server.seed().getJSONObject("splash_ad").put("jump_type", jumpType).put("url", url)
                .put("description", "备考季").put("wx_appid", "gh_0123456789ab");
    }

    /** Opens the splash, waits for the ad and taps it; answers the screen it started. */
    private static Intent tapAd(ActivityController<SplashActivityCpaV2> splash) throws Exception {
        awaitAd(splash.get());
        splash.get().findViewById(R.id.iv_ad).performClick();
        return started(splash.get());
    }

    @Test
    public void adTapStopsTheCountdownAndComingBackCountsTwoSecondsToMain() throws Exception {
        logIn("13800000011");
        seedAd("1", "https://api.example/page/ad.html");
        ActivityController<SplashActivityCpaV2> splash = openSplash();
        Intent web = tapAd(splash);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), screen(web));
        assertEquals("https://api.example/page/ad.html", web.getStringExtra("url"));
        assertEquals("备考季", web.getStringExtra("title"));
        // Stopping the splash stands for leaving it for the opened page. The 6 s idle outlasts the
        // 5 s countdown, so any countdown still running would have opened a screen by then.
        splash.pause().stop();
        idleFor(6000);
        assertNull("the tap stopped the countdown", started(splash.get()));
        assertFalse(splash.get().isFinishing());

        splash.restart().resume();
        idleFor(0); // the first tick
        TextView skip = splash.get().findViewById(R.id.tv_skip);
        // The return restarts the count at 2 s, not at what was left of the 5 s count.
        assertEquals("跳过 2 s", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 1 s", skip.getText().toString());
        // Nothing is started after 1 s; the main screen opens at 2 s and the splash finishes.
        assertNull(started(splash.get()));
        idleFor(1000);
        assertEquals(MainActivityCpaV2.class.getName(), screen(started(splash.get())));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void adTapOpensByJumpType() throws Exception {
        logIn("13800000012");
        // Each case lists a jump type, a url field and the expected screen. Type 3 opens the
        // banner page. For type 2 the url field holds a screen code; codes 2 to 6 each lead to a
        // different screen.
        Object[][] cases = {
                {"3", "https://api.example/page/banner.html", BannerWebViewActivityCpaV2.class},
                {"2", "2", BroadcastActivityCpaV2.class},
                {"2", "3", RequestInfoActivityCpaV2.class},
                {"2", "4", SuperStudentShareActivityCpaV2.class},
                {"2", "5", AllClassActivityCpaV2.class},
                {"2", "6", QuestionBankHomeActivityCpaV2.class},
        };
        for (Object[] c : cases) {
            seedAd((String) c[0], (String) c[1]);
            // Each case gets a fresh splash, so an earlier tap does not affect the next one.
            Intent next = tapAd(openSplash());
            assertEquals(c[0] + "/" + c[1], ((Class<?>) c[2]).getName(), screen(next));
            // Only the type-3 web case is checked for url and title extras.
            if (c[0].equals("3")) {
                assertEquals(c[1], next.getStringExtra("url"));
                assertEquals("备考季", next.getStringExtra("title"));
            }
        }

        // 4: the WeChat mini program; WeChat is not installed here, so the SDK refuses and no screen opens.
        seedAd("4", "pages/index?from=app");
        // Clears the log so that only lines from this tap are searched.
        ShadowLog.clear();
        // No screen starts for this jump type, so tapAd returns null.
        assertNull(tapAd(openSplash()));
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A line under the SDK's tag that mentions sendReq shows the request was made even
            // though it was refused.
            asked |= item.tag.startsWith("MicroMsg.SDK") && item.msg.contains("sendReq");
        }
        assertTrue("the mini program was asked for", asked);
    }
}
