// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): pages and
// files built from the data: map pages (android.callback bridge, TY_Slide), position pages, album
// content HTML (TY_JQ_ANCHORS), share page, placeholder audio and the zip packs (Range supported).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Store.s;

/**
 * Serves generated HTML pages, silent WAV audio and zip packs in place of the app's server, all
 * built on each request from Store records and image files. The constructor registers each path
 * with AppServer. Map handlers collect markers as {code, label, lat, lng, message} plus HTML rows,
 * and map() places the markers linearly inside their bounding box before page() wraps everything;
 * a single marker, or several on one spot, lands at 50%, 50%. Clicks call go(), which passes the
 * JSON message to window.android.callback only when that bridge exists, and TY_Slide(code)
 * highlights every element whose data-c matches. Pack zips get fixed entry times so repeated
 * builds match byte for byte, which lets pack() answer a Range request with 206 or 416 and cut the
 * body at breakAt when that offset falls inside it.
 */
class Pages {

    private final AppServer srv;
    private final Store db;
    /** AppServer.breakPacksAt. */
    volatile long breakAt = -1;

    Pages(AppServer srv) {
        this.srv = srv;
        this.db = srv.store;
        srv.route("/maps/country_map", q -> {
            JsonObject c = found(db.find("countries", "country_code", q.p("country_code")));
            List<String[]> marks = new ArrayList<>();
            StringBuilder rows = new StringBuilder();
            for (JsonObject ci : db.where("cities", "country_code", s(c, "country_code"))) {
                String js = js("type", 1, "city_code", s(ci, "city_code"), "city_name", s(ci, "city_name"));
                marks.add(new String[]{s(ci, "city_code"), s(ci, "city_name"), s(ci, "lat"), s(ci, "lng"), js});
                rows.append(row(s(ci, "city_code"), s(ci, "city_name") + " · " + s(ci, "cityStorydst"), js));
            }
            return map(s(c, "country_name"), marks, rows.toString());
        });
        srv.route("/maps/city_map", q -> cityMap(q, false));
        srv.route("/maps/city_bg_map", q -> cityMap(q, true));
        srv.route("/maps/ssdest_map", q -> {
            JsonObject sp = found(db.find("spots", "ssdest_code", q.p("ssdest_code")));
            String code = s(sp, "ssdest_code");
            List<String[]> marks = new ArrayList<>();
            marks.add(new String[]{code, s(sp, "ssdest_name"), s(sp, "lat"), s(sp, "lng"), js("type", 5, "ssdest_code", code)});
            StringBuilder rows = new StringBuilder();
            for (JsonObject sc : db.where("scspdests", "ssdest_code", code))
                rows.append(row(s(sc, "scspdest_code"), s(sc, "scspdest_name") + " · " + s(sc, "desc"), js("type", 9, "code", s(sc, "scspdest_code"))));
            rows.append(button("景点信息", js("type", 5, "ssdest_code", code))).append(button("景点故事", js("type", 4, "ssdest_code", code)));
            for (JsonObject r : db.where("routes", "ssdest_code", code))
                rows.append(button(s(r, "tourroute_name"), js("type", 6, "tourroute_code", s(r, "tourroute_code"))));
            return map(s(sp, "ssdest_name"), marks, rows.toString());
        });
        srv.route("/maps/dy_maps", q -> {
            // The guide of the tourist's current team, where the guide last reported.
            JsonObject u = srv.users.user(q.p("user_id"));
            List<String[]> marks = new ArrayList<>();
            StringBuilder rows = new StringBuilder();
            for (JsonObject m : db.where("members", "phone", s(u, "user_phone"))) {
                JsonObject t = db.find("teams", "id", s(m, "guide_team_id"));
                if (t == null || !Guides.now(t)) continue;
                JsonObject g = db.find("users", "id", s(t, "user_id"));
                person(marks, rows, "导游 " + s(g, "full_name") + " " + s(g, "user_phone"), db.find("positions", "user_id", s(g, "id")));
            }
            if (rows.length() == 0) rows.append("<p>暂无导游位置</p>");
            return map("导游位置", marks, rows.toString());
        });
        srv.route("/maps/tuam_maps", q -> {
            // Where the members of the guide's current team last reported, and the guide's own position.
            JsonObject t = srv.guides.current(q.p("user_id"));
            List<String[]> marks = new ArrayList<>();
            StringBuilder rows = new StringBuilder();
            JsonObject me = new JsonObject();
            me.addProperty("latitude", q.p("latitude"));
            me.addProperty("longitude", q.p("longitude"));
            person(marks, rows, "我的位置", q.pos() == null ? null : me);
            if (t != null)
                for (JsonObject m : db.where("members", "guide_team_id", s(t, "id"))) {
                    JsonObject u = db.find("users", "user_phone", s(m, "phone"));
                    person(marks, rows, s(m, "full_name") + " " + s(m, "phone"), u == null ? null : db.find("positions", "user_id", s(u, "id")));
                }
            return map("团队成员位置" + (t == null ? "" : " · " + s(t, "team_number")), marks, rows.toString());
        });
        srv.route("/share", q -> {
            JsonObject a = found(db.find("albums", "album_code", q.p("album")));
            StringBuilder b = new StringBuilder("<img src=\"/" + s(a, "album_ing") + "\" style=\"width:100%\"><h3>" + esc(s(a, "album_name"))
                    + "</h3><p>" + esc(s(a, "album_describe")) + "</p><ol>");
            for (JsonObject c : srv.places.contents(s(a, "album_code"))) b.append("<li>").append(esc(s(c, "explan_content_name"))).append("</li>");
            return page(s(a, "album_name"), "", b.append("</ol>").toString());
        });
        srv.route("/audio/", q -> {
            JsonObject c = found(db.find("contents", "content_code", q.last()));
            // The audio here is silence, 8 kHz 8-bit mono, in place of the content's recorded
            // audio, sized from audio_time: "02:30" gives 150 s, that is 1,200,000 samples, and a
            // value without exactly one colon gives one second.
            return new AppServer.Raw(200, "audio/wav", wav(s(c, "audio_time")));
        });
        srv.route("/packs/audio/", q -> pack(q, "audio"));
        srv.route("/packs/doc/", q -> pack(q, "doc"));
        srv.route("/packs/route/", q -> pack(q, "route"));
    }

