/*
 * Covers the screens reached from the My tab of MainUI. Settings checks for updates and clears the
 * cache, while the About and business pages load server config HTML into a WebView. The cache test
 * first creates data to clear: a download task that stores one CacheEntity row, and a file written
 * into the download folder. It then confirms the clear dialog and checks all of it is gone.
 * Screens are opened by tapping their entry's text, and the started intent's class is checked
 * before the screen itself is started.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadManager;
import com.norrilia.app.xlyz.gui.AboutUI;
import com.norrilia.app.xlyz.gui.BusCooperUI;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.my.SettingsUI;
import com.norrilia.app.xlyz.model.CacheEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Settings (update check, clearing the cache and downloads), About (USER_BOND) and the BUS_COOPER page. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsClearsTheCacheAndTheDownloads() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        loginAs("13800000001");
        // a route pack downloaded as the spot screen does it, and a file left in the download folder
        String url = server.url() + "packs/route/TR01.zip";
        DownloadManager.getInstance().addTask(url + "#!#._s3#!#TR01", OkGo.get(url), null);
        // The download runs asynchronously, so the wait lasts until its record shows up as one
        // CacheEntity row.
        waitFor(() -> cached() == 1);
        File folder = new File(Environment.getExternalStorageDirectory(), "ty/S");
        // This one-byte file is written straight into the folder, outside the download manager, so
        // the clear is also checked on a file with no task behind it.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "AL001.zip"))) {
            out.write(1);
        }

        SettingsUI ui = open(SettingsUI.class, "设置");
        View root = ui.findViewById(android.R.id.content);
        assertTrue(texts(root).contains("当前版本：v2.2.3"));
        tap(root, "检查更新");
        // The update check must leave Settings open.
        assertFalse(ui.isFinishing());

        tap(root, "清除缓存");
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("确认删除所有缓存(包括下载)？"));
        tap(sure.getWindow().getDecorView(), "确认");
        // Idling the main looper runs the work the confirm posted, so the toast and the deletions
        // are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", toastText());
        assertEquals(0, cached());
        assertTrue(DownloadManager.getInstance().getAllTask().isEmpty());
        // Only files are counted, so folders left inside do not fail the check.
        assertEquals(0, folder.listFiles(File::isFile).length);
    }

    @Test
    public void aboutAndBusCooperShowTheirConfigPages() throws Exception {
        SettingsUI settings = open(SettingsUI.class, "设置");
        tap(settings.findViewById(android.R.id.content), "关于我们");
        Intent next = nextStarted(settings);
        assertEquals(AboutUI.class.getName(), next.getComponent().getClassName());
        AboutUI about = start(AboutUI.class, next);
        assertTrue(texts(about.findViewById(android.R.id.content)).contains("关于我们"));
        assertTrue(page(about).contains("<h3>用户协议</h3>"));

        BusCooperUI cooper = open(BusCooperUI.class, "商务合作");
        assertTrue(texts(cooper.findViewById(android.R.id.content)).contains("合作联系"));
        assertTrue(page(cooper).contains("cooper@norrilia.example"));
    }

    private static int cached() {
        // Counts every CacheEntity row through the app's LiteOrm instance.
        return Ty2Application.getLiteOrmInstance().query(new QueryBuilder<>(CacheEntity.class)).size();
    }

    /** Opens the screen from the My tab's entry with the given text. */
    private static <T extends Activity> T open(Class<T> screen, String entry) {
        MainUI main = start(MainUI.class, new Intent());
        View root = main.findViewById(android.R.id.content);
        tap(root, "我的");
        tap(root, entry);
        Intent next = nextStarted(main);
        // Checking the class before starting makes a wrong entry fail with both class names in the
        // message.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The HTML the screen's WebView was given, once the config answer arrived. */
    private static String page(Activity a) throws Exception {
        final WebView web = a.findViewById(R.id.webView);
        // The config answer arrives later, so the wait lasts until the WebView's shadow records a
        // loadDataWithBaseURL call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
