/*
 * Tests StartUI, which decides where the app goes after launch. With a fix near a scenic spot, it
 * passes the spot's code to MainUI as start_code, and MainUI opens that spot's page. Without a
 * usable fix, a fallback timer starts MainUI with no code after about five seconds. Destroying
 * StartUI before then must cancel that start. A denied permission closes StartUI with a message.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.StartUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launch, which opens the scenic spot the user stands near. */
public class StartTest extends AppTest {

    @Test
    public void launchNearASpotOpensItsPageFromMainUI() throws Exception {
        loginAs("13800000001");
        placeAt(29.5710002003, 106.5571393991);
        final StartUI start = start(StartUI.class, new Intent());
        waitFor(() -> start.isFinishing());
        Intent main = nextStarted(start);
        assertEquals(MainUI.class.getName(), main.getComponent().getClassName());
        // CQ01 is the spot the server places near these coordinates.
        assertEquals("CQ01", main.getStringExtra("start_code"));

        MainUI ui = start(MainUI.class, main);
        Intent spot = nextStarted(ui);
        assertEquals(ScenicSpotUI.class.getName(), spot.getComponent().getClassName());
        // The code is only checked somewhere in the intent's URI form, not under a named extra.
        assertTrue(spot.toUri(0).contains("CQ01"));
    }

    @Test
    public void withoutAFixMainUIOpensAfterTheFallback() throws Exception {
        loginAs("13800000001");
        placeAt(0, 0);
        StartUI start = start(StartUI.class, new Intent());
        // The two idles bracket the fallback: not yet finished at 4900 ms, finished by 5100 ms, so
        // the delay lies between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(start.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(start.isFinishing());
        Intent main = nextStarted(start);
        assertEquals(MainUI.class.getName(), main.getComponent().getClassName());
        // The fallback carries no spot, unlike the located path above.
        assertFalse(main.hasExtra("start_code"));
    }

    @Test
    public void leavingTheStartBeforeTheFallbackOpensNothing() {
        loginAs("13800000001");
        placeAt(0, 0);
        // A controller is built directly so the test can drive pause, stop and destroy itself.
        ActivityController<StartUI> start = Robolectric.buildActivity(StartUI.class, new Intent()).setup();
        start.pause().stop().destroy();
        // 5100 ms is past the fallback delay measured in the test above, so a timer that was not
        // cancelled would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertNull(nextStarted(start.get()));
    }

    @Test
    public void aDeniedPermissionClosesTheStartWithItsMessage() {
        StartUI start = start(StartUI.class, new Intent());
        // Reads the permissions StartUI asked for, so the test answers the same request without
        // naming them.
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertTrue(asked.length > 0);
        start.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(start.isFinishing());
        assertEquals(start.getString(R.string.need_permission), toastText());
        // Drains every started intent. An implicit one (no component) passes, but any intent aimed
        // at an activity means the start went on after the denial.
        for (Intent i = nextStarted(start); i != null; i = nextStarted(start)) {
            assertNull("the start went on", i.getComponent());
        }
    }
}