    // ---- pages ----

    private static JsonObject found(JsonObject o) {
        if (o == null) throw new NotFound();
        return o;
    }

    /** Unknown page or file: HTTP 404. */
    static class NotFound extends RuntimeException {
    }

    private Object cityMap(AppServer.Req q, boolean big) {
        JsonObject c = found(db.find("cities", "city_code", q.p("city_code")));
        List<String[]> marks = new ArrayList<>();
        StringBuilder rows = new StringBuilder();
        if (!big) rows.append(button("查看大地图", js("type", 7)));
        for (JsonObject sp : db.where("spots", "city_code", s(c, "city_code"))) {
            String code = s(sp, "ssdest_code"), js = js("type", 2, "ssdest_code", code, "ssdest_name", s(sp, "ssdest_name"));
            marks.add(new String[]{code, s(sp, "ssdest_name"), s(sp, "lat"), s(sp, "lng"), js});
            rows.append(row(code, s(sp, "ssdest_name") + " · " + s(sp, "ssdest_alias"), js));
            if (!big) rows.append(button("故事", js("type", 4, "ssdest_code", code))).append(button("信息", js("type", 5, "ssdest_code", code)));
        }
        return map(s(c, "city_name"), marks, rows.toString());
    }

    /** A bridge message as JS source (JSON is a JS literal). */
    private static String js(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        return o.toString();
    }

    private static String row(String code, String text, String js) {
        return "<div class=\"r\" data-c=\"" + esc(code) + "\" onclick='go(" + js.replace("'", "&#39;") + ")'>" + esc(text) + "</div>";
    }

    private static String button(String text, String js) {
        return "<button onclick='go(" + js.replace("'", "&#39;") + ")'>" + esc(text) + "</button>";
    }

    private static void person(List<String[]> marks, StringBuilder rows, String who, JsonObject pos) {
        if (pos == null || s(pos, "latitude").isEmpty()) {
            rows.append("<div class=\"r\">").append(esc(who)).append("：暂无位置</div>");
            return;
        }
        String id = "p" + marks.size(), at = s(pos, "latitude") + ", " + s(pos, "longitude");
        marks.add(new String[]{id, who, s(pos, "latitude"), s(pos, "longitude"), null});
        String time = pos.has("time") ? new SimpleDateFormat(" MM-dd HH:mm", Locale.CHINA).format(new Date(Store.l(pos, "time"))) : "";
        rows.append("<div class=\"r\" data-c=\"").append(id).append("\">").append(esc(who)).append("：").append(at).append(time).append("</div>");
    }

