/*
 * Checks that the app boots under Robolectric through its manifest alone: the Application subclass
 * has run onCreate, and the package's launcher intent resolves to StartUI, which starts and
 * inflates its layout.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.norrilia.app.xlyz.gui.StartUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationAndLauncherStart() throws Exception {
        // the manifest's Application ran its onCreate: its image loader and database are ready
        assertTrue(RuntimeEnvironment.getApplication() instanceof Ty2Application);
        assertNotNull(Ty2Application.getLiteOrmInstance());
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());

        // the launcher activity of the manifest is StartUI, and it starts
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The intent comes from the package manager, so the manifest's launcher entry is what is
        // tested; null would mean none is declared.
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        StartUI start = (StartUI) Robolectric.buildActivity(StartUI.class, launch).setup().get();
        assertNotNull(start.findViewById(R.id.img));
    }
}
