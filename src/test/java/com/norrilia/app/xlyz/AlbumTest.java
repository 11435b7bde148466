/*
 * Drives AlbumUI and AlbumInfoUI against the test server. Each test opens an album through
 * album(), taps rows and player buttons, and moves the main looper's clock with idle(), so
 * playback time and end-of-track events happen without real waiting. A free and a paid album are
 * covered, with and without a login, and for a tourist and a guide, checking prices, the unlock
 * dialog and what the mini player and the item page show.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumInfoUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.MapJavaScriptInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.Arrays;

/** An album (its items, play one, play all, the mini player) and its article page, playing through the LibVLC stand-in. */
public class AlbumTest extends AlbumBase {

    /** The device's media retriever tells the player how long the server's streams are (their audio_time). */
    @Before
    public void streamLengths() {
        // Each pair is a stream code and its length in milliseconds, keyed by the URL the player
        // asks the retriever about; 90000 ms shows as 01:30 and is also the time the play-all test
        // waits for the first item to end.
        String[][] lengths = {{"EC001", "90000"}, {"EC002", "70000"}};
        for (String[] l : lengths)
            ShadowMediaMetadataRetriever.addMetadata(server.url() + "audio/" + l[0] + ".wav", MediaMetadataRetriever.METADATA_KEY_DURATION, l[1]);
    }

