/*
 * Drives the order list screen reached from the Mine tab against the seeded backend. openOrders
 * taps the Mine row and launches the screen that the tap started. firstPage waits until the first
 * page has been bound. Tests read rows through the inherited row helper, which scrolls a position
 * into view before taking its holder, and state reads a row's pay-button label. Tests that replace
 * the server's "orders" seed save the array first and put it back in a finally block, so the seed
 * is restored even when an assertion fails.
 */
package com.belrefen.cpa.mine;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.MyOrderActivityCpaV2;
import com.belrefen.cpa.activity.OrderDetailActivityCpaV2;
import com.belrefen.cpa.activity.OrderDetailPayActivityCpaV2;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's 我的订单 and the two order screens it leads to. */
public class OrdersTest extends MineTab {

    /**
     * Two steps are needed: tapMineRow only checks and returns the intent the Mine tab started,
     * and launch turns that intent into a live order screen.
     */
    private static MyOrderActivityCpaV2 openOrders() {
        return launch(MyOrderActivityCpaV2.class, tapMineRow(R.id.rel_my_order, MyOrderActivityCpaV2.class));
    }

    /**
     * Polls with await instead of asserting once, because the page arrives from the backend
     * asynchronously. A full page is 10 rows here, as the later load-more step (10, then 15)
     * shows.
     */
    private static RecyclerView firstPage(MyOrderActivityCpaV2 orders) throws Exception {
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void ordersLoadPageByPageEndAndRefresh() throws Exception {
        RecyclerView list = firstPage(openOrders());
        View first = row(list, 0);
        // texts yields the row's texts in view order: order number, order time, goods name,
        // original price, deal price, then the state label.
        assertEquals(Arrays.asList("订单编号：CPA202505281000", "2025-05-28 09:00:00", "2025注会会计精品班", "¥2980.00", "¥1980.00", "已完成"),
                texts(first));
        // the deal price: "¥" and its last two characters enlarged
        Spanned deal = (Spanned) ((TextView) first.findViewById(R.id.tv_deal_price)).getText();
        // Each enlarged span is recorded as "start-end" so the comparison does not depend on span
        // order. For "¥1980.00", "0-1" covers "¥" and "6-8" covers the last "00" (indices 6 and
        // 7).
        Set<String> enlarged = new HashSet<>();
        for (AbsoluteSizeSpan span : deal.getSpans(0, deal.length(), AbsoluteSizeSpan.class)) {
            assertEquals(40, span.getSize());
            enlarged.add(deal.getSpanStart(span) + "-" + deal.getSpanEnd(span));
        }
        assertEquals(new HashSet<>(Arrays.asList("0-1", "6-8")), enlarged);
        // the picture, fitted to the view, replaces the 48dp placeholder (Picasso batches its deliveries)
        ImageView pic = first.findViewById(R.id.iv_pic);
        // Each poll advances the main looper by 200 ms so batched image deliveries can run. The
        // condition holds only once the drawable's bitmap matches the view's size, which means the
        // fitted picture has replaced the placeholder.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Bitmap shown = ((RoundedDrawable) pic.getDrawable()).getSourceBitmap();
            return shown.getWidth() == pic.getWidth() && shown.getHeight() == pic.getHeight();
        });
        // In this seed, row 1 is an unpaid order and row 5 a closed one; their tv_pay label reads
        // as the order state.
        assertEquals("立即支付", state(list, 1));
        assertEquals("已关闭", state(list, 5));

        // reaching the end loads page 2 (5 more); page 3 answers 暂无数据, which ends loading
        list.scrollBy(0, 100000);
        // 15 rows means the 10 of page 1 plus the 5 of page 2.
        await(() -> list.getAdapter().getItemCount() == 15);
        // The second scroll reaches the end again and asks for page 3. Its empty answer shows the
        // footer text instead of adding rows.
        list.scrollBy(0, 100000);
        TextView footer = ((View) list.getParent()).findViewById(R.id.footer);
        await(() -> footer.isShown() && footer.getText().toString().equals("没有更多数据了"));
        // An unchanged count confirms that page 3 added nothing.
        assertEquals(15, list.getAdapter().getItemCount());

