/*
 * Drives the orders screen end to end against the test server. Each test creates orders in the
 * server's store, logs in, opens the orders screen from MainUI, and then reads the texts of one
 * tab's list or follows the screen that a row starts. The helpers reach a tab's RecyclerView
 * through the ViewPager's fragment adapter. Because the lists fill asynchronously, the helpers
 * wait until an expected text is shown before reading. Every read of server.store() is made while
 * holding the store's monitor, and results are checked both on screen and in the stored order,
 * code and coupon rows.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.adapters.OrderAdapter;
import com.norrilia.app.xlyz.api.OrderApi;
import com.norrilia.app.xlyz.fragment.OrderFragment;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.OrdersUI;
import com.norrilia.app.xlyz.gui.PayWayUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.OrderInfoUI;
import com.wl.net.manmager.RetrofitManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My orders (all, awaiting payment, in use), their rows (pay, details, album, cancel) and an order's details. */
public class OrdersTest extends AlbumBase {

    @Test
    public void ordersAreListedPerTabAndTheirRowsOpenPaymentAndTheAlbum() throws Exception {
        // One order stays unpaid and one is marked paid before login, so the all tab shows both,
        // while each of the other two tabs shows only its own.
        String unpaid = newOrder("3", "AL004", 1, null);
        server.markOrderPaid(newOrder("3", "AL005", 1, null));
        loginAs("13800000003");
        OrdersUI orders = myOrders("我的订单");
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(root(orders)).containsAll(Arrays.asList("全部", "待付款", "使用中")));
        // The wait is on one name only; the assertion then checks both orders' names, states,
        // totals and buttons in that same read.
        List<String> all = shown(orders, 0, "故宫深处");
        assertTrue(all.toString(), all.containsAll(Arrays.asList("重庆城市记忆", "等待付款", "共1份 合计：￥19.90", "取消订单", "立即支付",
                "故宫深处", "使用中", "共1份 合计：￥12.00")));

        tab(orders, "待付款");
        assertEquals(1, pager.getCurrentItem());
        List<String> awaiting = shown(orders, 1, "重庆城市记忆");
        assertFalse(awaiting.contains("故宫深处"));
        tab(orders, "使用中");
        List<String> inUse = shown(orders, 2, "故宫深处");
        assertTrue(inUse.containsAll(Arrays.asList("故宫深处", "购买", "中国、北京")));
        assertFalse(inUse.contains("重庆城市记忆"));
        assertFalse(inUse.contains("立即支付"));

