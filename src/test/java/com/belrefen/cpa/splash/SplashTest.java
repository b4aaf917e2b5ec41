package com.belrefen.cpa.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.PreLoginActivityCpaV2;
import com.belrefen.cpa.activity.SplashActivityCpaV2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the splash's intro to the screen the backend's answer leads to. */
public class SplashTest extends BackendTest {

    /** Launches the splash as the launcher does and plays its intro to the end, which asks for the ad. */
    static ActivityController<SplashActivityCpaV2> openSplash() throws Exception {
        ActivityController<SplashActivityCpaV2> splash = Robolectric.buildActivity(SplashActivityCpaV2.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        LottieAnimationView intro = splash.get().findViewById(R.id.animation_view);
        await(() -> intro.getComposition() != null);
        for (int frame = 0; frame < 200 && intro.isAnimating(); frame++) idleFor(16);
        assertFalse("the intro ends", intro.isAnimating());
        return splash;
    }

    /** Waits for the ad and its skip label; the first tick shows 5. Picasso's fit() waits for a layout frame. */
    static TextView awaitAd(SplashActivityCpaV2 splash) throws Exception {
        TextView skip = splash.findViewById(R.id.tv_skip);
        awaitFrames(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
        assertEquals("跳过 5 s", skip.getText().toString());
        return skip;
    }

    /** await, letting frames run: layout passes need the clock to move. */
    static void awaitFrames(Callable<Boolean> condition) throws Exception {
        await(() -> {
            idleFor(16);
            return condition.call();
        });
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loggedInAdCountsDownThenMainScreenWithFiveTabs() throws Exception {
        logIn("13800000001");
        SplashActivityCpaV2 splash = openSplash().get();
        TextView skip = awaitAd(splash);
        idleFor(1000);
        assertEquals("跳过 4 s", skip.getText().toString());
        assertNull(started(splash));
        idleFor(4000);
        Intent main = started(splash);
        assertEquals(MainActivityCpaV2.class.getName(), screen(main));
        assertTrue(splash.isFinishing());

        MainActivityCpaV2 home = launch(MainActivityCpaV2.class, main);
        assertEquals(Arrays.asList("首页", "资讯", "题库", "课程", "我的"),
                texts((View) home.findViewById(R.id.lin_homepage).getParent()));
    }

    @Test
    public void skipOpensTheMainScreenAtOnceAndOnlyOnce() throws Exception {
        logIn("13800000002");
        SplashActivityCpaV2 splash = openSplash().get();
        awaitAd(splash).performClick();
        assertEquals(MainActivityCpaV2.class.getName(), screen(started(splash)));
        assertTrue(splash.isFinishing());
        idleFor(6000);
        assertNull("the stopped countdown opens nothing more", started(splash));
    }

    @Test
    public void leavingTheSplashAndComingBackOpensTheNextScreenOnce() throws Exception {
        // Home during the countdown, back before its end: only the 2 s countdown of the return runs.
        logIn("13800000004");
        ActivityController<SplashActivityCpaV2> home = openSplash();
        TextView skip = awaitAd(home.get());
        home.pause().stop().restart().resume();
        idleFor(0);
        assertEquals("跳过 2 s", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 1 s", skip.getText().toString());
        idleFor(1000);
        assertEquals(MainActivityCpaV2.class.getName(), screen(started(home.get())));
        idleFor(5000);
        assertNull("the first countdown opens nothing more", started(home.get()));

        // Back during the countdown: the closed splash opens nothing.
        ActivityController<SplashActivityCpaV2> back = openSplash();
        awaitAd(back.get());
        back.get().finish();
        back.pause().stop().destroy();
        idleFor(6000);
        assertNull(started(back.get()));

        // Home before the ad, as a guest: no countdown on return, the answer leads to pre-login only.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                .edit().remove("token").commit();
        ActivityController<SplashActivityCpaV2> early = openSplash();
        early.pause().stop().restart().resume();
        await(() -> early.get().isFinishing());
        assertEquals(PreLoginActivityCpaV2.class.getName(), screen(started(early.get())));
        idleFor(3000);
        assertNull(started(early.get()));
    }

    @Test
    public void answersWithoutAnAdRouteByLogin() throws Exception {
        // 201, no ad: straight to the main screen.
        logIn("13800000003");
        server.setSplashAd(false);
        SplashActivityCpaV2 splash = openSplash().get();
        await(() -> splash.isFinishing());
        assertEquals(MainActivityCpaV2.class.getName(), screen(started(splash)));
        assertEquals(View.GONE, splash.findViewById(R.id.iv_ad).getVisibility());
        server.setSplashAd(true);

        // An ad whose picture does not load: the main screen too.
        JSONObject ad = server.seed().getJSONObject("splash_ad");
        String file = ad.getString("file");
        ad.put("file", "https://img.example/no-such-picture");
        try {
            SplashActivityCpaV2 broken = openSplash().get();
            awaitFrames(() -> broken.isFinishing());
            assertEquals(MainActivityCpaV2.class.getName(), screen(started(broken)));
        } finally {
            ad.put("file", file);
        }

        // 202, an unknown token, then none: the pre-login screen.
        for (String token : new String[]{"not-a-token", null}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS)
                    .edit().putString("token", token).commit();
            SplashActivityCpaV2 guest = openSplash().get();
            await(() -> guest.isFinishing());
            assertEquals(PreLoginActivityCpaV2.class.getName(), screen(started(guest)));
        }
    }
}
