/*
 * Follows the destination pages from the home tab: a country's list and map, one of its cities,
 * then the city switch through LocationUI and back. Robolectric starts no activity on its own, so
 * the test takes each intent a screen asked for and starts it itself. The result of the switch is
 * handed back to the city page under the request that opened it. The city page then reloads its
 * list, title and map for the picked city. The second test places the device near a city and
 * checks that the located city heads the list and is returned as JSON.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.LocationUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.StoriesUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** A country's page, a city's page, and the city switch. */
public class DestinationTest extends AppTest {

    @Test
    public void countryThenCityThenSwitchToAnotherCity() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        final View home = main.findViewById(android.R.id.content);
        // The home content fills after the server answers, so the test polls before tapping.
        waitFor(() -> withText(home, "日本") != null);
        tap(home, "日本");
        // The tap only records an intent; the country page is started here from that intent.
        final CountryUI country = start(CountryUI.class, nextStarted(main));
        final View croot = country.findViewById(android.R.id.content);
        waitFor(() -> withText(croot, "东京") != null);
        // the country's story first, then its cities with their spot counts; the map page of the country
        assertEquals(Arrays.asList("日本故事\n寺院、街巷与四季", "0个专辑", "东京", "1个景点"), texts(country.findViewById(R.id.recyclerView)));
        // The map page is the server's country map, selected by the country code.
        assertEquals(server.url() + "maps/country_map?country_code=JP", shadowOf((WebView) country.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(croot, "日本故事\n寺院、街巷与四季");
        Intent stories = nextStarted(country);
        assertEquals(StoriesUI.class.getName(), stories.getComponent().getClassName());
        assertEquals("2", stories.getStringExtra("type"));
        assertEquals("JP", stories.getStringExtra("code"));
        tap(croot, "东京");
        final CityUI city = start(CityUI.class, nextStarted(country));
        final View root = city.findViewById(android.R.id.content);
        waitFor(() -> withText(root, "浅草寺") != null);
        assertEquals(Arrays.asList("东京故事\n浅草的老街时光", "0个专辑", "浅草寺", "0个景点"), texts(city.findViewById(R.id.recyclerView)));
        tap(root, "浅草寺");
        Intent spot = nextStarted(city);
        assertEquals(ScenicSpotUI.class.getName(), spot.getComponent().getClassName());
        assertEquals("TYO01", spot.getStringExtra("code"));

        // the title switches the city: the A-Z list of the server, a pick goes back to the city page
        tap(root, "东京[切换城市]");
        // The switch is started for a result under request code 303, and this intent is reused
        // below to start LocationUI and to deliver its result.
        ShadowActivity.IntentForResult pick = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(303, pick.requestCode);
        final LocationUI loc = start(LocationUI.class, pick.intent);
        final ListView list = loc.findViewById(R.id.listView);
        waitFor(() -> withText(list, "巴黎") != null);
        // scrolled past the header (location and the two rows of hot cities) to the A-Z rows
        list.setSelection(list.getHeaderViewsCount());
        // Only laid-out rows are children of the ListView, so the A-Z rows are read after the
        // scroll has taken effect.
        waitFor(() -> list.getFirstVisiblePosition() == list.getHeaderViewsCount());
        List<String> az = texts(list);
        // The slice runs from the first "B" heading to the last "重庆", so a name also shown among
        // the hot cities above does not cut it short.
        assertEquals(Arrays.asList("B", "巴黎", "北京", "C", "成都", "重庆"), az.subList(az.indexOf("B"), az.lastIndexOf("重庆") + 1));
        tapRow(list, "重庆");
        waitFor(loc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loc).getResultCode());
        // The picked city's result intent is delivered to the city page under the original
        // request.
        shadowOf(city).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(loc).getResultIntent());
        waitFor(() -> withText(root, "磁器口古镇") != null);
        // The city page reloads for the picked city, with Chongqing's story, spots and counts.
        assertEquals(Arrays.asList("重庆故事\n两江交汇的山城", "1个专辑", "解放碑", "2个景点", "洪崖洞", "2个景点", "磁器口古镇", "0个景点"),
                texts(city.findViewById(R.id.recyclerView)));
        assertTrue(texts(root).contains("重庆[切换城市]"));
        assertEquals(server.url() + "maps/city_map?city_code=CQ", shadowOf((WebView) city.findViewById(R.id.webView)).getLastLoadedUrl());

        // the hot cities above the list show all their rows: a pick from the second one
        final LocationUI again = start(LocationUI.class, pick.intent);
        final GridView grid = again.findViewById(R.id.gridView);
        waitFor(() -> withText(grid, "西安") != null);
        assertEquals(Arrays.asList("北京", "成都", "重庆", "杭州", "苏州", "西安"), texts(grid));
        // Position 5 is the sixth and last hot city.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        waitFor(again::isFinishing);
        shadowOf(city).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        waitFor(() -> texts(root).contains("西安[切换城市]"));
    }

    @Test
    public void locateMeOffersTheNearestCity() throws Exception {
        loginAs("13800000001");
        placeAt(30.66, 104.06);
        final LocationUI loc = start(LocationUI.class, new Intent(app(), LocationUI.class));
        final View root = loc.findViewById(android.R.id.content);
        // indexOf returns -1 until the hot-cities label appears, so the wait ends only when both
        // show and the located city comes first.
        waitFor(() -> withText(root, "成都") != null && texts(root).indexOf("成都") < texts(root).indexOf("热门城市"));
        tap(root, "成都");
        assertTrue(loc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loc).getResultCode());
        // The result carries the picked city as JSON in the "data" extra.
        assertTrue(shadowOf(loc).getResultIntent().getStringExtra("data").contains("\"city_code\":\"CD\""));
    }

    /** Taps the row of the list (below its header) that shows the text. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index i maps to adapter position first-visible + i, and header positions are
            // skipped, so a matching header cell is never tapped.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && withText(list.getChildAt(i), text) != null) {
                // The item id comes from the adapter at that position, as a real row click would
                // pass it.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Only visible rows are searched, so a row that is not laid out fails here.
        throw new AssertionError("no row shows " + text);
    }
}
