/*
 * Drives the purchase path against the test server: a locked album item opens a pay dialog, the
 * dialog leads to the buy screen, "提交订单" leads to the pay-way screen, and paying goes through the
 * real Alipay and WeChat SDKs. Each test first checks the prices shown, then reads the order the
 * server stored. It then checks that the album stays locked until the test itself calls
 * server.markOrderPaid. PayEntry stands in for WXPayEntryActivity so the test can check the
 * permission that the payment result broadcast is sent under.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.PayWayUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.BuyActiveUI;
import com.norrilia.app.xlyz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.Arrays;

/** Buying access (quantity for guides, a coupon) and paying through the real Alipay and WeChat SDKs, which cannot complete here. */
public class BuyTest extends AlbumBase {

    @Test
    public void buyingWithACouponCreatesAnUnpaidOrderAndTheAlbumStaysLockedUntilItIsPaid() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("故宫深处", "AL005");
        // Tapping a locked item, rather than playing it, brings up the dialog whose button carries
        // this user's unit price.
        tap(root(ui), "三大殿");
        tap(dialog(), "立即支付￥12.00激活");
        BuyActiveUI buy = follow(ui);
        assertTrue(texts(root(buy)).containsAll(Arrays.asList("故宫深处", "单   价：¥12.00")));
        // The quantity control is hidden for this account, so the quantity stays fixed at 1 and
        // the total equals the unit price.
        assertEquals(View.GONE, buy.findViewById(R.id.amount_view).getVisibility());
        assertEquals("1", text(buy, R.id.amount_view_1));
        assertEquals("¥12.00", text(buy, R.id.real_price));

        // A ￥5 coupon on the 12.00 unit price leaves 12.00 − 5.00 = 7.00 to pay.
        pickCoupon(buy, "￥5");
        assertEquals("¥7.00", text(buy, R.id.real_price));
        assertTrue(texts(buy.findViewById(R.id.discount)).contains("-￥5.00"));
        // dropped, the coupon leaves the full price; picked again, it applies again
        ((ViewGroup) buy.findViewById(R.id.coupon)).getChildAt(2).performClick();
        assertEquals("¥12.00", text(buy, R.id.real_price));
        pickCoupon(buy, "￥5");
        assertEquals("¥7.00", text(buy, R.id.real_price));

        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        // The pay screen's button carries the discounted total of 7.00, not the unit price.
        assertEquals("确认支付¥7.00", text(pay, R.id.btn_submit));
        tap(root(pay), "确认支付¥7.00");
        // Alipay's SDK answers on its own thread, and its answer is not a success
        waitFor(() -> lastToast() != null);
        assertNotEquals("支付成功", lastToast());
        // A payment that does not succeed leaves the pay screen open.
        assertFalse(pay.isFinishing());
        // The order is stored when the pay button is pressed, whatever the SDK answers;
        // payment_type is "2" on this default path and "1" once WeChat is picked in the next test.
        JsonObject order = orderOf("1", "AL005");
        assertEquals(5, order.get("order_status").getAsInt());
        assertEquals("7.00", order.get("actual_amount").getAsString());
        assertEquals("2", order.get("payment_type").getAsString());
        assertEquals("1", order.get("is_coupon").getAsString());
        // The store is shared with the server's request threads, so the test reads it only while
        // holding the store's monitor.
        synchronized (server.store()) {
            // The coupon is marked used as soon as the unpaid order exists, before any payment.
            assertEquals(1, server.store().find("coupons", "id", "1").get("is_use").getAsInt());
        }
        // The album opened again still offers activation, because the order is unpaid.
        assertEquals("激活", text(album("故宫深处", "AL005"), R.id.lbl_active));

