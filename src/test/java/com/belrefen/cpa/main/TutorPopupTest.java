/*
 * Tests the tutor popup, an UpdateDialog on the main screen. A launch with fromlogin shows it
 * while the seeded livecode has eject set, and its button reports a livecode hit and saves the
 * tutor card to the public Pictures folder. Without a login extra, or with eject 0, it opens only
 * from the home button. popup waits for the dialog and for Picasso to set the tutor's avatar, and
 * settle drains OkHttp and the main looper so a missing dialog is checked only after every answer.
 */
package com.belrefen.cpa.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.view.UpdateDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorPopupTest extends BackendTest {

    private static MainActivityCpaV2 main(String fromLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class);
        // A null argument leaves the fromlogin extra out, giving a plain launch.
        return launch(MainActivityCpaV2.class, fromLogin == null ? intent : intent.putExtra("fromlogin", fromLogin));
    }

    /** Waits until no request is in flight and every answer has been handled. */
    private static void settle() throws Exception {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.queuedCallsCount() == 0 && calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog popup() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView head = dialog.findViewById(R.id.iv_head);
        // Picasso hands finished loads over in 200 ms batches, on the shared (paused) clock
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return head.getDrawable() != null; // the tutor's avatar
        });
        return dialog;
    }

    private static int pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as zero pictures.
        return files == null ? 0 : files.length;
    }

    @Test
    public void afterALoginThePopupShowsAndItsButtonReportsAndSavesTheTutorCard() throws Exception {
        logIn("13800000002");
        // The storage permissions are granted so the card can be written to public storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main("login");
        Dialog dialog = popup();
        // Both counts are taken before the tap, so the wait checks for exactly one new report and
        // one new file.
        int before = pictures(), reported = server.count("livecode");

        dialog.findViewById(R.id.tv_btn).performClick();
        // Right after the tap, the button and the close text are invisible while the dialog itself
        // stays open.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_btn).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());
        await(() -> server.count("livecode") == reported + 1 && pictures() == before + 1);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutALoginOrWithoutEjectNothingPopsUpButTheHomeButtonOpensIt() throws Exception {
        logIn("13800000003");
        int reported = server.count("livecode");
        main(null);
        settle();
        // Without fromlogin no dialog is shown, even once every request has been answered.
        assertNull(ShadowDialog.getLatestDialog());

        JSONObject livecode = server.seed().getJSONObject("livecode");
        // With eject at 0, a login launch shows no popup either. The value goes back to 1 in
        // finally.
        livecode.put("eject", "0");
        try {
            MainActivityCpaV2 main = main("login");
            settle();
            assertNull(ShadowDialog.getLatestDialog());

            // The lav view on the home screen opens the popup on demand.
            main.findViewById(R.id.lav).performClick();
            Dialog dialog = popup();
            assertEquals(View.GONE, dialog.findViewById(R.id.giv_head).getVisibility());
            dialog.findViewById(R.id.tv_close).performClick();
            assertFalse(dialog.isShowing());
            // Opening and closing the popup by hand sends no livecode report.
            assertEquals(reported, server.count("livecode"));
        } finally {
            livecode.put("eject", "1");
        }
    }
}
