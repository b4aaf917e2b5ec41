/*
 * Checks the question-bank tab, tag3. It shows the subject and percentage from the seeded tiku
 * data, and each of three entries opens a web page and reports a behaviour hit. A swipe refresh
 * fetches the percentage again.
 */
package com.belrefen.cpa.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TiKuTabTest extends BackendTest {

    @Test
    public void showsTheSubjectAndProgressAndEachEntryOpensItsPageAndIsRecorded() throws Exception {
        logIn("13800000005");
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCpaV2.class));
        main.findViewById(R.id.lin_answer).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("tag3").getView();
        TextView subject = tab.findViewById(R.id.tv_title), percent = tab.findViewById(R.id.tv_percent);
        JSONObject tiku = server.seed().getJSONObject("tiku");
        // The seeded percent of 36 shows with a percent sign.
        await(() -> "36%".equals(percent.getText().toString()));
        assertEquals(tiku.getString("subject"), subject.getText().toString());

        int[] entries = {R.id.tv_ct, R.id.tv_sc, R.id.lin_chapter};
        // Each row holds the behaviour key, the title expected on the web page and the seed field
        // holding its url, in the same order as entries.
        String[][] expected = {{"wrong", "错题", "wrong_url"}, {"collect", "收藏", "collect_url"}, {"chapter", "章节练习", "chapter_url"}};
        for (int i = 0; i < 3; i++) {
            tab.findViewById(entries[i]).performClick();
            Intent page = started(main);
            assertEquals(HomeWebViewActivityCpaV2.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[i][1], page.getStringExtra("title"));
            assertEquals(tiku.getString(expected[i][2]), page.getStringExtra("url"));
            String counter = "behavior|tiku|" + expected[i][0];
            // Each key must count exactly one hit, as each entry is tapped once.
            await(() -> server.count(counter) == 1);
        }

        // pulling the page down reloads it
        tiku.put("percent", "52");
        try {
            SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefreshLayout);
            // The seed's percent was changed from 36 to 52 first, so seeing 52% shows the refresh
            // went back to the server; the spinner must then be off.
            pullToRefresh(swipe);
            await(() -> "52%".equals(percent.getText().toString()));
            assertFalse(swipe.isRefreshing());
        } finally {
            tiku.put("percent", "36");
        }
    }
}
