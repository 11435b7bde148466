// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): orders,
// coupons and activation codes. No payment can complete here: only markOrderPaid (a test's call) pays.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static server.Store.l;
import static server.Store.s;

/**
 * Registers the order, coupon and activation-code routes. An order starts at status 5 (awaiting
 * payment). Cancelling it sets status 6 and frees its coupon. markPaid sets status 7 and a
 * validity of one year, and for a guide's bulk purchase (purchase_type "1") it creates order_num
 * unique 8-character codes. Redeeming a code inserts a free status-7 order with purchase_type "2"
 * for the redeemer, which expires with the paying order and is counted by owns(). A verified guide
 * pays team_price for 1 to 999 copies and may buy again, while any other user pays single_price
 * for exactly one. A type-1 coupon subtracts coupon_price, capped at the total. Any other coupon
 * keeps coupon_discount percent: a total of 30.00 at 80 costs 24.00, so 6.00 comes off.
 */
class Orders {

    private static final long YEAR = 365 * Store.DAY;

    private final AppServer srv;
    private final Store db;
    private final Random random = new SecureRandom();

    Orders(AppServer srv) {
        this.srv = srv;
        this.db = srv.store;
        srv.route("/orders/createOrders", this::create);
        srv.route("/orders/payoutOrders", q -> {
            JsonObject o = order(q.p("order_number"));
            if (Store.l(o, "order_status") != 5) throw new AppServer.Fail("该订单不是待付款订单");
            if (!q.p("payment_type").isEmpty()) o.addProperty("payment_type", q.p("payment_type"));
            return payInfo(o);
        });
        srv.route("/orders/getMyOrderList", q -> {
            String type = q.p("order_type");
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject o : db.where("orders", "user_id", q.p("user_id"))) {
                long st = l(o, "order_status");
                if ("1".equals(type) && st != 5 || "2".equals(type) && st != 7) continue;
                r.add(o);
            }
            Collections.sort(r, Comparator.comparingLong((JsonObject o) -> l(o, "order_date")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : q.page(r)) out.add(view(q, o));
            return out;
        });
        srv.route("/orders/getOrderDetails", q -> view(q, order(q.p("order_number"))));
        srv.route("/orders/cancellationOrderByOrderNum", q -> {
            JsonObject o = order(q.p("order_number"));
            if (!q.p("user_id").isEmpty() && !q.p("user_id").equals(s(o, "user_id"))) throw new AppServer.Fail("无权操作该订单");
            if (l(o, "order_status") != 5) throw new AppServer.Fail("只有待付款的订单可以取消");
            o.addProperty("order_status", 6);
            JsonObject c = db.find("coupons", "id", s(o, "coupon_id"));
            if (c != null && s(o, "order_number").equals(s(c, "order_number"))) {
                c.addProperty("is_use", 0);
                c.addProperty("order_number", "");
            }
            return null;
        });
        srv.route("/orders/createAtivationAlbum", this::activate);
        srv.route("/coupon/getCouponList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : db.where("coupons", "user_id", q.p("user_id"))) {
                JsonObject o = q.pick(c, "id", "coupon_type", "is_use", "order_number", "coupon_price", "coupon_discount",
                        "coupon_use", "start_time", "end_time");
                o.addProperty("is_guoqi", expired(c) ? 2 : 1);
                r.add(o);
            }
            return r;
        });
    }

    /** The user has the album: a paid direct purchase or a redeemed code, still valid. */
    boolean owns(String userId, String albumCode) {
        for (JsonObject o : db.where("orders", "user_id", userId))
            if (albumCode.equals(s(o, "album_code")) && l(o, "order_status") == 7 && "2".equals(s(o, "purchase_type"))
                    && l(o, "term_validity") > System.currentTimeMillis()) return true;
        return false;
    }

    void markPaid(String number) {
        JsonObject o = db.find("orders", "order_number", number);
        if (o == null) throw new IllegalArgumentException("no order " + number);
        if (l(o, "order_status") != 5) throw new IllegalStateException("order " + number + " is not awaiting payment");
        long now = System.currentTimeMillis();
        o.addProperty("order_status", 7);
        o.addProperty("pay_time", now);
        o.addProperty("term_validity", now + YEAR);
        if ("1".equals(s(o, "purchase_type")))
            for (int i = Integer.parseInt(s(o, "order_num")); i > 0; i--) {
                JsonObject c = new JsonObject();
                c.addProperty("code", newCode());
                c.addProperty("order_number", number);
                c.addProperty("album_code", s(o, "album_code"));
                db.table("codes").add(c);
            }
    }

    private Object create(AppServer.Req q) throws Exception {
        JsonObject u = srv.users.user(q.p("user_id"));
        JsonObject a = srv.places.album(q.p("album_code"));
        if (Places.free(a)) throw new AppServer.Fail("该专辑免费，无需购买");
        boolean guide = "2".equals(s(u, "type")) && "2".equals(s(u, "audit_status"));
        if (!guide && owns(s(u, "id"), s(a, "album_code"))) throw new AppServer.Fail("您已购买该专辑");
        int num = q.num("order_num", 0);
        if (num < 1 || num > 999) throw new AppServer.Fail("购买数量错误");
        if (!guide && num != 1) throw new AppServer.Fail("只有导游可以批量购买");
        BigDecimal unit = new BigDecimal(s(a, guide ? "team_price" : "single_price"));
        BigDecimal total = unit.multiply(BigDecimal.valueOf(num)), off = BigDecimal.ZERO;
        JsonObject o = new JsonObject();
        String number = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", random.nextInt(10000));
        JsonObject c = null;
        if ("1".equals(q.p("is_coupon"))) {
            c = db.find("coupons", "id", q.p("coupon_id"));
            if (c == null || !s(c, "user_id").equals(s(u, "id"))) throw new AppServer.Fail("优惠券不存在");
            if (l(c, "is_use") != 0) throw new AppServer.Fail("优惠券已使用");
            if (expired(c)) throw new AppServer.Fail("优惠券已过期");
            BigDecimal min = new BigDecimal(s(c, "coupon_use").isEmpty() ? "0" : s(c, "coupon_use"));
            if (min.signum() > 0 && total.compareTo(min) < 0) throw new AppServer.Fail("订单未满" + min.toPlainString() + "元，不能使用该优惠券");
            if (l(c, "coupon_type") == 1) off = new BigDecimal(s(c, "coupon_price")).min(total);
            else off = total.subtract(total.multiply(new BigDecimal(s(c, "coupon_discount"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
            c.addProperty("is_use", 1);
            c.addProperty("order_number", number);
            o.addProperty("coupon_id", s(c, "id"));
            o.addProperty("coupon_type", s(c, "coupon_type"));
            o.addProperty("coupon_price", off.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        o.addProperty("order_number", number);
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("album_code", s(a, "album_code"));
        o.addProperty("order_num", String.valueOf(num));
        o.addProperty("unit_price", unit.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("actual_amount", total.subtract(off).setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("order_status", 5);
        o.addProperty("purchase_type", guide ? "1" : "2");
        o.addProperty("pch_type", guide ? "1" : "2");
        o.addProperty("is_coupon", c == null ? "0" : "1");
        o.addProperty("payment_type", q.p("payment_type").isEmpty() ? "2" : q.p("payment_type"));
        o.addProperty("order_date", System.currentTimeMillis());
        o.addProperty("pay_time", 0);
        o.addProperty("term_validity", 0);
        db.insert("orders", o);
        return payInfo(o);
    }

    private Object activate(AppServer.Req q) {
        JsonObject u = srv.users.user(q.p("user_id"));
        JsonObject c = db.find("codes", "code", q.need("activation_code", "请输入激活码").toUpperCase(Locale.ROOT));
        JsonObject paid = c == null ? null : db.find("orders", "order_number", s(c, "order_number"));
        if (paid == null || l(paid, "order_status") != 7) throw new AppServer.Fail("激活码无效");
        if (c.has("used_by")) throw new AppServer.Fail("该激活码已被使用");
        if (l(paid, "term_validity") < System.currentTimeMillis()) throw new AppServer.Fail("激活码已过期");
        if (owns(s(u, "id"), s(c, "album_code"))) throw new AppServer.Fail("您已拥有该专辑，无需激活");
        long now = System.currentTimeMillis();
        c.addProperty("used_by", s(u, "id"));
        c.addProperty("used_phone", s(u, "user_phone"));
        c.addProperty("used_time", now);
        // The redeemer gets an activation order (pch_type 3 shows 激活) that gives the album.
        JsonObject o = new JsonObject();
        o.addProperty("order_number", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now)) + String.format("%04d", random.nextInt(10000)));
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("album_code", s(c, "album_code"));
        o.addProperty("order_num", "1");
        o.addProperty("unit_price", "0.00");
        o.addProperty("actual_amount", "0.00");
        o.addProperty("order_status", 7);
        o.addProperty("purchase_type", "2");
        o.addProperty("pch_type", "3");
        o.addProperty("is_coupon", "0");
        o.addProperty("activation_code", s(c, "code"));
        o.addProperty("order_date", now);
        o.addProperty("pay_time", now);
        o.addProperty("term_validity", l(paid, "term_validity"));
        db.insert("orders", o);
        return new AppServer.Ok("激活成功");
    }

    private JsonObject order(String number) {
        JsonObject o = db.find("orders", "order_number", number);
        if (o == null) throw new AppServer.Fail("订单不存在");
        return o;
    }

    private static boolean expired(JsonObject coupon) {
        return l(coupon, "is_guoqi") == 2 || l(coupon, "end_time") < System.currentTimeMillis();
    }

    /** An order as TyOrder reads it. */
    private JsonObject view(AppServer.Req q, JsonObject o) {
        JsonObject v = q.pick(o, "id", "order_number", "album_code", "order_num", "unit_price", "actual_amount", "order_status",
                "purchase_type", "pch_type", "is_coupon", "coupon_type", "coupon_price", "activation_code", "order_date",
                "pay_time", "term_validity");
        JsonObject a = db.find("albums", "album_code", s(o, "album_code"));
        v.addProperty("album_name", s(a, "album_name"));
        v.addProperty("album_list_img", q.abs(s(a, "album_list_img")));
        String dt = s(a, "dest_type");
        v.addProperty("destination_type", "1".equals(dt) ? "1" : String.valueOf(Integer.parseInt(dt) - 1));
        v.add("explanAlbumDest", srv.places.dest(dt, s(a, "dest_code")));
        boolean over = l(o, "term_validity") < System.currentTimeMillis();
        JsonArray users = new JsonArray();
        if ("1".equals(s(o, "purchase_type"))) {
            StringBuilder codes = new StringBuilder();
            for (JsonObject c : db.where("codes", "order_number", s(o, "order_number"))) {
                codes.append(codes.length() > 0 ? "," : "").append(s(c, "code"));
                if (!c.has("used_by")) continue;
                JsonObject au = new JsonObject();
                au.addProperty("activation_phone", s(c, "used_phone"));
                au.addProperty("order_date", l(c, "used_time"));
                users.add(au);
            }
            v.addProperty("activation_code", codes.toString());
            v.addProperty("activationnum", String.valueOf(users.size()));
            v.addProperty("totalnum", s(o, "order_num"));
        }
        if (l(o, "order_status") == 7)
            v.addProperty("activation_status", over ? "3" : users.size() > 0 || !"1".equals(s(o, "purchase_type")) ? "2" : "1");
        v.add("activatingUser", users);
        return v;
    }

    /** Payment parameters for the Alipay and WeChat SDKs; unsigned, so no SDK can complete them. */
    private JsonObject payInfo(JsonObject o) throws Exception {
        JsonObject a = db.find("albums", "album_code", s(o, "album_code"));
        String number = s(o, "order_number"), money = s(o, "actual_amount");
        JsonObject p = new JsonObject();
        p.addProperty("order_number", number);
        p.addProperty("order_name", s(a, "album_name"));
        p.addProperty("money", money);
        String biz = "{\"out_trade_no\":\"" + number + "\",\"total_amount\":\"" + money + "\",\"subject\":\"" + s(a, "album_name") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        p.addProperty("orderStr", "app_id=0000000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "UTF-8")
                + "&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&sign_type=RSA2&sign=");
        p.addProperty("appid", "wx0000000000000000");
        p.addProperty("partnerid", "0000000000");
        p.addProperty("prepayid", "wx" + number);
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("noncestr", Long.toHexString(random.nextLong()));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", "");
        return p;
    }

    private String newCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
            if (db.find("codes", "code", b.toString()) == null) return b.toString();
        }
    }
}
