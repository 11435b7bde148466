package com.norrilia.app.xlyz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norrilia.app.xlyz.api.UserApi;
import com.norrilia.app.xlyz.model.UserInfo;
import com.orhanobut.hawk.Hawk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.wl.net.manmager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Base of the tests that run the app against the server replacement, started on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("xlyz.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("xlyz.server");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The shown view whose text is the given one, or null. */
    protected static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the shown view with the given text, or its nearest ancestor that listens for taps. */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The text of the app's last toast (the app's toasts carry their own view; an SDK's plain toast is passed over). */
    protected static String toastText() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getView();
            if (v != null && v.findViewById(R.id.title_tv) != null) return ((TextView) v.findViewById(R.id.title_tv)).getText().toString();
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** Grants the permissions the start asks for, and puts this machine at the given position. */
    protected static void placeAt(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** Logs in through the server and stores the user as the app's login does (Hawk "U.Info.Id", "U.Info"). */
    protected static void loginAs(String phone) {
        UserInfo u = RetrofitManager.getInstance().api(UserApi.class).login(phone, "123456").toBlocking().first().data;
        Hawk.put("U.Info.Id", u.id);
        Hawk.put("U.Info.Type", u.type);
        Hawk.put("U.Info", new Gson().toJson(u));
    }

    /** Runs the main looper until the activity started another one, and returns its intent. */
    protected static Intent waitForStarted(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Taps the photo view and picks the server's head.png in the system picker (granting the camera if asked). */
    protected static void pickPhoto(Activity ui, int photo) throws Exception {
        ui.findViewById(photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = nextStarted(ui);
        if (pick.getAction().endsWith("REQUEST_PERMISSIONS")) {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
            ui.onRequestPermissionsResult(shadowOf(ui).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            pick = nextStarted(ui);
        }
        assertTrue(pick.toString(), Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        java.io.File f = new java.io.File(ui.getCacheDir(), "picked.png");
        java.nio.file.Files.copy(new java.io.File("stubs/server/img/head.png").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(ui).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
    }
}