        // pulling down at the top starts over at page 1
        list.scrollToPosition(0);
        // Lets the scroll to the top lay out before the drag, so the drag starts at the top of the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        drag((View) list.getParent(), 100, 20, 300);
        // The count dropping back to 10 shows that the refresh replaced the 15 rows with page 1
        // instead of adding to them.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("已完成", state(list, 0));
    }

    @Test
    public void emptyFirstPageShowsReloadPanel() throws Exception {
        // The original array is kept so that both the retry and the finally block can put it back.
        JSONArray orders = server.seed().getJSONArray("orders");
        server.seed().put("orders", new JSONArray());
        try {
            MyOrderActivityCpaV2 screen = openOrders();
            View reload = screen.findViewById(R.id.rel_default_reload);
            await(reload::isShown);
            // Restored before the tap, so the retry gets a full first page.
            server.seed().put("orders", orders);
            reload.performClick();
            firstPage(screen);
            assertEquals(View.GONE, reload.getVisibility());
        } finally {
            // Restores the seed again in case an assertion failed before the earlier restore ran.
            server.seed().put("orders", orders);
        }
    }

    @Test
    public void unpaidOrderOpensPayScreenWhichOpensPayUrl() throws Exception {
        MyOrderActivityCpaV2 orders = openOrders();
        row(firstPage(orders), 1).performClick(); // CPA202505271001, unpaid
        OrderDetailPayActivityCpaV2 pay = launch(OrderDetailPayActivityCpaV2.class, opened(orders, OrderDetailPayActivityCpaV2.class));
        // containsAll checks the pay screen's texts without depending on their order or on other
        // texts on the screen.
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("2025注会经济法精品班",
                "¥1980.00    原价：¥2980.00", "课程分类：精品班\n订单编号：CPA202505271001\n下单时间：2025-05-27 10:07:13")));

        pay.findViewById(R.id.tv_pay).performClick();
        WebView web = launch(HomeWebViewActivityCpaV2.class, opened(pay, HomeWebViewActivityCpaV2.class)).findViewById(R.id.webView);
        // The pay page's URL carries the order number as order_sn.
        assertEquals("https://api.example/page/pay.html?order_sn=CPA202505271001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void paidAndClosedOrdersOpenDetailWithPayMethodAndTimes() throws Exception {
        MyOrderActivityCpaV2 orders = openOrders();
        RecyclerView list = firstPage(orders);
        row(list, 5).performClick(); // closed
        // opened takes the closed row's start first, so the next call sees the start from the paid
        // row.
        opened(orders, OrderDetailActivityCpaV2.class);
        row(list, 0).performClick(); // paid
        OrderDetailActivityCpaV2 detail = launch(OrderDetailActivityCpaV2.class, opened(orders, OrderDetailActivityCpaV2.class));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("2025注会会计精品班", "¥1980.00    原价：¥2980.00",
                "订单编号：CPA202505281000\n支付方式：微信支付\n下单时间：2025-05-28 09:00:00\n支付时间：2025-05-28 09:00:30")));
    }

    @Test
    public void aFailedPageAndEveryRefreshEnd() throws Exception {
        JSONArray orders = server.seed().getJSONArray("orders");
        try {
            MyOrderActivityCpaV2 screen = openOrders();
            RecyclerView list = firstPage(screen);
            View refresh = (View) list.getParent(), header = screen.findViewById(R.id.header);
            TextView footer = screen.findViewById(R.id.footer);
            // A plain string in place of the array makes the next page request fail.
            server.seed().put("orders", "down");
            list.scrollBy(0, 100000); // page 2 fails
            awaitLoadMoreFailed(footer);
            // Restored before the pull-down, so the refresh can load page 1.
            server.seed().put("orders", orders);

            // Scrolls back to row 0 so the drag pulls at the top of the list.
            row(list, 0);
            drag(refresh, 100, 20, 300);
            // Scrolling while the refresh is in flight must not keep the refresh from ending with
            // a full page of 10.
            list.scrollBy(0, 300); // before page 1 is back
            await(() -> list.getAdapter().getItemCount() == 10);

            // An empty array makes the next refreshed page 1 answer with no data.
            server.seed().put("orders", new JSONArray());
            row(list, 0);
            drag(refresh, 100, 20, 300); // 暂无数据 on page 1
            await(() -> screen.findViewById(R.id.rel_default_reload).isShown());
            // The header hiding shows that the refresh ends on an empty answer too, not only on a
            // full page.
            await(() -> !header.isShown());
        } finally {
            server.seed().put("orders", orders);
        }
    }

    @Test
    public void anOrderWhoseGoodsAreGoneIsListedWithTheRest() throws Exception {
        JSONArray orders = server.seed().getJSONArray("orders");
        // Copies the first order through its JSON text, so setting goods_id to "gone" leaves the
        // seeded original unchanged.
        JSONArray withGone = new JSONArray().put(new JSONObject(orders.getJSONObject(0).toString()).put("goods_id", "gone"));
        // The original orders follow the copy, so the list gains one order at the front.
        for (int i = 0; i < orders.length(); i++) withGone.put(orders.get(i));
        server.seed().put("orders", withGone);
        try {
            // Row 1 holds the original first order. Its completed state shows that the orders
            // after the one with missing goods are still listed.
            assertEquals("已完成", state(firstPage(openOrders()), 1));
        } finally {
            server.seed().put("orders", orders);
        }
    }

    /**
     * Order rows reuse tv_pay as their state label.
     */
    private static String state(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_pay)).getText().toString();
    }
}
