/*
 * Drives the super-student share list after a login through paging, the end of data, a pull to
 * refresh, opening a share and the customer-service button. The reload-panel and failed-page cases
 * reuse scenarios shared through ListScreenTest.
 */
package com.belrefen.cpa.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.SuperStudentShareActivityCpaV2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The super-student share list, opened (no extras) from the home menu's 学霸分享. */
public class SuperStudentShareTest extends ListScreenTest {

    @Test
    public void pagesThroughTheSharesAndOpensThem() throws Exception {
        logIn("13800000001");
        SuperStudentShareActivityCpaV2 activity = launch(SuperStudentShareActivityCpaV2.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView_share);
        View refresh = activity.findViewById(R.id.smartRefreshLayout);
        // The first page fills ten rows before anything is asserted.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(activity, list, 0)).contains("一次过六科：在职宝妈的注会备考时间表"));
        assertEquals(View.VISIBLE, row(activity, list, 0).findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, row(activity, list, 3).findViewById(R.id.iv_pic).getVisibility()); // empty litpic

        // Page 2 adds four rows, so ten plus four gives fourteen, the same total later passed to
        // the shared failed-page scenario.
        scrollToEnd(activity, list);
        await(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(activity, list); // page 3 answers 201 没有更多数据: loading ends for good
        await(() -> texts(activity.findViewById(R.id.footer)).contains("没有更多数据了"));
        pullToRefresh(activity, list, refresh); // starts over at page 1
        await(() -> list.getAdapter().getItemCount() == 10);

        // Row 1, the second share, must start HomeWebViewActivityCpaV2 with that share's url, its
        // title and the from tag xuebafenxiang.
        tapRow(activity, list, 1);
        Intent item = started(activity);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), item.getComponent().getClassName());
        assertEquals("https://api.example/page/xueba-1002.html", item.getStringExtra("url"));
        assertEquals("会计98分：我是怎样啃下长投和合并报表的", item.getStringExtra("title"));
        assertEquals("xuebafenxiang", item.getStringExtra("from"));

        // The right-hand header button must open the customer-service page in the same web
        // activity, titled 客服.
        Intent service = tapUntilUrl(activity, activity.findViewById(R.id.lin_right));
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), service.getComponent().getClassName());
        assertEquals("https://api.example/page/kefu.html", service.getStringExtra("url"));
        assertEquals("客服", service.getStringExtra("title"));
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheReloadPanelWhichRetries() throws Exception {
        // The shared scenario is given the screen class, the backend list key xueba and the list's
        // view id.
        reloadPanelRetries(SuperStudentShareActivityCpaV2.class, "xueba", R.id.recyclerView_share);
    }

    @Test
    public void aFailedPageIsAskedAgainAndEveryRefreshEnds() throws Exception {
        // 14 matches the row count reached above after two loads on this screen, ten plus four.
        failedPageIsAskedAgainAndEveryRefreshEnds(SuperStudentShareActivityCpaV2.class, "xueba", R.id.recyclerView_share, 14);
    }
}