    /** A map page: markers {code, label, lat, lng, message or null} placed in their bounding box. */
    private static AppServer.Raw map(String title, List<String[]> marks, String rows) {
        double la0 = 90, la1 = -90, lo0 = 180, lo1 = -180;
        for (String[] m : marks) {
            double la = Double.parseDouble(m[2]), lo = Double.parseDouble(m[3]);
            la0 = Math.min(la0, la);
            la1 = Math.max(la1, la);
            lo0 = Math.min(lo0, lo);
            lo1 = Math.max(lo1, lo);
        }
        StringBuilder b = new StringBuilder("<div id=\"map\">");
        for (String[] m : marks) {
            double x = lo1 > lo0 ? 10 + 80 * (Double.parseDouble(m[3]) - lo0) / (lo1 - lo0) : 50;
            double y = la1 > la0 ? 90 - 75 * (Double.parseDouble(m[2]) - la0) / (la1 - la0) : 50;
            b.append(String.format(Locale.ROOT, "<a class=\"m\" data-c=\"%s\" style=\"left:%.1f%%;top:%.1f%%\"%s>%s</a>", esc(m[0]), x, y,
                    m[4] == null ? "" : " onclick='go(" + m[4].replace("'", "&#39;") + ")'", esc(m[1])));
        }
        b.append("</div>").append(rows);
        String script = "function go(o){if(window.android)android.callback(JSON.stringify(o));}\n"
                + "function TY_Slide(code){var l=document.querySelectorAll('[data-c]');for(var i=0;i<l.length;i++){var on=l[i].getAttribute('data-c')==code;"
                + "l[i].classList.toggle('on',on);if(on&&l[i].className.indexOf('r')==0)l[i].scrollIntoView();}}";
        return page(title, script, b.toString());
    }

