/*
 * Drives the home screen under Robolectric against the test server. The first test waits until the
 * destinations are drawn and checks that nearby spots, the country story with its cities, and the
 * continents all appear together. It then taps one destination of each kind and checks which
 * screen was started and with which code extra. The second test clicks the scan button and expects
 * the scanner activity to be started.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;

import com.up678.scan.client.android.CaptureActivity;

import org.junit.Test;

import java.util.List;

/** Browsing destinations on Home. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheServersDestinationsAndOpensThem() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        final MainUI ui = start(MainUI.class, new Intent());
        final View root = ui.findViewById(android.R.id.content);
        // The country name is the sign that loading has finished, because the list fills in
        // asynchronously; the other texts are only read after it shows.
        waitFor(() -> withText(root, "日本") != null);
        List<String> shown = texts(root);
        // the nearby spots, sorted by distance, the country story with its hot cities, the continents
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("解放碑", "洪崖洞", "重庆", "成都", "亚洲", "法国")));

        tap(root, "日本");
        assertOpened(ui, CountryUI.class, "JP");
        tap(root, "成都");
        assertOpened(ui, CityUI.class, "CD");
        tap(root, "洪崖洞");
        assertOpened(ui, ScenicSpotUI.class, "CQ02");
    }

    /**
     * Robolectric's getNextStartedActivity takes one recorded start off its queue, so each tap
     * above must be followed by exactly one call here.
     */
    private static void assertOpened(MainUI ui, Class<?> screen, String code) {
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("code"));
    }

    /** Home's scan button opens the scanner once the camera may be used. */
    @Test
    public void scanButtonOpensTheScanner() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI ui = start(MainUI.class, new Intent());
        ui.findViewById(R.id.btn_qr).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
    }
}
