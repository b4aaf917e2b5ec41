package cpa.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.activity.SplashActivityCpaV2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: starts the backend stand-in, launches the launcher activity under
 * Robolectric with cpa.api pointed at it, as a new user, and prints each screen it reaches.
 */
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivityCpaV2.class, intent).setup().get();
        for (int step = 0; step < 5; step++) {
            Intent next = null;
            for (int i = 0; i < 80 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = started(screen);
                Thread.sleep(20);
            }
            print(screen);
            if (next == null) break;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen " + screen.getClass().getSimpleName() + ": "
                + texts(screen.getWindow().getDecorView()));
    }
}
