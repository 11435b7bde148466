/*
 * Tests the web map pages and the JavaScript bridge that links them to native screens. Each page
 * is loaded into a WebView by URL. messages() fetches the same HTML with OkHttp and pulls out the
 * JSON that each tappable label's onclick passes to go(). pageTaps() feeds such a message straight
 * to the MapJavaScriptInterface registered as "android". The tests then check which activity
 * starts and with which extras. The bridge drops a message that comes within 600 ms of the last
 * one, so each pageTaps call waits first.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.MapJavaScriptInterface;
import com.norrilia.app.xlyz.gui.home.MapUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotInfoUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.StoriesUI;
import com.norrilia.app.xlyz.gui.home.TourRouteDescUI;
import com.norrilia.app.xlyz.util.RxBus;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The map pages, their bridge to the app, and the big map with its cards. */
public class MapTest extends AppTest {

    @Test
    public void cityMapOpensTheBigMapWhoseCardsFollowTheMapAndOpenTheirSpot() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        final View home = main.findViewById(android.R.id.content);
        waitFor(() -> withText(home, "重庆") != null);
        tap(home, "重庆");
        // Robolectric records a started activity without launching it, so the city screen is built
        // by hand from the intent Home recorded.
        final CityUI city = start(CityUI.class, nextStarted(main));
        final WebView cityMap = city.findViewById(R.id.webView);
        // The WebView gets its URL only once the city has loaded, so the test waits for it before
        // fetching the same page over HTTP.
        waitFor(() -> shadowOf(cityMap).getLastLoadedUrl() != null);
        Map<String, String> page = messages(shadowOf(cityMap).getLastLoadedUrl());
        // the page's spots, each with its story and information, and the way to the big map
        assertTrue(page.keySet().containsAll(Arrays.asList("解放碑", "洪崖洞", "磁器口古镇", "查看大地图")));
        waitFor(() -> withText(city.findViewById(R.id.recyclerView), "磁器口古镇") != null);
        pageTaps(cityMap, page.get("查看大地图"));
        Intent big = nextStarted(city);
        assertEquals(MapUI.class.getName(), big.getComponent().getClassName());
        assertEquals("CQ", big.getStringExtra("code"));

