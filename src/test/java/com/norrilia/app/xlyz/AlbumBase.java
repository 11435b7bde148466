package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.api.OrderApi;
import com.norrilia.app.xlyz.databinding.ItemAlbumBinding;
import com.norrilia.app.xlyz.databinding.ItemCouponBinding;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.BuyActiveUI;
import com.norrilia.app.xlyz.gui.my.CouponsUI;
import com.wl.net.manmager.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the album tests and the order and coupon tests: screens opened one from another, the
 * album page, its rows and dialogs, orders and coupons.
 */
abstract class AlbumBase extends AppTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen as start() does, and destroys it after the test (its RxBus subscriptions are global). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the screen that the given one started last, pausing that one as the system does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = nextStarted(from);
        assertTrue(from + " started nothing", next != null);
        for (ActivityController<?> c : opened) if (c.get() == from) c.pause();
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Hands the result the screen finished with to the screen that started it. */
    static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Statics kept in this JVM from test to test start as in a new run of the app: a tourist's prices until MainUI
     * resumes for a guide, and no last toast (a repeat within 2 s of the clock, which each test restarts, is dropped).
     */
    @Before
    public void freshRun() {
        MainUI.Companion.setIS_TOUR(false);
        Ty2Application.lastToast = "";
    }

    @After
    public void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).destroy();
        opened.clear();
    }

    /** Opens an album as the app does (AlbumUI.newIntent) and waits for its info and items from the server. */
    static AlbumUI album(String name, String code) throws Exception {
        final AlbumUI ui = open(AlbumUI.class, AlbumUI.Companion.newIntent(app(), name, code));
        final RecyclerView list = ui.findViewById(R.id.recyclerView);
        waitFor(() -> text(ui, R.id.album_price).length() > 0 && list.getChildCount() > 0);
        return ui;
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of the album's item at the position. */
    static ItemAlbumBinding row(AlbumUI ui, int position) {
        RecyclerView list = ui.findViewById(R.id.recyclerView);
        return DataBindingUtil.getBinding(list.getChildAt(position));
    }

    /** The texts of the app's toasts shown in this test (they carry their own view; library toasts are plain). */
    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(app()).getShownToasts())
            if (t.getView() != null) out.add(((TextView) t.getView().findViewById(R.id.title_tv)).getText().toString());
        return out;
    }

    /** The text of the app's last toast, or null. */
    static String lastToast() {
        List<String> t = toasts();
        return t.isEmpty() ? null : t.get(t.size() - 1);
    }

    /** The content of the dialog shown last; fails when none is showing. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Ticks BuyActiveUI's coupon row, picks the coupon with that price in the list and hands it back. */
    static void pickCoupon(BuyActiveUI buy, String price) throws Exception {
        ((ViewGroup) buy.findViewById(R.id.coupon)).getChildAt(2).performClick();
        final CouponsUI coupons = follow(buy);
        final RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(price)) {
                ItemCouponBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
                row.btn.performClick();
            }
        assertTrue(coupons.isFinishing());
        back(coupons, buy);
    }

    /** An unpaid order created as PayWayUI creates it, with the coupon when one is given; its number. */
    static String newOrder(String user, String album, int n, String coupon) {
        Map<String, String> order = new HashMap<>();
        order.put("album_code", album);
        order.put("user_id", user);
        order.put("order_num", String.valueOf(n));
        order.put("is_coupon", coupon == null ? "0" : "1");
        order.put("coupon_id", coupon == null ? "" : coupon);
        order.put("payment_type", "2");
        return RetrofitManager.getInstance().api(OrderApi.class).createOrders(order).toBlocking().first().data.order_number;
    }

    /** The one order the server holds for this user and album, once it arrived. */
    static JsonObject orderOf(String user, String album) throws Exception {
        waitFor(() -> orders(user, album).size() > 0);
        List<JsonObject> orders = orders(user, album);
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    static List<JsonObject> orders(String user, String album) {
        List<JsonObject> r = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject o : server.store().where("orders", "user_id", user))
                if (album.equals(o.get("album_code").getAsString())) r.add(o.deepCopy());
        }
        return r;
    }
}