        // the album's name opens the album; paying again goes to Alipay, which cannot complete here
        tap(list(orders, 1), "重庆城市记忆");
        // The album screen is only checked as a started intent carrying the unpaid order's album
        // code in its code extra; it is never launched.
        Intent album = nextStarted(orders);
        assertEquals(AlbumUI.class.getName(), album.getComponent().getClassName());
        assertEquals("AL004", album.getStringExtra("code"));
        tap(list(orders, 1), "立即支付");
        PayWayUI pay = follow(orders);
        // The confirm button's text carries the unpaid order's total, ￥19.90, the same total its
        // row showed.
        tap(root(pay), "确认支付￥19.90");
        // Payment cannot finish in the test, so any toast other than the success one counts as its
        // outcome.
        waitFor(() -> lastToast() != null);
        assertNotEquals("支付成功", lastToast());
        synchronized (server.store()) {
            assertEquals(5, server.store().find("orders", "order_number", unpaid).get("order_status").getAsInt());
        }
    }

    @Test
    public void cancellingMovesAnOrderOutOfAwaitingPaymentAndGivesItsCouponBack() throws Exception {
        // The coupon id passed here is the one whose is_use flag is checked after the cancel.
        String number = newOrder("1", "AL002", 1, "1");
        loginAs("13800000001");
        // Entering through the awaiting-payment entry selects page 1 directly instead of the first
        // page.
        OrdersUI orders = myOrders("待付款");
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        // Waiting for the row's total, ￥4.90, makes sure the row exists before its cancel button
        // is tapped.
        shown(orders, 1, "共1份 合计：￥4.90");
        tap(list(orders, 1), "取消订单");
        assertTrue(texts(dialog()).contains("确认取消该订单？"));
        tap(dialog(), "确认");
        // Once the only awaiting order is gone, the tab shows its empty-list text.
        waitFor(() -> texts(list(orders, 1)).contains("暂无数据"));

        // A fresh orders screen from MainUI reloads the all tab, where the cancelled order shows
        // its cancelled state and no cancel button.
        List<String> all = shown(myOrders("我的订单"), 0, "订单取消");
        assertTrue(all.toString(), all.containsAll(Arrays.asList("山城往事", "订单取消")));
        assertFalse(all.contains("取消订单"));
        synchronized (server.store()) {
            assertEquals(6, server.store().find("orders", "order_number", number).get("order_status").getAsInt());
            assertEquals(0, server.store().find("coupons", "id", "1").get("is_use").getAsInt());
        }
    }

    /** The details of a guide's order of codes that a test marked paid: its codes, and who activated one. */
    @Test
    public void detailsShowTheCodesOfAPaidOrderAndWhoActivatedThem() throws Exception {
        // Two codes are bought in one order and marked paid, after which the store holds its codes
        // under that order number.
        String number = newOrder("2", "AL004", 2, null);
        server.markOrderPaid(number);
        String code;
        synchronized (server.store()) {
            // Only the first stored code is activated, so the details later show one of two codes
            // used.
            code = server.store().where("codes", "order_number", number).get(0).get("code").getAsString();
        }
        // Activation goes straight through the API, and toBlocking().first() waits for the answer,
        // so the store is changed before any screen loads.
        assertEquals("激活成功", RetrofitManager.getInstance().api(OrderApi.class).createAtivationAlbum(code, "1").toBlocking().first().msg);

        loginAs("13800000002");
        OrdersUI orders = myOrders("我的订单");
        final JsonObject paid = orderOf("2", "AL004");
        List<String> all = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject c : server.store().where("codes", "order_number", number)) all.add(c.get("code").getAsString());
        }
        // The row label joins every code with commas, e.g. codes A and B give "共2份 激活码：A,B"; the
        // row is found and tapped by that whole text.
        String codes = String.join(",", all);
        shown(orders, 0, "共2份 激活码：" + codes);
        tap(list(orders, 0), "共2份 激活码：" + codes);
        OrderInfoUI info = follow(orders);
        final View root = root(info);
        // The activator's phone shows only once the details have loaded, so the wait is on it
        // before all texts are read.
        waitFor(() -> texts(root).contains("使用手机：13800000001"));
        // Unit price ￥12.90 times quantity 2 gives the ￥25.80 total, and 1/2 counts one activated
        // code of two.
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("使用中（激活码：" + codes + "）", "重庆城市记忆",
                "单价：￥12.90", "数量：x2", "￥25.80", "1/2", "订单编号：" + paid.get("order_number").getAsString())));
        assertFalse(shown.contains("付款时间：-"));
        // the payment bar shows only while the order awaits payment
        assertEquals(View.GONE, ((View) info.findViewById(R.id.btn_submit).getParent()).getVisibility());
    }

    /** The list asks the server for ten orders a page, and for the next page once it is scrolled to its end. */
    @Test
    public void theListLoadsTheNextPageAtItsEnd() throws Exception {
        // Eleven orders exceed one page of ten, so at least one more page is needed.
        for (int i = 0; i < 11; i++) newOrder("2", "AL002", 1, null);
        final int total;
        synchronized (server.store()) {
            // The total is read from the store rather than assumed to be 11, so the last wait also
            // holds if the user already had orders.
            total = server.store().where("orders", "user_id", "2").size();
        }
        loginAs("13800000002");
        OrdersUI orders = myOrders("我的订单");
        final RecyclerView list = list(orders, 0);
        final OrderAdapter adapter = (OrderAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // Scrolling to the last loaded row is what asks for the next page; the wait passes once
        // every stored order is in the adapter.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == total);
    }

    /** Opens MainUI's My tab and taps the entry ("我的订单" or "待付款") that opens the orders. */
    private static OrdersUI myOrders(String entry) throws Exception {
        MainUI main = open(MainUI.class, new Intent());
        main.findViewById(R.id.r4).performClick();
        tap(root(main), entry);
        return follow(main);
    }

    /** Taps the tab with the name (a tab takes the tap itself, with no listener). */
    private static void tab(OrdersUI orders, String name) {
        ((View) withText(orders.findViewById(R.id.tab), name).getParent()).performClick();
    }

    /** The texts of the tab's list once it shows the text. */
    private static List<String> shown(OrdersUI orders, int tab, String text) throws Exception {
        // The wait's own read is not kept, so the texts are read again after it passes.
        waitFor(() -> texts(list(orders, tab)).contains(text));
        return texts(list(orders, tab));
    }

    /** The list of the tab at the position. */
    private static RecyclerView list(OrdersUI orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // The casts throw ClassCastException if the pager's adapter or the item at that position
        // is of another type; the fragment's binding gives its RecyclerView.
        return ((OrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab)).binding.recyclerView;
    }
}
