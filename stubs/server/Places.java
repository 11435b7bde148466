// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): config, ads,
// places (continents, countries, cities, scenic spots), search, albums and their contents, weather.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.Store.b;
import static server.Store.s;

class Places {

    private final AppServer srv;
    private final Store db;

    Places(AppServer srv) {
        this.srv = srv;
        this.db = srv.store;
        srv.route("/sysconfiger/configer", q -> {
            String name = q.need("name", "缺少参数name");
            if (!db.config.has(name)) throw new AppServer.Fail("没有该参数：" + name);
            String v = db.config.get(name).getAsString();
            if ("START_PAGE".equals(name)) {
                StringBuilder sb = new StringBuilder();
                for (String u : v.split(",")) sb.append(sb.length() > 0 ? "," : "").append(q.abs(u.trim()));
                v = sb.toString();
            }
            JsonObject o = new JsonObject();
            o.addProperty("value", v);
            return o;
        });
        srv.route("/positionpush/getPositionInfo", q -> {
            // A spot only when the position is within 1 km of it.
            double[] pos = q.pos();
            JsonObject best = pos == null ? null : nearest(db.table("spots"), pos);
            if (best == null || Store.distance(pos, best) > 1000) return null;
            return q.pick(best, "ssdest_code", "ssdest_name", "ssdest_alias", "page_list_img");
        });
        srv.route("/adv/advList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject a : db.table("ads"))
                if (!a.has("ssdest_code")) r.add(q.pick(a, "id", "adv_name", "adv_type", "adv_img", "destination_code"));
            return r;
        });
        srv.route("/destination/destinationNavigation", this::navigation);
        srv.route("/destination/getCurrentPostCity", q -> {
            double[] pos = q.pos();
            JsonObject c = pos == null ? null : nearest(db.table("cities"), pos);
            return c == null ? null : q.pick(c, "city_code", "city_name");
        });
        srv.route("/cityarea/getCityareaList", q -> {
            List<JsonObject> hot = new ArrayList<>(), all = new ArrayList<>();
            List<JsonObject> cities = new ArrayList<>(db.table("cities"));
            Collections.sort(cities, Comparator.comparing(c -> s(c, "city_py")));
            for (JsonObject c : cities) {
                // city_py is the index letter the app groups and jumps by: the pinyin's initial, upper case
                JsonObject o = q.pick(c, "city_name");
                o.addProperty("city_py", s(c, "city_py").substring(0, 1).toUpperCase(Locale.ROOT));
                all.add(o);
                if (b(c, "hot") && b(country(s(c, "country_code")), "domestic")) hot.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("domesticHotCityList", AppServer.GSON.toJsonTree(hot));
            o.add("cityareaList", AppServer.GSON.toJsonTree(all));
            return o;
        });
        srv.route("/city/getCityInfoByName", q -> {
            String name = q.need("city_name", "请输入城市名");
            for (JsonObject c : db.table("cities"))
                if (name.equals(s(c, "city_name")) || name.equals(s(c, "city_name") + "市"))
                    return q.pick(c, "city_code", "city_name");
            throw new AppServer.Fail("暂未开通该城市：" + name);
        });
        srv.route("/cityarea/getSearchHotDestination", q -> {
            JsonObject o = new JsonObject();
            o.add("hotCountryList", hot(q, "countries", "country_name", "country_code"));
            o.add("hotCityList", hot(q, "cities", "city_name", "city_code"));
            o.add("hotSsdestList", hot(q, "spots", "ssdest_name", "ssdest_code"));
            return o;
        });
        srv.route("/cityarea/getKeywordSearchDestination", q -> {
            String k = q.p("keywords").toLowerCase(Locale.ROOT);
            List<JsonObject> r = new ArrayList<>();
            if (k.isEmpty()) return r;
            String[][] kinds = {{"countries", "country", "1"}, {"cities", "city", "2"}, {"spots", "ssdest", "3"}};
            for (String[] kind : kinds)
                for (JsonObject o : db.table(kind[0])) {
                    String name = s(o, kind[1] + "_name");
                    if (!name.toLowerCase(Locale.ROOT).contains(k) && !s(o, kind[1] + "_alias").toLowerCase(Locale.ROOT).contains(k))
                        continue;
                    JsonObject i = new JsonObject();
                    i.addProperty("dest_name", name);
                    i.addProperty("dest_type", kind[2]);
                    i.addProperty("dest_code", s(o, kind[1] + "_code"));
                    i.addProperty("keywords", q.p("keywords"));
                    r.add(i);
                }
            return r;
        });
        srv.route("/country/getCountryPageInfoMapStory", q -> {
            JsonObject c = country(q.need("country_code", "缺少国家"));
            if (c == null) throw new AppServer.Fail("没有该国家");
            JsonObject story = q.pick(c, "country_code", "country_name", "nationalStorydst", "navig_img");
            story.addProperty("album_number", String.valueOf(albums("2", s(c, "country_code")).size()));
            JsonObject o = new JsonObject();
            o.add("countryStory", story);
            o.addProperty("country_map", q.base + "maps/country_map?country_code=" + s(c, "country_code"));
            return o;
        });
        srv.route("/country/getCountryPageCityList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : db.where("cities", "country_code", q.p("country_code"))) {
                JsonObject o = q.pick(c, "city_code", "city_name", "cityStorydst", "country_list_img");
                o.addProperty("ssdest_number", String.valueOf(db.where("spots", "city_code", s(c, "city_code")).size()));
                r.add(o);
            }
            return q.page(r);
        });
        srv.route("/city/getCityPageInfoMapStory", q -> {
            JsonObject c = db.find("cities", "city_code", q.need("city_code", "缺少城市"));
            if (c == null) throw new AppServer.Fail("没有该城市");
            String code = s(c, "city_code");
            JsonObject story = q.pick(c, "city_code", "city_name", "cityStorydst", "navig_img");
            story.addProperty("album_number", String.valueOf(albums("3", code).size()));
            JsonObject o = new JsonObject();
            o.add("cityStory", story);
            o.addProperty("city_map", q.base + "maps/city_map?city_code=" + code);
            o.addProperty("city_bg_map", q.base + "maps/city_bg_map?city_code=" + code);
            return o;
        });
        srv.route("/city/getCityPageSsdestList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject sp : db.where("spots", "city_code", q.p("city_code")))
                r.add(spotRow(q, sp));
            return q.page(r);
        });
        srv.route("/ssdest/getSsdestInfo", this::spotInfo);
        srv.route("/ssdest/getSsdestExplainAlbumList", q -> {
            JsonArray aman = new JsonArray(), expert = new JsonArray();
            for (JsonObject a : albums("4", q.p("dest_code"))) {
                JsonObject qt = db.find("quotients", "quotient_code", s(a, "quotient_code"));
                ("2".equals(s(qt, "quotient_type")) ? expert : aman).add(story(q, a));
            }
            JsonObject o = new JsonObject();
            o.add("amanAlbum", aman);
            o.add("expertAlbum", expert);
            return o;
        });
        srv.route("/tourroute/getTourrouteDesc", q -> {
            JsonObject r = db.find("routes", "tourroute_code", q.need("tourroute_code", "缺少路线"));
            if (r == null) throw new AppServer.Fail("没有该路线");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : Store.list(r, "steps")) out.add(routeStep(q, st, false));
            return out;
        });
        srv.route("/ssdest/getBigMapSsdestList", q -> {
            List<JsonObject> spots = new ArrayList<>(db.where("spots", "city_code", q.p("city_code")));
            double[] pos = q.pos();
            if (pos != null) Collections.sort(spots, Comparator.comparingDouble(sp -> Store.distance(pos, sp)));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject sp : spots) {
                JsonObject o = q.pick(sp, "ssdest_code", "ssdest_name", "ciyt_map_img");
                o.addProperty("explan_content_number", String.valueOf(spotContents(s(sp, "ssdest_code"))));
                StringBuilder names = new StringBuilder();
                for (JsonObject sc : db.where("scspdests", "ssdest_code", s(sp, "ssdest_code")))
                    names.append(names.length() > 0 ? "、" : "").append(s(sc, "scspdest_name"));
                o.addProperty("scspdest_name", names.length() > 0 ? names.toString() : s(sp, "ssdest_alias"));
                r.add(o);
            }
            return r;
        });
        srv.route("/album/getDestinationAlbumList", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject a : albums(q.p("dest_type"), q.p("dest_code"))) r.add(story(q, a));
            return q.page(r);
        });
        srv.route("/album/getDestinationAlbumInfo", q -> {
            String[] k = kind(q.p("dest_type"));
            JsonObject d = k == null ? null : db.find(k[0], k[1] + "_code", q.p("dest_code"));
            if (d == null) return null;
            JsonObject o = new JsonObject();
            o.addProperty("dest_code", s(d, k[1] + "_code"));
            o.addProperty("dest_name", s(d, k[1] + "_name"));
            o.addProperty("dest_alias", s(d, k[1] + "_alias"));
            o.addProperty("album_list_img", q.abs(s(d, d.has("list_img") ? "list_img" : "page_list_img")));
            return o;
        });
        srv.route("/explancontent/getAlbumInfoByAlbumCode", q -> {
            JsonObject a = album(q.p("album_code"));
            JsonObject o = q.pick(a, "album_code", "album_name", "album_describe", "album_list_img", "album_ing", "party_code",
                    "quotient_code", "single_price", "team_price");
            o.addProperty("is_activated", String.valueOf(free(a) || srv.orders.owns(q.p("user_id"), s(a, "album_code"))));
            JsonObject qt = db.find("quotients", "quotient_code", s(a, "quotient_code"));
            o.add("contentQuotientInfo", qt == null ? new JsonObject() : q.pick(qt, "quotient_code", "quotient_name", "introduce", "head_img", "quotient_type"));
            return o;
        });
        srv.route("/explancontent/getCxplanContentList", q -> {
            album(q.p("album_code"));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : contents(q.p("album_code"))) r.add(content(q, c));
            return q.page(r);
        });
        srv.route("/web/shareInfo", q -> {
            JsonObject a = album(q.p("album_code"));
            JsonObject o = new JsonObject();
            o.addProperty("sharelink", q.base + "share?album=" + s(a, "album_code"));
            o.addProperty("sharewords", "我在听《" + s(a, "album_name") + "》，" + s(a, "album_describe"));
            return o;
        });
        srv.route("/country/getDomesticCity", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : db.table("cities"))
                if (b(country(s(c, "country_code")), "domestic")) r.add(q.pick(c, "city_name", "city_code"));
            return r;
        });
        srv.route("/country/getAbroad", q -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject c : db.table("countries"))
                if (!b(c, "domestic")) r.add(q.pick(c, "country_name", "country_code"));
            return r;
        });
        srv.route("/telematics/v3/weather", this::weather);
    }

    // ---- answers ----

    private Object navigation(AppServer.Req q) {
        double[] pos = q.pos();
        if (pos == null) pos = new double[]{29.5710002003, 106.5571393991};
        JsonObject o = new JsonObject();
        JsonObject city = nearest(db.table("cities"), pos);
        if (city != null) {
            o.add("nearbyCity", q.pick(city, "city_name", "city_code", "page_list_img", "nearbyCitydst"));
            JsonObject c = country(s(city, "country_code"));
            JsonObject story = q.pick(c, "country_name", "country_code", "list_img", "countryStorydst");
            JsonArray hot = new JsonArray();
            for (JsonObject ci : db.where("cities", "country_code", s(c, "country_code")))
                hot.add(q.pick(ci, "city_name", "city_code", "page_list_img"));
            story.add("pageHotCity", hot);
            o.add("countryStory", story);
        }
        // Spots within 100 km, nearest first.
        final double[] p = pos;
        List<JsonObject> spots = new ArrayList<>();
        for (JsonObject sp : db.table("spots"))
            if (Store.distance(p, sp) < 100000) spots.add(sp);
        Collections.sort(spots, Comparator.comparingDouble(sp -> Store.distance(p, sp)));
        JsonArray near = new JsonArray();
        for (JsonObject sp : spots) near.add(q.pick(sp, "ssdest_code", "ssdest_name", "page_list_img", "ssdest_alias"));
        o.add("nearbySsdest", near);
        JsonArray continents = new JsonArray();
        for (JsonObject ct : db.table("continents")) {
            JsonObject c = q.pick(ct, "continent_name", "continent_code", "continent_alias");
            c.add("continentStory", q.pick(ct, "continent_name", "continent_code", "list_img", "continentStorydst"));
            JsonArray countries = new JsonArray();
            for (JsonObject co : db.where("countries", "continent_code", s(ct, "continent_code")))
                countries.add(q.pick(co, "country_name", "country_code", "list_img"));
            c.add("countryList", countries);
            continents.add(c);
        }
        o.add("continentList", continents);
        return o;
    }

    private Object spotInfo(AppServer.Req q) {
        JsonObject sp = db.find("spots", "ssdest_code", q.need("dest_code", "缺少景点"));
        if (sp == null) throw new AppServer.Fail("没有该景点");
        String code = s(sp, "ssdest_code");
        JsonObject o = spotRow(q, sp);
        o.addProperty("mapannotation_lat", s(sp, "lat"));
        o.addProperty("mapannotation_long", s(sp, "lng"));
        for (String k : new String[]{"banne_img", "scenic_spot", "business_time", "admission_ticket", "traffic_info", "tips", "proposal_playtime"})
            if (sp.has(k)) o.addProperty(k, q.abs(s(sp, k)));
        o.addProperty("explan_content_number", String.valueOf(spotContents(code)));
        o.addProperty("ssdest_map", q.base + "maps/ssdest_map?ssdest_code=" + code);
        JsonArray ads = new JsonArray();
        for (JsonObject a : db.where("ads", "ssdest_code", code))
            ads.add(q.pick(a, "id", "adv_name", "adv_type", "adv_img", "destination_code"));
        o.add("ssdest_adv", ads);
        JsonArray routes = new JsonArray();
        for (JsonObject r : db.where("routes", "ssdest_code", code)) {
            JsonObject ro = q.pick(r, "tourroute_code", "tourroute_name", "tourroute_desc");
            ro.addProperty("zip_link", q.base + "packs/route/" + s(r, "tourroute_code") + ".route.zip");
            ro.addProperty("zip_size", srv.pages.size(q, "route", s(r, "tourroute_code")));
            JsonArray nav = new JsonArray();
            for (JsonObject st : Store.list(r, "steps")) {
                JsonObject sc = db.find("scspdests", "scspdest_code", s(st, "scspdest_code"));
                JsonObject n = q.pick(sc, "scspdest_code", "scspdest_name", "cover_photo", "scspdest_img", "desc");
                n.addProperty("id", s(st, "id"));
                JsonObject c = contentOf(s(st, "scspdest_code"));
                if (c != null) n.addProperty("content_code", s(c, "content_code"));
                nav.add(n);
            }
            ro.add("destinationAvigationList", nav);
            routes.add(ro);
        }
        o.add("tourrouteBaseInfoList", routes);
        return o;
    }

    /** Baidu-style weather of the city nearest to "lon,lat|". */
    private Object weather(AppServer.Req q) {
        JsonObject o = new JsonObject();
        String[] ll = q.p("location").replace("|", "").split(",");
        JsonObject city;
        try {
            city = nearest(db.table("cities"), new double[]{Double.parseDouble(ll[1]), Double.parseDouble(ll[0])});
        } catch (RuntimeException e) {
            city = null;
        }
        if (city == null) {
            o.addProperty("error", -3);
            o.addProperty("status", "No result available");
            return AppServer.json(o);
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("E MM月dd日", Locale.CHINA);
        JsonArray days = new JsonArray();
        int i = 0;
        for (JsonObject w : Store.list(city, "weather")) {
            JsonObject d = q.pick(w, "weather", "wind", "temperature");
            String date = day.format(new Date(now + i * Store.DAY));
            d.addProperty("date", i++ == 0 && w.has("now") ? date + " (实时：" + s(w, "now") + ")" : date);
            d.addProperty("dayPictureUrl", q.base + "img/weather.png");
            d.addProperty("nightPictureUrl", q.base + "img/weather.png");
            days.add(d);
        }
        JsonObject res = new JsonObject();
        res.addProperty("currentCity", s(city, "city_name"));
        res.add("weather_data", days);
        JsonArray results = new JsonArray();
        results.add(res);
        o.addProperty("error", 0);
        o.addProperty("status", "success");
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now)));
        o.add("results", results);
        return AppServer.json(o);
    }

    // ---- helpers ----

    JsonObject nearest(List<JsonObject> rows, double[] pos) {
        JsonObject best = null;
        for (JsonObject o : rows)
            if (best == null || Store.distance(pos, o) < Store.distance(pos, best)) best = o;
        return best;
    }

    JsonObject country(String code) {
        return db.find("countries", "country_code", code);
    }

    /** Table and field prefix of an album dest_type (1 continent, 2 country, 3 city, 4 spot). */
    static String[] kind(String destType) {
        switch (destType) {
            case "1": return new String[]{"continents", "continent"};
            case "2": return new String[]{"countries", "country"};
            case "3": return new String[]{"cities", "city"};
            case "4": return new String[]{"spots", "ssdest"};
            default: return null;
        }
    }

    List<JsonObject> albums(String destType, String destCode) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : db.where("albums", "dest_type", destType))
            if (destCode.equals(s(a, "dest_code"))) r.add(a);
        return r;
    }

    JsonObject album(String code) {
        JsonObject a = db.find("albums", "album_code", code);
        if (a == null) throw new AppServer.Fail("专辑不存在");
        return a;
    }

    static boolean free(JsonObject album) {
        return new BigDecimal(s(album, "single_price")).signum() == 0;
    }

    /** Contents of an album in their order. */
    List<JsonObject> contents(String albumCode) {
        List<JsonObject> r = db.where("contents", "album_code", albumCode);
        Collections.sort(r, Comparator.comparingInt(c -> Integer.parseInt(s(c, "explan_sort"))));
        return r;
    }

    /** Number of contents in the albums of a spot. */
    int spotContents(String spot) {
        int n = 0;
        for (JsonObject a : albums("4", spot)) n += contents(s(a, "album_code")).size();
        return n;
    }

    /** The first content that tells of a sub-spot. */
    JsonObject contentOf(String scspdest) {
        for (JsonObject c : db.table("contents"))
            for (JsonObject sec : Store.list(c, "sections"))
                if (scspdest.equals(s(sec, "scspdest_code"))) return c;
        return null;
    }

    JsonObject spotRow(AppServer.Req q, JsonObject sp) {
        JsonObject o = q.pick(sp, "ssdest_code", "ssdest_name", "ssdest_alias", "city_list_img");
        o.addProperty("scspdest_number", String.valueOf(db.where("scspdests", "ssdest_code", s(sp, "ssdest_code")).size()));
        return o;
    }

    JsonObject story(AppServer.Req q, JsonObject a) {
        JsonObject o = q.pick(a, "album_code", "album_name", "album_list_img", "album_describe", "single_price", "team_price");
        o.addProperty("quotient_name", s(db.find("quotients", "quotient_code", s(a, "quotient_code")), "quotient_name"));
        o.addProperty("explan_content_number", String.valueOf(contents(s(a, "album_code")).size()));
        return o;
    }

    JsonObject content(AppServer.Req q, JsonObject c) {
        String code = s(c, "content_code");
        JsonObject o = q.pick(c, "content_code", "explan_content_name", "explan_cover_img", "audio_time", "is_free", "explan_sort");
        o.addProperty("explan_content", srv.pages.contentHtml(q, c, false));
        o.addProperty("audio_link", q.base + "audio/" + code + ".wav");
        o.addProperty("audio_link_zip", q.base + "packs/audio/" + code + ".audio.zip");
        o.addProperty("zip_link", q.base + "packs/doc/" + code + ".doc.zip");
        o.addProperty("zip_size", srv.pages.size(q, "doc", code));
        JsonArray items = new JsonArray();
        int i = 0;
        for (JsonObject sec : Store.list(c, "sections")) {
            JsonObject sc = db.find("scspdests", "scspdest_code", s(sec, "scspdest_code"));
            JsonObject it = q.pick(sc, "scspdest_code", "scspdest_name", "cover_photo", "scspdest_img", "desc");
            it.addProperty("id", String.valueOf(++i));
            it.addProperty("content_code", code);
            items.add(it);
        }
        o.add("scsDestDhList", items);
        return o;
    }

    /**
     * A tour route step as TourRoute (id, scspdest_name, tourroute_img_desc, tourroute_img, img_angle,
     * tourrouteImgExampleAdv); in a pack (local) its images are file names in the pack.
     */
    JsonObject routeStep(AppServer.Req q, JsonObject st, boolean local) {
        JsonObject o = q.pick(st, "id", "tourroute_img_desc", "img_angle");
        o.addProperty("scspdest_name", s(db.find("scspdests", "scspdest_code", s(st, "scspdest_code")), "scspdest_name"));
        o.addProperty("tourroute_img", local ? Pages.local(s(st, "tourroute_img")) : q.abs(s(st, "tourroute_img")));
        JsonArray ads = new JsonArray();
        for (JsonElement code : st.getAsJsonArray("ads")) {
            JsonObject a = db.find("albums", "album_code", code.getAsString());
            if (a == null) continue;
            JsonObject ad = new JsonObject();
            ad.addProperty("adv_img", local ? Pages.local(s(a, "album_list_img")) : q.abs(s(a, "album_list_img")));
            ad.addProperty("destination_code", s(a, "album_code"));
            ads.add(ad);
        }
        o.add("tourrouteImgExampleAdv", ads);
        return o;
    }

    /** Continent, country, city and spot of an album's destination. */
    JsonObject dest(String type, String code) {
        JsonObject d = new JsonObject();
        JsonObject spot = "4".equals(type) ? db.find("spots", "ssdest_code", code) : null;
        JsonObject city = spot != null ? db.find("cities", "city_code", s(spot, "city_code")) : "3".equals(type) ? db.find("cities", "city_code", code) : null;
        JsonObject country = city != null ? db.find("countries", "country_code", s(city, "country_code")) : "2".equals(type) ? db.find("countries", "country_code", code) : null;
        JsonObject continent = db.find("continents", "continent_code", country != null ? s(country, "continent_code") : "1".equals(type) ? code : null);
        String[] kinds = {"continent", "country", "city", "ssdest"};
        JsonObject[] rows = {continent, country, city, spot};
        for (int i = 0; i < 4; i++)
            if (rows[i] != null) {
                d.addProperty(kinds[i] + "_code", s(rows[i], kinds[i] + "_code"));
                d.addProperty(kinds[i] + "_name", s(rows[i], kinds[i] + "_name"));
            }
        return d;
    }

    private JsonArray hot(AppServer.Req q, String table, String name, String code) {
        JsonArray a = new JsonArray();
        for (JsonObject o : db.table(table))
            if (b(o, "hot")) a.add(q.pick(o, name, code));
        return a;
    }
}
