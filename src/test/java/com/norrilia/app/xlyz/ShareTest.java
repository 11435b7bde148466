/*
 * Tests sharing an album from its page and from an item's info page, and checking that the shared
 * link leads back to the album. The share call is recorded in static fields on ShareAction. A
 * @Before method clears those fields so each test starts with nothing recorded. The first test
 * then resolves the shared link as a browsable VIEW intent and follows it through MainUI to
 * AlbumUI. The last test shows that a logged-out tap asks the user to log in and records no share.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumInfoUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;

/** Sharing an album through the Umeng share stand-in, with the link and words from the server. */
public class ShareTest extends AlbumBase {

    @Before
    public void nothingShared() {
        // The fields are static and outlive a test, so a share recorded by one test would
        // otherwise satisfy the next test's assertions.
        ShareAction.lastUrl = ShareAction.lastTitle = ShareAction.lastText = null;
    }

    @Test
    public void shareSendsTheServersLinkAndWordsAndTheLinkOpensTheAlbum() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("解放碑的故事", "AL001");
        tap(root(ui), "分享");
        waitFor(() -> "分享成功".equals(lastToast()));
        // The link is built on the test server's own address, with the album code in the query,
        // for example AL001 gives share?album=AL001.
        assertEquals(server.url() + "share?album=AL001", ShareAction.lastUrl);
        assertEquals("我在听《解放碑的故事》，一座碑与一座城", ShareAction.lastTitle);
        assertEquals("我在听《解放碑的故事》，一座碑与一座城", ShareAction.lastText);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);

        // the link, at the app's own server address, is routed to MainUI, which brings the album up
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ShareAction.lastUrl.replace(server.url(), "http://app-server.example:8027/")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY resolves only activities whose filter also carries the DEFAULT
        // category, as a browser-opened link would.
        ResolveInfo to = app().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainUI.class.getName(), to.activityInfo.name);
        MainUI main = open(MainUI.class, link);
        Intent next = nextStarted(main);
        assertEquals(AlbumUI.class.getName(), next.getComponent().getClassName());
        // MainUI does not show the album itself: it starts AlbumUI with the code from the link's
        // query.
        assertEquals("AL001", next.getStringExtra("code"));
    }

    @Test
    public void anItemsPageSharesItsAlbum() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("洪崖洞夜话", "AL003");
        row(ui, 0).save.performClick();
        AlbumInfoUI info = follow(ui);
        tap(root(info), "分享");
        // This test waits on the recorded URL rather than the toast, so the toast text is not
        // checked here.
        waitFor(() -> ShareAction.lastUrl != null);
        assertEquals(server.url() + "share?album=AL003", ShareAction.lastUrl);
        assertEquals("我在听《洪崖洞夜话》，吊脚楼的前世今生", ShareAction.lastTitle);
    }

    @Test
    public void withoutALoginNothingIsShared() throws Exception {
        AlbumUI ui = album("解放碑的故事", "AL001");
        tap(root(ui), "分享");
        assertEquals("现在登录？", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Stays null only because nothingShared() cleared it: no share happened while logged out.
        assertNull(ShareAction.lastUrl);
    }
}
