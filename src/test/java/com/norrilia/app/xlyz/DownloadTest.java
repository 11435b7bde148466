package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.norrilia.app.xlyz.databinding.ItemAlbumBinding;
import com.norrilia.app.xlyz.databinding.ItemRouteBinding;
import com.norrilia.app.xlyz.fragment.DownloadAudioFragment;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumInfoUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.TourRouteDescUI;
import com.norrilia.app.xlyz.gui.my.DownloadedDocInfoUI;
import com.norrilia.app.xlyz.gui.my.DownloadedUI;
import com.norrilia.app.xlyz.model.CacheEntity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** The audio, article and route packs downloaded, unpacked and used offline from the Downloaded screen. */
public class DownloadTest extends AlbumBase {

    private static boolean stopped;

    /** Downloads (in memory) and their cache rows are kept in this JVM from test to test: each test starts without. */
    @Before
    public void noDownloads() {
        DownloadManager.getInstance().removeAllTask();
        Ty2Application.getLiteOrmInstance().deleteAll(CacheEntity.class);
    }

    @After
    public void serverBack() throws Exception {
        server.breakPacksAt(-1);
        if (stopped) {
            server = AppServer.start(0);
            System.setProperty("xlyz.server", server.url());
            stopped = false;
        }
    }

    @Test
    public void anAudioPackDownloadsFromTheAlbumAndPlaysOfflineFromTheDownloadedScreen() throws Exception {
        loginAs("13800000001");
        final AlbumUI ui = album("解放碑的故事", "AL001");
        row(ui, 0).info.performClick();
        // the row shows the pack downloaded before its unzip thread has stored it
        waitFor(() -> downloaded(row(ui, 0)) && !cached("._s1").isEmpty());
        File pack = pack("._s1", "EC001");
        assertEquals(Arrays.asList("EC001"), cached("._s1"));
        assertTrue(new File(pack, "audio.wav").isFile() && new File(pack, "cover.png").isFile());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "ty/S").list().length);

        // the album plays the item from its pack, and shows it downloaded when opened again
        tap(root(ui), "纪念碑的来历");
        assertEquals(new File(pack, "audio.wav").getPath(), ui.getPlayer().getMedia().getUri().getPath());
        assertTrue(downloaded(row(album("解放碑的故事", "AL001"), 0)));

        offline();
        DownloadedUI d = downloads("已下载音频");
        View list = page(d, 0);
        assertTrue(texts(list).containsAll(Arrays.asList("纪念碑的来历", "中国·重庆·解放碑", "01:30")));
        tap(list, "纪念碑的来历");
        DownloadAudioFragment f = (DownloadAudioFragment) d.getFragments().get(0);
        assertTrue(f.getPlayer().isPlaying());
        // the playing item tapped again pauses, and once more plays on
        tap(list, "纪念碑的来历");
        assertFalse(f.getPlayer().isPlaying());
        tap(list, "纪念碑的来历");
        assertTrue(f.getPlayer().isPlaying());
        assertEquals(new File(pack, "audio.wav").getPath(), f.getPlayer().getMedia().getUri().getPath());
        assertEquals("纪念碑的来历", ((TextView) list.findViewById(R.id.play_name)).getText().toString());

        // its page, offline: no article, download or share
        list.findViewById(R.id.play_open).performClick();
        AlbumInfoUI info = follow(d);
        assertEquals("纪念碑的来历", text(info, R.id.album_title));
        assertEquals(View.GONE, info.findViewById(R.id.bottom_bar).getVisibility());

        // edit mode stops the playing item, which is not picked for deleting; left, the item plays again
        d.findViewById(R.id.img_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, "删除");
        assertEquals(Arrays.asList("EC001"), cached("._s1"));
        d.findViewById(R.id.img_more).performClick();
        tap(list, "纪念碑的来历");
        assertTrue(f.getPlayer().isPlaying());
    }

    @Test
    public void anArticlePackDownloadsFromTheItemsPageAndOpensOffline() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("解放碑的故事", "AL001");
        row(ui, 0).save.performClick();
        AlbumInfoUI info = follow(ui);
        tap(root(info), "下载");
        waitFor(() -> cached("._s2").contains("EC001"));
        // its progress went to 100 and closed
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File pack = pack("._s2", "EC001");
        assertTrue(new File(pack, "cover.png").isFile());

        offline();
        DownloadedUI d = downloads("已下载文稿");
        assertEquals(1, ((android.support.v4.view.ViewPager) d.findViewById(R.id.viewPager)).getCurrentItem());
        View list = page(d, 1);
        assertTrue(texts(list).containsAll(Arrays.asList("纪念碑的来历", "中国·重庆·解放碑")));
        tap(list, "纪念碑的来历");
        DownloadedDocInfoUI doc = follow(d);
        String url = shadowOf((WebView) doc.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file://" + pack + "/content.html", url);
        String html = new String(Files.readAllBytes(new File(pack, "content.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("解放碑原名抗战胜利纪功碑。") && html.contains("<img src=\"cover.png\">"));
    }

    @Test
    public void aRoutePackDownloadsFromItsSpotAndOpensOfflineAtAStep() throws Exception {
        loginAs("13800000001");
        ScenicSpotUI spot = route("解放碑半日游");
        RecyclerView list = spot.findViewById(R.id.recyclerView);
        ItemRouteBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        tap(root(spot), row.getRoute().size);
        waitFor(() -> cached("._s3").contains("TR01"));
        File pack = pack("._s3", "TR01");
        assertTrue(new File(pack, "map.png").isFile() && new File(pack, "cover.png").isFile());
        assertTrue(texts(root(route("解放碑半日游"))).contains("已下载"));

        offline();
        DownloadedUI d = downloads("已下载读物");
        View page = page(d, 2);
        assertTrue(texts(page).containsAll(Arrays.asList("解放碑半日游", "中国·重庆·解放碑", "人民解放纪念碑", "八一好吃街")));
        tap(page, "八一好吃街");
        TourRouteDescUI tr = follow(d);
        assertEquals("沿民族路向东，进入八一路。", text(tr, R.id.details));
        assertEquals("file://" + pack + "/map.png", tr.getItems().get(1).img);

        tap(page, "解放碑半日游");
        tr = follow(d);
        assertEquals("从纪念碑出发，绕碑一周。", text(tr, R.id.details));

        // all selected, then edit mode left and entered again: nothing is checked, so delete keeps
        // the route
        d.findViewById(R.id.img_more).performClick();
        tap(page, "全选");
        d.findViewById(R.id.img_more).performClick();
        d.findViewById(R.id.img_more).performClick();
        tap(page, "删除");
        assertEquals(Arrays.asList("TR01"), cached("._s3"));
    }

    @Test
    public void editModeDeletesTheCheckedDownloadsThenAllOfThem() throws Exception {
        loginAs("13800000001");
        final AlbumUI ui = album("解放碑的故事", "AL001");
        row(ui, 0).info.performClick();
        row(ui, 1).info.performClick();
        waitFor(() -> cached("._s1").size() == 2);

        DownloadedUI d = downloads("已下载音频");
        View list = page(d, 0);
        d.findViewById(R.id.img_more).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.check_tools).getVisibility());
        tap(list, "好吃街里的山城味道");
        assertEquals("(已选1条)", ((TextView) list.findViewById(R.id.tips)).getText().toString());
        tap(list, "删除");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(list).contains("好吃街里的山城味道"));
        assertEquals(Arrays.asList("EC001"), cached("._s1"));
        // its download is gone too: the album offers it again
        assertFalse(downloaded(row(album("解放碑的故事", "AL001"), 1)));

        tap(list, "全选");
        assertEquals("(已选1条)", ((TextView) list.findViewById(R.id.tips)).getText().toString());
        tap(list, "删除");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(list).contains("纪念碑的来历"));
        assertTrue(cached("._s1").isEmpty());
    }

    @Test
    public void aBrokenDownloadGoesOnFromWhereItBrokeWhenTappedAgain() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("解放碑的故事", "AL001");
        row(ui, 0).save.performClick();
        AlbumInfoUI info = follow(ui);
        int calls = server.calls("/packs/doc/EC001.doc.zip");
        server.breakPacksAt(600);
        tap(root(info), "下载");
        final DownloadInfo task = DownloadManager.getInstance().getAllTask().get(0);
        waitFor(() -> task.getState() == DownloadManager.ERROR);
        assertEquals(600, task.getDownloadLength());
        assertTrue(cached("._s2").isEmpty());

        // the connection breaks again at that byte: only a download that asks for the rest ends
        tap(root(info), "下载");
        waitFor(() -> cached("._s2").contains("EC001"));
        assertEquals(calls + 2, server.calls("/packs/doc/EC001.doc.zip"));
        String html = new String(Files.readAllBytes(new File(pack("._s2", "EC001"), "content.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("解放碑原名抗战胜利纪功碑。"));
    }

    /** Lock rules: a paid album's locked item asks to log in, then to unlock, and nothing is fetched; its free item downloads. */
    @Test
    public void aLockedItemsPackIsNotFetched() throws Exception {
        final AlbumUI ui = album("山城往事", "AL002");
        row(ui, 1).info.performClick();
        assertEquals("现在登录？", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        loginAs("13800000001");
        row(ui, 1).info.performClick();
        assertTrue(texts(dialog()).contains("激活后即可使用"));
        assertTrue(DownloadManager.getInstance().getAllTask().isEmpty());
        assertEquals(0, server.calls("/packs/audio/EC004.audio.zip"));

        dialog().findViewById(R.id.btn_close).performClick();
        row(ui, 0).info.performClick();
        // the row shows the pack downloaded before its unzip thread has stored it
        waitFor(() -> downloaded(row(ui, 0)) && !cached("._s1").isEmpty());
        assertEquals(Arrays.asList("EC003"), cached("._s1"));
    }

    /** The server goes away: what follows runs offline. */
    private static void offline() {
        server.stop();
        stopped = true;
    }

    /** The row's download icon shows it downloaded (and no longer responds). */
    private static boolean downloaded(ItemAlbumBinding row) {
        return shadowOf(row.info.getDrawable()).getCreatedFromResId() == R.drawable.ic_downloaded && !row.info.isClickable();
    }

    /** Where the pack of that kind and code was unpacked for the logged-in user. */
    private static File pack(String type, String code) {
        File f = new File(Environment.getExternalStorageDirectory(), "ty/" + type + "/." + Hawk.get("U.Info.Id") + "/." + code);
        assertTrue(f + " missing", new File(f, "data.json").isFile());
        return f;
    }

    /** The codes of the cached downloads of that kind. */
    private static List<String> cached(String type) {
        List<String> out = new ArrayList<>();
        for (CacheEntity e : Ty2Application.getLiteOrmInstance().query(new QueryBuilder<>(CacheEntity.class).whereEquals("type", type)))
            out.add(e.getCode());
        return out;
    }

    /** Opens the Downloaded screen from the My tab's entry. */
    private static DownloadedUI downloads(String entry) throws Exception {
        MainUI main = open(MainUI.class, new Intent());
        tap(root(main), "我的");
        nextStarted(main);  // the tab's button also opens a logged-in user's orders
        tap(root(main), entry);
        return follow(main);
    }

    private static View page(DownloadedUI d, int i) {
        return d.getFragments().get(i).getView();
    }

    /** The CQ01 spot page once its route shows. */
    private static ScenicSpotUI route(final String name) throws Exception {
        final ScenicSpotUI spot = open(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "解放碑", "CQ01"));
        waitFor(() -> withText(root(spot), name) != null);
        return spot;
    }
}