        final MapUI map = start(MapUI.class, big);
        final View root = map.findViewById(android.R.id.content);
        WebView bigMap = map.findViewById(R.id.webView);
        assertTrue(messages(shadowOf(bigMap).getLastLoadedUrl()).keySet().containsAll(Arrays.asList("解放碑", "洪崖洞", "磁器口古镇")));
        // the cards of the city's spots, nearest first
        final ViewPager cards = map.findViewById(R.id.viewpager);
        // Three cards are expected, one per spot on the page; both the adapter and the child count
        // are waited on because the cards arrive asynchronously.
        waitFor(() -> cards.getAdapter() != null && cards.getChildCount() == 3);
        assertTrue(texts(cards).containsAll(Arrays.asList("解放碑", "人民解放纪念碑、八一好吃街", "共4个讲解", "洪崖洞", "磁器口古镇")));
        assertEquals(View.VISIBLE, cards.getVisibility());
        // dragging to the next card marks its spot on the map
        cards.beginFakeDrag();
        // Idling lets the pager settle before the drag. Dragging by minus (width + page margin)
        // moves exactly one page, so the current item goes from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cards.fakeDragBy(-(cards.getWidth() + cards.getPageMargin()));
        cards.endFakeDrag();
        assertEquals(1, cards.getCurrentItem());
        // Selecting a card loads a javascript: URL that calls TY_Slide with that spot's code, so
        // the last loaded URL is this call rather than the page.
        assertEquals("javascript:TY_Slide('CQ02')", shadowOf(bigMap).getLastLoadedUrl());
        tap(root, "洪崖洞");
        Intent spot = nextStarted(map);
        assertEquals(ScenicSpotUI.class.getName(), spot.getComponent().getClassName());
        assertEquals("CQ02", spot.getStringExtra("code"));
    }

    @Test
    public void bridgeOpensTheScreenEachMessageTypeNames() throws Exception {
        // the spot's map page from its scenic spot page: no cards
        ScenicSpotUI spot = start(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "解放碑", "CQ01"));
        final View sroot = spot.findViewById(android.R.id.content);
        waitFor(() -> withText(sroot, "解放碑半日游") != null);
        tap(sroot, "景点地图");
        MapUI map = start(MapUI.class, nextStarted(spot));
        assertEquals(View.GONE, map.findViewById(R.id.viewpager).getVisibility());
        WebView web = map.findViewById(R.id.webView);
        Map<String, String> page = messages(shadowOf(web).getLastLoadedUrl());

        pageTaps(web, page.get("景点信息"));                                     // type 5
        ScenicSpotInfoUI info = start(ScenicSpotInfoUI.class, opened(map, ScenicSpotInfoUI.class, "CQ01"));
        final View iroot = info.findViewById(android.R.id.content);
        waitFor(() -> withText(iroot, "全天开放") != null);
        pageTaps(web, page.get("景点故事"));                                     // type 4
        // StoriesUI receives the message type as its type extra, here 4.
        assertEquals("4", opened(map, StoriesUI.class, "CQ01").getStringExtra("type"));
        pageTaps(web, page.get("解放碑半日游"));                                  // type 6
        opened(map, TourRouteDescUI.class, "TR01");
        // Type 9 starts no screen; it posts the message's code on the RxBus topic Doc.Jump. The
        // test therefore subscribes before the tap and unregisters after it, catching exactly the
        // one value.
        final List<Object> jumps = new ArrayList<>();
        rx.Observable<String> bus = RxBus.get().register("Doc.Jump", String.class);
        bus.subscribe(jumps::add);
        pageTaps(web, page.get("人民解放纪念碑 · 碑高27.5米，是重庆的地标。"));          // type 9
        RxBus.get().unregister("Doc.Jump", bus);
        assertEquals(Arrays.asList("CQ01-1"), jumps);

        // the country's map: a city (type 1)
        CountryUI country = start(CountryUI.class, CountryUI.Companion.newIntent(app(), "", "日本", "JP"));
        final WebView cmap = country.findViewById(R.id.webView);
        waitFor(() -> shadowOf(cmap).getLastLoadedUrl() != null);
        pageTaps(cmap, messages(shadowOf(cmap).getLastLoadedUrl()).get("东京"));
        assertEquals("东京", opened(country, CityUI.class, "TYO").getStringExtra("name"));
        // the city's map: a spot (type 2)
        CityUI city = start(CityUI.class, CityUI.Companion.newIntent(app(), "", "东京", "TYO"));
        final WebView tmap = city.findViewById(R.id.webView);
        waitFor(() -> shadowOf(tmap).getLastLoadedUrl() != null);
        pageTaps(tmap, messages(shadowOf(tmap).getLastLoadedUrl()).get("浅草寺"));
        opened(city, ScenicSpotUI.class, "TYO01");

        // type 3 does nothing; a type the app lacks is shown as not done yet
        pageTaps(web, "{\"type\":3}");
        assertNull(nextStarted(map));
        pageTaps(web, "{\"type\":8,\"code\":\"x\"}");
        assertNull(nextStarted(map));
        // The toast is a fixed prefix followed by the raw message, exactly as the page sent it.
        assertEquals("暫未實現，{\"type\":8,\"code\":\"x\"}", toastText());
    }

    @Test
    public void aSecondTapWithin600msIsDropped() throws Exception {
        MapUI map = start(MapUI.class, MapUI.Companion.newIntent(app(), "重庆", server.url() + "maps/city_bg_map?city_code=CQ"));
        WebView web = map.findViewById(R.id.webView);
        String msg = messages(shadowOf(web).getLastLoadedUrl()).get("洪崖洞");
        // pageTaps waits past the 600 ms window, then the second callback comes at once and falls
        // inside it. Only one ScenicSpotUI start is recorded, and after it the queue is empty.
        pageTaps(web, msg);
        bridge(web).callback(msg);
        opened(map, ScenicSpotUI.class, "CQ02");
        assertNull(nextStarted(map));
    }

    @Test
    public void bigMapAfterACitySwitchShowsTheNewCitysCards() throws Exception {
        CityUI city = start(CityUI.class, CityUI.Companion.newIntent(app(), "", "东京", "TYO"));
        final WebView web = city.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the city switch hands back the picked city
        tap(city.findViewById(android.R.id.content), "东京[切换城市]");
        // The city picker is started for a result. The test answers it itself with RESULT_OK and a
        // data extra that holds the picked city as JSON.
        Intent pick = shadowOf(city).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("data", "{\"city_code\":\"CQ\",\"city_name\":\"重庆\"}");
        shadowOf(city).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        // The page reloads with the new city's code in the query; that is the sign the switch has
        // been applied.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("city_code=CQ"));
        pageTaps(web, messages(shadowOf(web).getLastLoadedUrl()).get("查看大地图"));
        Intent big = opened(city, MapUI.class, "CQ");
        // The url extra must name CQ, which shows that the link on the reloaded page was used, not
        // the one for the first city.
        assertEquals(server.url() + "maps/city_bg_map?city_code=CQ", big.getStringExtra("url"));
    }

    /** The page's bridge object, as the page script sees it ("android"). */
    private static MapJavaScriptInterface bridge(WebView web) {
        return (MapJavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    /** What a tap on the page does: its script hands the message to the bridge (one tap each 600 ms at most). */
    private static void pageTaps(WebView web, String message) throws InterruptedException {
        // 610 ms puts each call just past the bridge's 600 ms window, measured from any earlier
        // call in the same test.
        Thread.sleep(610);
        bridge(web).callback(message);
    }

    /** The screen the activity started, with its code. */
    private static Intent opened(android.app.Activity from, Class<?> screen, String code) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("code"));
        return next;
    }

    /** The messages a map page sends to the app, by the text of what is tapped (first one of each text). */
    private static Map<String, String> messages(String url) throws Exception {
        String html;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            html = r.body().string();
        }
        // Checking for TY_Slide's definition makes sure the body is the map page itself and not
        // some other 200 response.
        assertTrue(html.contains("function TY_Slide(code)"));
        Map<String, String> out = new LinkedHashMap<>();
        // Group 1 is the object literal passed to go(), with no single quote inside it; group 2 is
        // the text up to the next tag. For example, onclick='go({&quot;type&quot;:2})'>浅草寺< gives
        // 浅草寺 mapped to {"type":2} after unescaping.
        Matcher m = Pattern.compile("onclick='go\\((\\{[^']*\\})\\)'>([^<]*)<").matcher(html);
        while (m.find()) {
            String label = unescape(m.group(2)), msg = unescape(m.group(1));
            // When a label repeats, the first message is kept and later links with the same text
            // are ignored.
            if (!out.containsKey(label)) out.put(label, msg);
        }
        return out;
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so an entity such as &amp;quot; becomes &quot; and not a double
        // quote.
        return s.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
