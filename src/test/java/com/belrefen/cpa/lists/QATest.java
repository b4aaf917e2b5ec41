/*
 * Drives the Q&A list against the seeded server: it logs in, pages through the questions,
 * refreshes, opens a question and the service page, and checks the extras each one carries. The
 * other two tests run ListScreenTest's shared reload and failure scenarios on the "wenda" seed key
 * and this screen's list id.
 */
package com.belrefen.cpa.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.RequestInfoActivityCpaV2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Q&A list (QAFragmentCpaV2 in RequestInfoActivityCpaV2, opened from the home menu's 资料问答). */
public class QATest extends ListScreenTest {

    @Test
    public void pagesThroughTheQuestionsAndOpensThem() throws Exception {
        logIn("13800000002");
        RequestInfoActivityCpaV2 activity = launch(RequestInfoActivityCpaV2.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView_qa);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(activity, list, 0)).contains("注会报名需要什么学历条件？"));

        scrollToEnd(activity, list);
        // Page 2 adds three questions: 10 + 3 = 13.
        await(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(activity, list); // page 3 answers 201 没有更多数据: loading ends for good
        await(() -> texts(activity.findViewById(R.id.footer)).contains("没有更多数据了"));
        pullToRefresh(activity, list, activity.findViewById(R.id.smartRefreshLayout));
        // A refresh replaces both pages with the first page alone.
        await(() -> list.getAdapter().getItemCount() == 10);

        // Rows react to touches rather than performClick, so tapRow dispatches a real tap on a
        // laid-out row.
        tapRow(activity, list, 1);
        Intent item = started(activity);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), item.getComponent().getClassName());
        assertEquals("https://api.example/page/wenda-2002.html", item.getStringExtra("url"));
        assertEquals("注会专业阶段和综合阶段有什么区别？", item.getStringExtra("title"));
        assertEquals("wenda", item.getStringExtra("from"));

        // The service button's url is fetched in the background, so the click repeats until the
        // started intent carries it.
        Intent service = tapUntilUrl(activity, activity.findViewById(R.id.iv_right));
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), service.getComponent().getClassName());
        assertEquals("https://api.example/page/kefu.html", service.getStringExtra("url"));
        assertEquals("客服", service.getStringExtra("title"));
    }

    @Test
    public void aFailedOrEmptyFirstPageShowsTheReloadPanelWhichRetries() throws Exception {
        reloadPanelRetries(RequestInfoActivityCpaV2.class, "wenda", R.id.recyclerView_qa);
    }

    @Test
    public void aFailedPageIsAskedAgainAndEveryRefreshEnds() throws Exception {
        // 13 is the count once page 2 is in, the same as in the paging test.
        failedPageIsAskedAgainAndEveryRefreshEnds(RequestInfoActivityCpaV2.class, "wenda", R.id.recyclerView_qa, 13);
    }
}