    private static AppServer.Raw page(String title, String script, String body) {
        return AppServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{margin:0;font-family:sans-serif}"
                + "#map{position:relative;height:60vh;background:#dde9e0 url(/img/map.png) center/cover}"
                + ".m{position:absolute;transform:translate(-50%,-100%);background:#2272d9;color:#fff;padding:2px 6px;border-radius:4px;font-size:13px}"
                + ".r{padding:8px;border-bottom:1px solid #eee}.on{background:#ff5151 !important;color:#fff;z-index:2}button{margin:4px}"
                + "</style><script>" + script + "</script></head><body><h3 style=\"margin:8px\">" + esc(title) + "</h3>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * An album content as HTML: intro, then one anchor per sub-spot (id = scspdest_code) that
     * TY_JQ_ANCHORS(code, ms) scrolls to in ms. Images are absolute, or file names inside a pack.
     */
    String contentHtml(AppServer.Req q, JsonObject c, boolean local) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{font-family:sans-serif;line-height:1.6;padding:0 8px}img{max-width:100%}</style><script>"
                + "function TY_JQ_ANCHORS(code,ms){var e=document.getElementById(code);if(!e)return;var y0=window.pageYOffset,"
                + "y1=e.getBoundingClientRect().top+y0,t0=Date.now();(function step(){var k=ms>0?Math.min(1,(Date.now()-t0)/ms):1;"
                + "window.scrollTo(0,y0+(y1-y0)*k);if(k<1)setTimeout(step,16);})();}</script></head><body>");
        String img = s(c, "explan_cover_img");
        b.append("<h3>").append(esc(s(c, "explan_content_name"))).append("</h3><img src=\"").append(local ? local(img) : q.abs(img))
                .append("\"><p>").append(esc(s(c, "intro"))).append("</p>");
        for (JsonObject sec : Store.list(c, "sections")) {
            JsonObject sc = db.find("scspdests", "scspdest_code", s(sec, "scspdest_code"));
            b.append("<h4 id=\"").append(esc(s(sec, "scspdest_code"))).append("\">").append(esc(s(sc, "scspdest_name")))
                    .append("</h4><p>").append(esc(s(sec, "text"))).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** The file name a data path has inside a pack. */
    static String local(String path) {
        return new File(path).getName();
    }

    /** Silent 8 kHz 8-bit mono WAV as long as "mm:ss". */
    static byte[] wav(String time) {
        String[] t = time.split(":");
        int secs = t.length == 2 ? Integer.parseInt(t[0].trim()) * 60 + Integer.parseInt(t[1].trim()) : 1;
        int n = Math.max(1, secs) * 8000;
        byte[] w = new byte[44 + n];
        Arrays.fill(w, 44, w.length, (byte) 0x80);
        int[][] fields = {{4, 36 + n}, {16, 16}, {24, 8000}, {28, 8000}, {40, n}};
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, w, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, w, 8, 8);
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, w, 36, 4);
        for (int[] f : fields)
            for (int i = 0; i < 4; i++) w[f[0] + i] = (byte) (f[1] >> (8 * i));
        w[20] = 1;  // PCM
        w[22] = 1;  // mono
        w[32] = 1;  // block align
        w[34] = 8;  // bits per sample
        return w;
    }

    // ---- packs ----

    /** The pack size as shown in lists, e.g. "12.3KB". */
    String size(AppServer.Req q, String kind, String code) {
        int n;
        try {
            n = build(q, kind, code).length;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return n >= 1 << 20 ? String.format(Locale.ROOT, "%.1fMB", n / 1048576.0) : String.format(Locale.ROOT, "%.1fKB", n / 1024.0);
    }

    private Object pack(AppServer.Req q, String kind) throws IOException {
        String code = q.last();
        // The app's downloads carry no user: like the audio stream, a pack is served to whoever the app lets ask.
        if (!"route".equals(kind)) found(db.find("contents", "content_code", code));
        else found(db.find("routes", "tourroute_code", code));
        byte[] zip = build(q, kind, code);
        AppServer.Raw r = new AppServer.Raw(200, "application/zip", zip);
        r.headers.put("Accept-Ranges", "bytes");
        long from = 0;
        String range = q.ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.contains("-")) {
            String[] se = range.substring(6).split("-", -1);
            from = se[0].isEmpty() ? 0 : Long.parseLong(se[0].trim());
            long to = se[1].isEmpty() ? zip.length - 1 : Math.min(zip.length - 1, Long.parseLong(se[1].trim()));
            if (from >= zip.length || from > to) {
                r = new AppServer.Raw(416, "text/plain", new byte[0]);
                r.headers.put("Content-Range", "bytes */" + zip.length);
                return r;
            }
            r = new AppServer.Raw(206, "application/zip", Arrays.copyOfRange(zip, (int) from, (int) to + 1));
            r.headers.put("Accept-Ranges", "bytes");
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
        }
        if (breakAt > from && breakAt - from < r.body.length) r.cut = (int) (breakAt - from);
        return r;
    }

    /** The zip of a pack: data.json at the root plus the files it names. */
    private byte[] build(AppServer.Req q, String kind, String code) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject d = new JsonObject();
        if ("route".equals(kind)) {
            JsonObject r = db.find("routes", "tourroute_code", code);
            d.addProperty("code", code);
            d.addProperty("name", s(r, "tourroute_name"));
            d.addProperty("tourrouteDesc", s(r, "tourroute_desc"));
            d.addProperty("destPath", path("4", s(r, "ssdest_code")));
            JsonArray steps = new JsonArray(), details = new JsonArray();
            for (JsonObject st : Store.list(r, "steps")) {
                JsonObject sc = db.find("scspdests", "scspdest_code", s(st, "scspdest_code"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(st, "id"));
                o.addProperty("image", local(s(sc, "cover_photo")));
                o.addProperty("destCode", s(sc, "scspdest_code"));
                o.addProperty("name", s(sc, "scspdest_name"));
                o.addProperty("desc", s(sc, "desc"));
                steps.add(o);
                image(files, s(sc, "cover_photo"));
                JsonObject tr = srv.places.routeStep(q, st, true);
                details.add(tr);
                image(files, s(st, "tourroute_img"));
                for (JsonElement ad : st.getAsJsonArray("ads"))
                    image(files, s(db.find("albums", "album_code", ad.getAsString()), "album_list_img"));
            }
            d.add("steps", steps);
            d.add("details", details);
        } else {
            JsonObject c = db.find("contents", "content_code", code);
            JsonObject a = db.find("albums", "album_code", s(c, "album_code"));
            d.addProperty("contentcode", code);
            d.addProperty("explancontentname", s(c, "explan_content_name"));
            d.addProperty("tourrouteDesc", s(a, "album_name"));
            d.addProperty("destPath", path(s(a, "dest_type"), s(a, "dest_code")));
            d.addProperty("explancoverimg", local(s(c, "explan_cover_img")));
            image(files, s(c, "explan_cover_img"));
            if ("audio".equals(kind)) {
                d.addProperty("audiotime", s(c, "audio_time"));
                d.addProperty("audioname", "audio.wav");
                files.put("audio.wav", wav(s(c, "audio_time")));
            } else
                files.put("content.html", contentHtml(q, c, true).getBytes(StandardCharsets.UTF_8));
        }
        files.put("data.json", d.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                ZipEntry e = new ZipEntry(f.getKey());
                e.setTime(1704067200000L);  // fixed, so every request gets the same bytes (resume)
                z.putNextEntry(e);
                z.write(f.getValue());
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private void image(Map<String, byte[]> files, String path) throws IOException {
        File f = new File(srv.dir, "img/" + local(path));
        if (!path.isEmpty() && f.isFile()) files.put(local(path), Files.readAllBytes(f.toPath()));
    }

    /** Location text of a destination, e.g. "中国·重庆·解放碑" (the continent only for a continent). */
    private String path(String type, String code) {
        JsonObject d = srv.places.dest(type, code);
        List<String> names = new ArrayList<>();
        for (String k : new String[]{"country", "city", "ssdest"})
            if (d.has(k + "_name")) names.add(s(d, k + "_name"));
        return names.isEmpty() ? s(d, "continent_name") : String.join("·", names);
    }
}
