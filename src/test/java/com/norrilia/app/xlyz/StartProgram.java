/*
 * Runs the app's normal start as one visible program rather than as a check. It places the device
 * at fixed coordinates, launches the package's launcher activity and drives the main looper until
 * StartUI finishes. It then opens the MainUI it started and waits for its screen to fill. NATIVE
 * graphics mode makes the screenshot hold real pixels.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.StartUI;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start (README): the server replacement, then the app from its launcher until MainUI shows; prints
 * the texts on screen and saves a screenshot as target/main-ui.png. Run with
 * mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("server: " + server.url());
        // These are the same coordinates StartTest uses to land near the CQ01 spot, so the start
        // takes the path that opens a spot page.
        placeAt(29.5710002003, 106.5571393991);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        final StartUI start = start(StartUI.class, launch);
        // StartUI finishes only after its own timed work runs, so the main looper is advanced 100
        // ms at a time. The short real sleep gives background threads time between steps.
        while (!start.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent main = nextStarted(start);
        assertEquals(MainUI.class.getName(), main.getComponent().getClassName());
        final MainUI ui = start(MainUI.class, main);
        final View root = ui.getWindow().getDecorView();
        // More than 20 texts is taken as the sign that the home page's server data has arrived.
        waitFor(() -> texts(root).size() > 20);
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("MainUI shows: " + texts(root));

        // The bitmap takes the decor view's laid-out size, so the PNG shows the whole window,
        // status and title areas included.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/main-ui.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