        // only the server, told by the test, makes the order paid: then the album is this user's
        server.markOrderPaid(order.get("order_number").getAsString());
        AlbumUI paid = album("故宫深处", "AL005");
        assertEquals("已激活", text(paid, R.id.lbl_active));
        tap(root(paid), "三大殿");
        // Once the order is paid, tapping the item plays it instead of opening the pay dialog.
        assertEquals("三大殿", text(paid, R.id.play_name));
    }

    @Test
    public void payingWithWeChatWithoutItsAppLeavesTheOrderUnpaid() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("重庆城市记忆", "AL004");
        tap(root(ui), "激活");
        tap(dialog(), "立即支付￥19.90激活");
        BuyActiveUI buy = follow(ui);
        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        // Picking WeChat is what makes the stored payment_type "1".
        pay.findViewById(R.id.pay_wx).performClick();
        tap(root(pay), "确认支付¥19.90");
        // Without the WeChat app, the SDK cannot start a payment, so only a toast follows and the
        // order keeps status 5.
        waitFor(() -> "请先安装最新版本微信客户端".equals(lastToast()));
        JsonObject order = orderOf("1", "AL004");
        assertEquals(5, order.get("order_status").getAsInt());
        assertEquals("1", order.get("payment_type").getAsString());
        assertFalse(pay.isFinishing());

        // WeChat's answer comes back through WXPayEntryActivity to the pay screen's receiver (registered as wxPayReq does)
        app().registerReceiver(pay.new WxPayReceiver(), new IntentFilter("wxapi.pay.callback"), Manifest.permission.PAY_WX_RESULT, null);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, new Intent());
        // A cancel reaches the receiver as a failure; the toast carries the SDK's error code, -2
        // here.
        cancelled.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals("支付失败(-2)", lastToast());
        // The entry activity finishes either way, but the pay screen stays open after a failure.
        assertFalse(pay.isFinishing());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // PayEntry records the receiver permission, so the test can check that the success
        // broadcast is sent under PAY_WX_RESULT.
        PayEntry paid = open(PayEntry.class, new Intent());
        paid.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isFinishing());
        assertEquals(Manifest.permission.PAY_WX_RESULT, paid.permission);
        assertEquals("支付成功", lastToast());
        // On success, the receiver finishes the pay screen with RESULT_OK.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // it marks nothing paid: only the server does
        assertEquals(5, orderOf("1", "AL004").get("order_status").getAsInt());
    }

    @Test
    public void aGuideBuysSeveralCodesAtTheTeamPriceAndGetsThemOnlyOncePaid() throws Exception {
        // The second account gets the team price: 6.90 for this album, where the first account
        // pays 9.90 (see the last test).
        loginAs("13800000002");
        open(MainUI.class, new Intent());
        AlbumUI ui = album("山城往事", "AL002");
        tap(root(ui), "碑下的人们");
        tap(dialog(), "立即支付￥6.90激活");
        BuyActiveUI buy = follow(ui);
        // Only for this account is the quantity control visible.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.amount_view).getVisibility());
        // One "+" tap raises the quantity from 1 to 2, so the total becomes 2 × 6.90 = 13.80.
        tap(buy.findViewById(R.id.amount_view), "+");
        assertTrue(texts(buy.findViewById(R.id.all_price)).contains("¥13.80"));
        assertEquals("¥13.80", text(buy, R.id.real_price));
        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        tap(root(pay), "确认支付¥13.80");
        waitFor(() -> lastToast() != null);

        JsonObject order = orderOf("2", "AL002");
        // The order stores the quantity, the unit price and the total separately, as strings with
        // two decimals.
        assertEquals("2", order.get("order_num").getAsString());
        assertEquals("6.90", order.get("unit_price").getAsString());
        assertEquals("13.80", order.get("actual_amount").getAsString());
        assertEquals("1", order.get("purchase_type").getAsString());
        String number = order.get("order_number").getAsString();
        synchronized (server.store()) {
            // No codes exist for the order while it is unpaid.
            assertTrue(server.store().where("codes", "order_number", number).isEmpty());
        }
        server.markOrderPaid(number);
        synchronized (server.store()) {
            // Paying creates two codes, matching the quantity of 2.
            assertEquals(2, server.store().where("codes", "order_number", number).size());
        }
    }

    /** WXPayEntryActivity, keeping the permission that its broadcast is sent under (the app itself holds it). */
    public static class PayEntry extends WXPayEntryActivity {
        /**
         * Stays null until a broadcast is sent with a receiver permission.
         */
        String permission;

        @Override
        public void sendBroadcast(Intent intent, String receiverPermission) {
            // The permission is recorded and then passed on unchanged, so the real broadcast still
            // reaches the pay screen's receiver.
            permission = receiverPermission;
            super.sendBroadcast(intent, receiverPermission);
        }
    }

    /** Coupon rules: one under its minimum spend is not taken. */
    @Test
    public void aCouponUnderItsMinimumSpendIsNotTaken() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("山城往事", "AL002");
        tap(root(ui), "碑下的人们");
        tap(dialog(), "立即支付￥9.90激活");
        BuyActiveUI buy = follow(ui);
        // The ￥10 coupon needs a spend of at least ￥15 (its row in CouponsTest shows this), so on
        // a price of 9.90 it is not applied and the price stays 9.90.
        pickCoupon(buy, "￥10");
        assertEquals("¥9.90", text(buy, R.id.real_price));
        tap(root(buy), "提交订单");
        PayWayUI pay = follow(buy);
        tap(root(pay), "确认支付¥9.90");
        waitFor(() -> lastToast() != null);
        // The stored order records no coupon.
        assertEquals("0", orderOf("1", "AL002").get("is_coupon").getAsString());
    }
}
