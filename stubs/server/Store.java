// Replacement of the app's HTTP server (the maker's server is not rebuilt and can't be had): the data,
// read once from data.json and kept in memory as tables of JSON objects (never written back).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    static final long DAY = 24L * 3600 * 1000;

    /** Tables by name (users, albums, orders, ...), rows in the field names the app reads. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** config name -> value (START_PAGE, USER_BOND, BUS_COOPER). */
    public final JsonObject config;

    Store(JsonObject root) {
        JsonObject c = root.getAsJsonObject("config");
        config = c == null ? new JsonObject() : c;
        for (Map.Entry<String, JsonElement> e : root.entrySet())
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), list(e.getValue().getAsJsonArray()));
        // Seed teams give their dates as day offsets from today.
        for (JsonObject t : table("teams"))
            if (t.has("set_day")) {
                t.addProperty("set_time", today() + t.remove("set_day").getAsLong() * DAY);
                t.addProperty("out_time", today() + t.remove("out_day").getAsLong() * DAY);
            }
    }

    static Store load(File f) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The rows of a table (created empty when missing). */
    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** The first row whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject o : table(table))
            if (value != null && value.equals(s(o, field))) return o;
        return null;
    }

    /** All rows whose field equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : table(table))
            if (value != null && value.equals(s(o, field))) r.add(o);
        return r;
    }

    /** Adds the row with the next free numeric id. */
    JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject o : table(table))
            try {
                max = Math.max(max, Long.parseLong(s(o, "id")));
            } catch (NumberFormatException ignored) {
            }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** A field as text ("" when missing). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null)
            for (JsonElement e : a) r.add(e.getAsJsonObject());
        return r;
    }

    /** A nested array of objects (e.g. a route's steps). */
    static List<JsonObject> list(JsonObject o, String k) {
        return o.has(k) ? list(o.getAsJsonArray(k)) : new ArrayList<JsonObject>();
    }

    /** Midnight of today, local time. */
    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Distance in metres between two positions (haversine; GCJ-02 is close enough for this). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Distance from a position to a row with lat/lng. */
    static double distance(double[] pos, JsonObject o) {
        return distance(pos[0], pos[1], d(o, "lat"), d(o, "lng"));
    }
}