    @Test
    public void aFreeAlbumsItemPlaysInTheMiniPlayerAndOnItsPage() throws Exception {
        // AL001 is priced 0, so it counts as free: no login precedes this, yet its items must
        // play.
        AlbumUI ui = album("解放碑的故事", "AL001");
        assertEquals("￥0", text(ui, R.id.album_price));
        assertEquals("免费", text(ui, R.id.lbl_active));
        // containsAll ignores order; the length row comes from the 90000 ms registered above (90 s
        // = 01:30).
        assertTrue(texts(root(ui)).containsAll(Arrays.asList("一座碑与一座城", "小周", "纪念碑的来历", "时长：01:30", "好吃街里的山城味道")));

        // no login is needed for a free album: the item plays in the mini player, its clock running
        tap(root(ui), "纪念碑的来历");
        assertEquals(View.VISIBLE, ui.findViewById(R.id.tools_player).getVisibility());
        assertEquals("纪念碑的来历", text(ui, R.id.play_name));
        assertTrue(ui.getPlayer().isPlaying());
        idle(3000);
        assertEquals("00:02", text(ui, R.id.play_time));
        // The same play button toggles: one click pauses, the next resumes.
        ui.findViewById(R.id.play_btn).performClick();
        assertFalse(ui.getPlayer().isPlaying());
        ui.findViewById(R.id.play_btn).performClick();
        assertTrue(ui.getPlayer().isPlaying());

        // the mini player opens the item's page: its player with the time, the length and the speed
        ui.findViewById(R.id.play_open).performClick();
        // follow() pauses the album screen and opens the page it started; the page drives the
        // album's player, which is why later checks read ui.getPlayer().
        AlbumInfoUI info = follow(ui);
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_player).getVisibility());
        assertEquals("纪念碑的来历", text(info, R.id.album_title));
        // The index reads position over count: the first of this album's two items.
        assertEquals("1/2", text(info, R.id.info_index));
        idle(1000);
        // Only the length part is fixed (01:30 from the 90000 ms metadata); the elapsed part
        // depends on play time, so the actual text is the failure message.
        assertTrue(text(info, R.id.album_time), text(info, R.id.album_time).endsWith("/01:30"));
        info.findViewById(R.id.album_speed).performClick();
        // clickOnItem(3) picks the fourth entry of the speed list; both the label and the album
        // player's rate must read 1.5, with zero float tolerance.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("1.5倍语速", text(info, R.id.album_speed));
        assertEquals(1.5f, ui.getPlayer().getRate(), 0);

        // next and previous play those items in the album's player
        info.findViewById(R.id.album_down).performClick();
        // idle(0) runs only the tasks already due, letting the change of item post its updates
        // without moving the clock.
        idle(0);
        assertEquals("好吃街里的山城味道", text(info, R.id.album_title));
        assertEquals("2/2", text(info, R.id.info_index));
        // On the last item, 2/2, the next button is hidden but keeps its space: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.album_down).getVisibility());
        assertEquals(View.VISIBLE, ui.findViewById(R.id.tools_player).getVisibility());
        assertEquals("好吃街里的山城味道", text(ui, R.id.play_name));
        assertTrue(ui.getPlayer().isPlaying());
        info.findViewById(R.id.album_up).performClick();
        idle(0);
        assertEquals("1/2", text(info, R.id.info_index));
        assertEquals("纪念碑的来历", text(ui, R.id.play_name));
        // The page's play button pauses the same player the mini player drives.
        info.findViewById(R.id.album_play).performClick();
        idle(0);
        assertFalse(ui.getPlayer().isPlaying());

        // the page turns to the item's article
        tap(root(info), "文稿");
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_album).getVisibility());
        assertTrue(article(info).contains("解放碑原名抗战胜利纪功碑。"));
    }

    @Test
    public void anItemsArticleOpensWithItsBridgeAndASubSpotScrollsToItsAnchor() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("解放碑的故事", "AL001");
        // Opening the page from the row's button, not the mini player, shows the article side:
        // view_album visible, the player view GONE.
        row(ui, 0).save.performClick();
        AlbumInfoUI info = follow(ui);
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_album).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.view_player).getVisibility());
        assertTrue(article(info).contains("<h4 id=\"CQ01-1\">人民解放纪念碑</h4>"));
        WebView web = info.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof MapJavaScriptInterface);
        // The first page is finished so that only the page opened from the sub-spot below is
        // checked.
        info.finish();

        // a sub-spot under the item opens the article at that sub-spot's anchor
        tap(root(ui), "人民解放纪念碑");
        info = follow(ui);
        // After 600 ms of looper time the page has loaded the anchor call, with the sub-spot's id
        // CQ01-1 (the id of the heading checked above) and 1000 as its second argument.
        idle(600);
        assertEquals("javascript:TY_JQ_ANCHORS('CQ01-1',1000)", shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void playAllGoesOnAtTheEndOfEachItemUntilThePlayerIsClosed() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("解放碑的故事", "AL001");
        tap(root(ui), "全部播放");
        assertEquals("纪念碑的来历", text(ui, R.id.play_name));
        // The clock moves by exactly the 90000 ms registered for the first stream, the point where
        // its end must move play-all on to the second item.
        idle(90000);
        assertEquals("好吃街里的山城味道", text(ui, R.id.play_name));
        assertTrue(ui.getPlayer().isPlaying());

        // Closing the mini player stops playback; after a second the bar is GONE.
        ui.findViewById(R.id.play_close).performClick();
        idle(1000);
        assertEquals(View.GONE, ui.findViewById(R.id.tools_player).getVisibility());
        assertFalse(ui.getPlayer().isPlaying());
    }

    /** Lock rules: price 0 is free; a paid album plays its free items and asks for the rest, with its price. */
    @Test
    public void aPaidAlbumPlaysItsFreeItemsAndAsksToUnlockTheOthers() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("山城往事", "AL002");
        // The tourist's price; the unlock dialog repeats the same amount in its pay button.
        assertEquals("￥9.90", text(ui, R.id.album_price));
        assertEquals("激活", text(ui, R.id.lbl_active));
        tap(root(ui), "序：走进老街");
        assertEquals("序：走进老街", text(ui, R.id.play_name));

        // A locked item shows the unlock dialog and leaves the playing item unchanged.
        tap(root(ui), "碑下的人们");
        assertTrue(texts(dialog()).containsAll(Arrays.asList("激活后即可使用", "立即支付￥9.90激活", "输入激活码")));
        assertEquals("序：走进老街", text(ui, R.id.play_name));
        dialog().findViewById(R.id.btn_close).performClick();
        // The locked second row's button also leads to the dialog, and no page starts: nextStarted
        // gives null.
        row(ui, 1).save.performClick();
        assertTrue(texts(dialog()).contains("激活后即可使用"));
        assertNull(nextStarted(ui));
        dialog().findViewById(R.id.btn_close).performClick();
        // Play-all on a paid album is refused the same way.
        tap(root(ui), "全部播放");
        assertTrue(texts(dialog()).contains("激活后即可使用"));
    }

    @Test
    public void withoutALoginALockedItemAsksToLogIn() throws Exception {
        // No loginAs here, so the locked item asks for a login instead of showing the price.
        AlbumUI ui = album("山城往事", "AL002");
        tap(root(ui), "碑下的人们");
        assertEquals("现在登录？", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aGuideIsShownAndAskedTheTeamPrice() throws Exception {
        loginAs("13800000002");
        // Opening MainUI as a guide turns on the IS_TOUR flag that freshRun reset, so the album
        // shows the guide price 6.90 instead of 9.90.
        open(MainUI.class, new Intent());
        AlbumUI ui = album("山城往事", "AL002");
        assertEquals("￥6.90", text(ui, R.id.album_price));
        tap(root(ui), "碑下的人们");
        assertTrue(texts(dialog()).contains("立即支付￥6.90激活"));
    }

    @Test
    public void nextOnAnItemsPageIntoALockedItemClosesThePageAndAsksToUnlock() throws Exception {
        loginAs("13800000001");
        AlbumUI ui = album("山城往事", "AL002");
        // The first item is free and plays; next on its page leads to the locked second item, so
        // the page finishes and the album screen shows the unlock dialog.
        tap(root(ui), "序：走进老街");
        ui.findViewById(R.id.play_open).performClick();
        AlbumInfoUI info = follow(ui);
        info.findViewById(R.id.album_down).performClick();
        idle(0);
        assertTrue(info.isFinishing());
        assertTrue(texts(dialog()).contains("激活后即可使用"));
    }

    private static String article(AlbumInfoUI info) {
        return shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Moves the main looper's clock by ms and runs each task due by then, which is how these tests
     * drive playback time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
