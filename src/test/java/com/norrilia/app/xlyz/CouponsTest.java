/*
 * Covers the coupon list reached from the My tab and the coupon rules applied while buying. The
 * first test creates an order on the server before logging in, so that the list shows a used
 * coupon that opens that order and its unpaid balance. The other two tests pick coupons on the buy
 * screen and read the resulting order and coupon rows from the server's store, which they lock
 * while reading. The row helper finds a coupon's data binding by the price its row shows.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.databinding.ItemCouponBinding;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.PayWayUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.BuyActiveUI;
import com.norrilia.app.xlyz.gui.home.OrderInfoUI;
import com.norrilia.app.xlyz.gui.my.CouponsUI;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** My coupons (from the My tab) and their rules when one is picked while buying. */
public class CouponsTest extends AlbumBase {

    @Test
    public void myCouponsShowTheirRulesAndAUsedOneOpensItsOrder() throws Exception {
        // This order exists before the list loads, so the ￥10 coupon appears as used and links to
        // it.
        newOrder("1", "AL004", 1, "2");
        loginAs("13800000001");
        MainUI main = open(MainUI.class, new Intent());
        main.findViewById(R.id.r4).performClick();
        tap(root(main), "我的优惠券");
        CouponsUI coupons = follow(main);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The list loads from the server, so the test polls until all four coupons (￥5, 80%, ￥3
        // and ￥10) are laid out.
        waitFor(() -> list.getChildCount() == 4);

        assertTrue(texts(row(list, "￥5").getRoot()).containsAll(Arrays.asList("分享返利优惠券", "全场通用，无门槛使用")));
        assertTrue(texts(row(list, "80%").getRoot()).contains("线下返利优惠券"));
        // past its end: greyed, marked expired, and nothing to tap
        ItemCouponBinding expired = row(list, "￥3");
        assertEquals(View.VISIBLE, expired.timeout.getVisibility());
        assertEquals(View.GONE, expired.btn.getVisibility());
        // spent on the order: it opens that order
        ItemCouponBinding used = row(list, "￥10");
        assertTrue(texts(used.getRoot()).containsAll(Arrays.asList("满￥15使用", "已使用", "查看订单")));
        tap(used.getRoot(), "查看订单");
        // The order page opens on top of the coupons screen, which stays open.
        assertFalse(coupons.isFinishing());
        OrderInfoUI info = follow(coupons);
        View root = root(info);
        waitFor(() -> texts(root).contains("等待付款"));
        List<String> shown = texts(root);
        // The list itself is the failure message, so a mismatch shows what was on screen; the
        // balance is 19.90 − 10.00 = 9.90.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("重庆城市记忆", "单价：￥19.90", "分享返利优惠", "-￥10.00", "￥9.90")));
        tap(root, "去支付");
        // Paying from the order page carries that balance, not the unit price.
        assertEquals("确认支付￥9.90", text(follow(info), R.id.btn_submit));
    }

    @Test
    public void aPercentCouponPickedWhileBuyingLeavesThatShareOfThePriceToPay() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("故宫深处", "AL005");
        tap(root(ui), "激活");
        tap(dialog(), "立即支付￥12.00激活");
        BuyActiveUI buy = follow(ui);
        // An 80% coupon leaves 12.00 × 0.8 = 9.60 to pay, a discount of 2.40.
        pickCoupon(buy, "80%");
        assertEquals("¥9.60", text(buy, R.id.real_price));
        assertTrue(texts(buy.findViewById(R.id.discount)).contains("-￥2.40"));
        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        tap(root(pay), "确认支付¥9.60");
        waitFor(() -> lastToast() != null);
        assertNotEquals("支付成功", lastToast());
        JsonObject order = orderOf("1", "AL005");
        assertEquals("9.60", order.get("actual_amount").getAsString());
        // coupon_price holds the amount taken off, not the coupon's rate.
        assertEquals("2.40", order.get("coupon_price").getAsString());
        synchronized (server.store()) {
            assertEquals(1, server.store().find("coupons", "id", "3").get("is_use").getAsInt());
        }
    }

    /**
     * Pricing on the buy screen uses the coupon as it was when picked, and the server checks it
     * again only when the order is placed.
     */
    @Test
    public void aCouponThatExpiredAfterItWasPickedIsRefused() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("山城往事", "AL002");
        tap(root(ui), "激活");
        tap(dialog(), "立即支付￥9.90激活");
        BuyActiveUI buy = follow(ui);
        // A ￥5 coupon on 9.90 leaves 4.90.
        pickCoupon(buy, "￥5");
        assertEquals("¥4.90", text(buy, R.id.real_price));
        synchronized (server.store()) {
            // The end time is moved into the past on the server after the coupon was picked, so
            // the screen still shows the discounted price.
            server.store().find("coupons", "id", "1").addProperty("end_time", System.currentTimeMillis() - 1);
        }
        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        tap(root(pay), "确认支付¥4.90");
        waitFor(() -> "优惠券已过期".equals(lastToast()));
        assertFalse(pay.isFinishing());
        // The refusal creates no order and leaves the coupon unused.
        assertTrue(orders("1", "AL002").isEmpty());
        synchronized (server.store()) {
            assertEquals(0, server.store().find("coupons", "id", "1").get("is_use").getAsInt());
        }
    }

    /** The coupon row that shows the price. */
    private static ItemCouponBinding row(RecyclerView list, String price) {
        // Only the list's attached children are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(price)) return DataBindingUtil.getBinding(list.getChildAt(i));
        throw new AssertionError("no coupon of " + price);
    }
}
