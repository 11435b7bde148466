// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): accounts,
// image captcha, SMS codes (no gateway: printed to stdout), positions, upload tokens.
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static server.Store.s;

class Users {

    private static final long SMS_LIFE = 10 * 60 * 1000L, VERIFIED_LIFE = 30 * 60 * 1000L;

    private final Store db;
    private final Random random = new SecureRandom();
    /** captcha image uuid -> code. */
    final Map<String, String> captchas = new HashMap<>();
    /** "phone#sms_type" -> {code, expiry}. */
    private final Map<String, String[]> sms = new HashMap<>();
    /** phone -> last code sent. */
    final Map<String, String> lastSms = new HashMap<>();
    /** "phone#sms_type" -> time the SMS code was verified. */
    private final Map<String, Long> verified = new HashMap<>();
    /** upload tokens handed out. */
    final Set<String> tokens = new HashSet<>();

    Users(AppServer srv) {
        this.db = srv.store;
        srv.route("/user/login", q -> {
            JsonObject u = byPhone(q.need("user_phone", "请输入手机号"));
            if (u == null) throw new AppServer.Fail("该手机号未注册");
            if (!s(u, "password").equals(q.p("password"))) throw new AppServer.Fail("密码错误");
            return info(q, u);
        });
        srv.route("/user/verCodelogin", q -> {
            String phone = q.need("user_phone", "请输入手机号");
            JsonObject u = byPhone(phone);
            if (u == null) throw new AppServer.Fail("该手机号未注册");
            checkSms(phone, "1", q.p("captcha"));
            if ("1".equals(s(u, "audit_status"))) throw new AppServer.Fail("账号审核中");
            sms.remove(phone + "#1");
            return info(q, u);
        });
        srv.route("/user/register", q -> {
            JsonObject u = newUser(q);
            u.addProperty("type", "1");
            u.addProperty("audit_status", "4");
            useVerified(s(u, "user_phone"), "2");
            db.insert("users", u);
            position(s(u, "id"), q);
            return null;
        });
        srv.route("/user/guideRegister", q -> {
            JsonObject u = guide(q, newUser(q));
            useVerified(s(u, "user_phone"), "2");
            db.insert("users", u);
            position(s(u, "id"), q);
            return null;
        });
        srv.route("/user/forgetPassword", q -> {
            String phone = q.need("user_phone", "请输入手机号");
            JsonObject u = byPhone(phone);
            if (u == null) throw new AppServer.Fail("该手机号未注册");
            String password = q.need("new_password", "请输入新密码");
            useVerified(phone, "3");
            u.addProperty("password", password);
            return null;
        });
        srv.route("/user/updatePassword", q -> {
            JsonObject u = user(q.p("user_id"));
            if (!s(u, "password").equals(q.p("primary_password"))) throw new AppServer.Fail("原密码错误");
            u.addProperty("password", q.need("new_password", "请输入新密码"));
            return null;
        });
        srv.route("/user/becomeCore", q -> info(q, user(q.p("id"))));
        srv.route("/user/becomeGuide", q -> {
            JsonObject u = user(q.p("id"));
            if ("2".equals(s(u, "type")) && "2".equals(s(u, "audit_status"))) throw new AppServer.Fail("您已是认证导游");
            guide(q, u);
            return null;
        });
        srv.route("/user/updateUserPosition", q -> {
            // Also for ids no account has (the push registration id while logged out).
            position(q.need("user_id", "缺少user_id"), q);
            return null;
        });
        srv.route("/user/getDyPosition", q -> {
            // The tourist's guide: the guide of a current team that has the tourist's phone.
            JsonObject u = user(q.p("user_id"));
            for (JsonObject m : db.where("members", "phone", s(u, "user_phone"))) {
                JsonObject t = db.find("teams", "id", s(m, "guide_team_id"));
                if (t != null && Guides.now(t)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("dy_maps", q.base + "maps/dy_maps?user_id=" + s(u, "id"));
                    return o;
                }
            }
            return null;
        });
        srv.route("/user/getTuamcyPosition", q -> {
            JsonObject u = user(q.p("user_id"));
            if (srv.guides.current(s(u, "id")) == null) return null;
            JsonObject o = new JsonObject();
            o.addProperty("tuam_maps", q.base + "maps/tuam_maps?user_id=" + s(u, "id") + "&latitude=" + q.p("latitude") + "&longitude=" + q.p("longitude"));
            return o;
        });
        srv.route("/sms/captcha", q -> {
            // The code is kept per uuid: a second fetch of the same image (the image loader may read it twice) draws it again.
            String uuid = q.need("user_phone", "缺少参数");
            String code = captchas.computeIfAbsent(uuid, k -> String.format("%04d", random.nextInt(10000)));
            return new AppServer.Raw(200, "image/png", captcha(code));
        });
        srv.route("/sms/verifyImgCode", q -> {
            String code = captchas.get(q.p("user_phone"));
            if (code == null) throw new AppServer.Fail("图形验证码已失效，请刷新");
            if (!code.equalsIgnoreCase(q.p("captcha"))) throw new AppServer.Fail("图形验证码错误");
            captchas.remove(q.p("user_phone"));
            return null;
        });
        srv.route("/sms/sendCaptcha", q -> {
            String phone = q.p("user_phone"), type = q.p("sms_type");
            if (!phone.matches("1\\d{10}")) throw new AppServer.Fail("请输入正确的手机号");
            if (!type.matches("[123]")) throw new AppServer.Fail("短信类型错误");
            boolean known = byPhone(phone) != null;
            if ("2".equals(type) && known) throw new AppServer.Fail("该手机号已注册");
            if (("1".equals(type) || "3".equals(type)) && !known) throw new AppServer.Fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_LIFE)});
            lastSms.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return new AppServer.Ok("验证码已发送");
        });
        srv.route("/sms/verifSMSCaptcha", q -> {
            String phone = q.p("user_phone"), type = q.p("sms_type");
            checkSms(phone, type, q.p("captcha"));
            verified.put(phone + "#" + type, System.currentTimeMillis());
            return null;
        });
        srv.route("/web/upToken", q -> {
            // Qiniu form: access key, signature, url-safe base64 of the put policy (scope, deadline).
            byte[] sign = new byte[15];
            // Unlike a real Qiniu upload token, whose middle part is the url-safe base64 of an
            // HMAC-SHA1 of the encoded put policy under the account's secret key, this one fills
            // that part with 15 random bytes, so the token has Qiniu's three-part shape but
            // Qiniu's servers cannot check its signature.
            random.nextBytes(sign);
            String policy = "{\"scope\":\"xlyz\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String token = "xlyz:" + b64.encodeToString(sign) + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            tokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("upToken", token);
            return o;
        });
    }

    JsonObject byPhone(String phone) {
        return db.find("users", "user_phone", phone);
    }

    JsonObject user(String id) {
        JsonObject u = db.find("users", "id", id);
        if (u == null) throw new AppServer.Fail(id.isEmpty() ? "请先登录" : "用户不存在");
        return u;
    }

    private JsonObject info(AppServer.Req q, JsonObject u) {
        return q.pick(u, "id", "user_phone", "type", "audit_status", "full_name", "guide_card_number", "document_photo",
                "nickname", "head_img", "reason");
    }

    /** The user applies as guide: type "2", under review. */
    private JsonObject guide(AppServer.Req q, JsonObject u) {
        u.addProperty("type", "2");
        u.addProperty("audit_status", "1");
        u.addProperty("reason", "");
        u.addProperty("full_name", q.need("full_name", "请输入姓名"));
        u.addProperty("guide_card_number", q.need("guide_card_number", "请输入导游证号"));
        u.addProperty("document_photo", q.p("document_photo"));
        return u;
    }

    /** A registration (an unused phone and a password); the insert must check the SMS verification. */
    private JsonObject newUser(AppServer.Req q) {
        String phone = q.need("user_phone", "请输入手机号"), password = q.need("password", "请输入密码");
        if (byPhone(phone) != null) throw new AppServer.Fail("该手机号已注册");
        JsonObject u = new JsonObject();
        u.addProperty("user_phone", phone);
        u.addProperty("password", password);
        for (String k : new String[]{"full_name", "guide_card_number", "document_photo", "reason"}) u.addProperty(k, "");
        u.addProperty("nickname", "用户" + phone.substring(7));
        u.addProperty("head_img", "img/head.png");
        u.addProperty("source", q.p("source"));
        return u;
    }

    private void checkSms(String phone, String type, String code) {
        String[] c = sms.get(phone + "#" + type);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new AppServer.Fail("验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw new AppServer.Fail("验证码错误");
    }

    private void useVerified(String phone, String type) {
        Long t = verified.remove(phone + "#" + type);
        if (t == null || t + VERIFIED_LIFE < System.currentTimeMillis()) throw new AppServer.Fail("请先验证手机号");
        sms.remove(phone + "#" + type);
    }

    private void position(String userId, AppServer.Req q) {
        if (q.pos() == null) return;
        JsonObject p = db.find("positions", "user_id", userId);
        if (p == null) db.table("positions").add(p = new JsonObject());
        p.addProperty("user_id", userId);
        p.addProperty("latitude", q.p("latitude"));
        p.addProperty("longitude", q.p("longitude"));
        p.addProperty("time", System.currentTimeMillis());
    }

    private byte[] captcha(String code) throws java.io.IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(code.substring(i, i + 1), 10 + i * 22, 28 + random.nextInt(8) - 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
