// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): guides'
// teams, team members and notices (one receipt per member, confirmed by the tourist).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Store.l;
import static server.Store.s;

/**
 * Registers the guide and notice routes in its constructor, and AppServer runs each handler while
 * holding the store lock. Teams belong to a guide through user_id, and only a user whose type and
 * audit_status are both "2" can create one. A notice gives a receipt to each member who is in the
 * team when it is sent, so a member added later gets no receipt for it. A tourist finds their
 * receipts by phone, and confirming a receipt is refused once the notice has been voided. The
 * tourist's list marks is_confirmed as "2"/"1", while the guide's teamUser rows use "1"/"0".
 */
class Guides {

    private final AppServer srv;
    private final Store db;

    Guides(AppServer srv) {
        this.srv = srv;
        this.db = srv.store;
        srv.route("/guide/getTheRegiment", q -> {
            JsonObject t = current(q.p("user_id"));
            return t == null ? null : team(q, t);
        });
        srv.route("/guide/guideList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject t : teams(q.p("user_id"))) r.add(team(q, t));
            return r;
        });
        srv.route("/guide/insertTeam", q -> {
            JsonObject u = srv.users.user(q.p("user_id"));
            if (!"2".equals(s(u, "type")) || !"2".equals(s(u, "audit_status"))) throw new AppServer.Fail("您还不是认证导游");
            long set = day(q.need("set_time", "请选择出发日期")), out = day(q.need("out_time", "请选择结束日期"));
            if (out < set) throw new AppServer.Fail("结束日期不能早于出发日期");
            JsonObject t = new JsonObject();
            t.addProperty("user_id", s(u, "id"));
            t.addProperty("destination_name", q.need("destination_name", "请选择目的地"));
            t.addProperty("destination_code", q.p("destination_code"));
            t.addProperty("set_time", set);
            t.addProperty("out_time", out);
            db.insert("teams", t);
            t.addProperty("team_number", String.format("T%04d", Integer.parseInt(s(t, "id"))));
            return team(q, t);
        });
        srv.route("/guide/delete", q -> {
            JsonObject t = byId("teams", q.p("id"), "旅行团不存在");
            db.table("teams").remove(t);
            db.table("members").removeAll(db.where("members", "guide_team_id", s(t, "id")));
            return null;
        });
        srv.route("/guide/pageTeamUserInfo", q -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : db.where("members", "guide_team_id", q.p("guide_team_id")))
                all.add(q.pick(m, "id", "full_name", "phone"));
            return new AppServer.Counted(q.page(all), all.size());
        });
        srv.route("/guide/insertTeamUser", q -> {
            JsonObject t = byId("teams", q.p("guide_team_id"), "旅行团不存在");
            JsonObject m = new JsonObject();
            m.addProperty("guide_team_id", s(t, "id"));
            member(q, m);
            db.insert("members", m);
            return null;
        });
        srv.route("/guide/updateTeamUser", q -> {
            member(q, byId("members", q.p("id"), "团员不存在"));
            return null;
        });
        srv.route("/guide/deleteTeamUser", q -> {
            db.table("members").remove(byId("members", q.p("id"), "团员不存在"));
            return null;
        });
        srv.route("/notice/getGuideNoticeList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject n : newest(db.where("notices", "user_id", q.p("user_id")))) r.add(notice(q, n));
            return r;
        });
        srv.route("/notice/addNotice", q -> {
            JsonObject t = current(q.p("user_id"));
            if (t == null) throw new AppServer.Fail("您还没有旅行团");
            return send(q, t);
        });
        srv.route("/notice/launchadNotice", q -> {
            JsonObject t = byId("teams", q.p("id"), "旅行团不存在");
            if (!s(t, "user_id").equals(q.p("user_id"))) throw new AppServer.Fail("这不是您的旅行团");
            return send(q, t);
        });
        srv.route("/notice/getNoticeDetails", q -> notice(q, byId("notices", q.p("id"), "通知不存在")));
        srv.route("/notice/noticeToVoid", q -> {
            byId("notices", q.p("id"), "通知不存在").addProperty("is_status", "false");
            return null;
        });
        srv.route("/notice/getNoticeReceiveList", q -> {
            // The tourist's notices, matched by phone; each row's id is the tourist's receipt.
            JsonObject u = srv.users.user(q.p("user_id"));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject rc : db.where("receipts", "phone", s(u, "user_phone"))) {
                JsonObject o = notice(q, db.find("notices", "id", s(rc, "notice_id")));
                o.remove("teamUser");
                o.addProperty("id", s(rc, "id"));
                o.addProperty("is_confirmed", Store.b(rc, "confirmed") ? "2" : "1");
                r.add(o);
            }
            return newest(r);
        });
        srv.route("/notice/confirmNotice", q -> {
            JsonObject rc = byId("receipts", q.p("id"), "通知不存在");
            if ("false".equals(s(db.find("notices", "id", s(rc, "notice_id")), "is_status"))) throw new AppServer.Fail("该通知已作废");
            if (Store.b(rc, "confirmed")) return new AppServer.Ok("已确认");
            rc.addProperty("confirmed", true);
            rc.addProperty("confirm_time", System.currentTimeMillis());
            return null;
        });
    }

    /** Today lies between the team's dates. */
    static boolean now(JsonObject t) {
        long now = System.currentTimeMillis();
        return l(t, "set_time") <= now && now < l(t, "out_time") + Store.DAY;
    }

    /** The guide's team under way today, else the latest one, else null. */
    JsonObject current(String guideId) {
        List<JsonObject> ts = teams(guideId);
        for (JsonObject t : ts)
            if (now(t)) return t;
        return ts.isEmpty() ? null : ts.get(0);
    }

    /** The guide's teams, latest first. */
    private List<JsonObject> teams(String guideId) {
        List<JsonObject> r = db.where("teams", "user_id", guideId);
        Collections.sort(r, Comparator.comparingLong((JsonObject t) -> l(t, "set_time")).reversed());
        return r;
    }

    private JsonObject byId(String table, String id, String missing) {
        JsonObject o = db.find(table, "id", id);
        if (o == null) throw new AppServer.Fail(missing);
        return o;
    }

    private static long day(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new AppServer.Fail("日期格式错误：" + text);
        }
    }

    private static JsonObject team(AppServer.Req q, JsonObject t) {
        return q.pick(t, "id", "team_number", "destination_code", "destination_name", "set_time", "out_time");
    }

    private void member(AppServer.Req q, JsonObject m) {
        String phone = q.p("phone");
        if (!phone.matches("1\\d{10}")) throw new AppServer.Fail("请输入正确的手机号");
        for (JsonObject o : db.where("members", "guide_team_id", s(m, "guide_team_id")))
            if (o != m && phone.equals(s(o, "phone"))) throw new AppServer.Fail("该手机号已在团中");
        m.addProperty("full_name", q.need("full_name", "请输入姓名"));
        m.addProperty("phone", phone);
    }

    /** A new notice to the team: one receipt per member. */
    private Object send(AppServer.Req q, JsonObject t) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", q.p("user_id"));
        n.addProperty("guide_team_id", s(t, "id"));
        n.addProperty("notice_content", q.need("notice_content", "请输入通知内容"));
        n.addProperty("notice_img", q.p("notice_img"));
        n.addProperty("is_use", "2".equals(q.p("is_use")) ? "2" : "1");
        n.addProperty("is_status", "true");
        n.addProperty("create_time", System.currentTimeMillis());
        db.insert("notices", n);
        for (JsonObject m : db.where("members", "guide_team_id", s(t, "id"))) {
            JsonObject rc = new JsonObject();
            rc.addProperty("notice_id", s(n, "id"));
            rc.addProperty("member_id", s(m, "id"));
            rc.addProperty("full_name", s(m, "full_name"));
            rc.addProperty("phone", s(m, "phone"));
            rc.addProperty("confirmed", false);
            db.insert("receipts", rc);
        }
        return null;
    }

    private JsonObject notice(AppServer.Req q, JsonObject n) {
        JsonObject o = q.pick(n, "id", "notice_content", "notice_img", "create_time", "is_use", "is_status");
        o.addProperty("team_number", s(db.find("teams", "id", s(n, "guide_team_id")), "team_number"));
        JsonArray users = new JsonArray();
        int yes = 0;
        for (JsonObject rc : db.where("receipts", "notice_id", s(n, "id"))) {
            boolean c = Store.b(rc, "confirmed");
            if (c) yes++;
            JsonObject m = q.pick(rc, "full_name", "phone");
            m.addProperty("id", s(rc, "member_id"));
            m.addProperty("is_confirmed", c ? "1" : "0");
            users.add(m);
        }
        o.addProperty("total", String.valueOf(users.size()));
        o.addProperty("user_confirmed", String.valueOf(yes));
        o.addProperty("user_unconfirmed", String.valueOf(users.size() - yes));
        o.add("teamUser", users);
        return o;
    }

    private static List<JsonObject> newest(List<JsonObject> r) {
        Collections.sort(r, Comparator.comparingLong((JsonObject o) -> l(o, "create_time")).reversed());
        return r;
    }
}
