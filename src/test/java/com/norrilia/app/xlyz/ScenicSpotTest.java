/*
 * Checks the scenic spot screen against the test server. Each test sets the phone's position,
 * opens the spot from Home or from the screen's own intent, and waits for the server's texts to
 * appear before reading them. The album rows lie below the visible area, so scrolledToEnd scrolls
 * the list one row at a time and collects each bound row's texts. Screens started by a tap are
 * checked only as intents, by class and by the album code found in the intent's URI.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotInfoUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A scenic spot's page with its ads, routes, albums and weather, and its information page. */
public class ScenicSpotTest extends AppTest {

    @Test
    public void spotPageShowsItsRoutesAlbumsAndWeatherAndOpensThem() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        final View home = main.findViewById(android.R.id.content);
        // Home lists the nearby spots only after its answer comes back, so the spot's name is
        // waited for before the tap.
        waitFor(() -> withText(home, "解放碑") != null);
        tap(home, "解放碑");
        // The spot screen is started from the intent Home sent, which carries the spot that was
        // tapped.
        final ScenicSpotUI ui = start(ScenicSpotUI.class, nextStarted(main));
        final View root = ui.findViewById(android.R.id.content);
        final RecyclerView list = ui.findViewById(R.id.recyclerView);
        // the weather of the city the spot lies in (Chongqing, now 14℃)
        waitFor(() -> withText(root, "14℃") != null && withText(root, "解放碑半日游") != null);
        assertTrue(texts(root).containsAll(Arrays.asList("解放碑", "4个讲解", "景点信息", "景点地图",
                "解放碑半日游", "从纪念碑出发，走到好吃街", "人民解放纪念碑", "八一好吃街")));
        // below the routes, the spot's albums in two sections
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<String> albums = scrolledToEnd(list);
        assertTrue(albums.toString(), albums.containsAll(Arrays.asList("达人带你游", "解放碑的故事", "小周", "专家讲解", "山城往事", "陈教授")));
        // Each section heading must come before its album.
        assertTrue(albums.indexOf("达人带你游") < albums.indexOf("解放碑的故事"));
        assertTrue(albums.indexOf("专家讲解") < albums.indexOf("山城往事"));
        tap(list, "山城往事");
        assertOpened(ui, AlbumUI.class, "AL002");

        // a tap on the ad opens its album
        touch(ui.findViewById(R.id.vpager));
        assertOpened(ui, AlbumUI.class, "AL002");

        tap(root, "景点信息");
        ScenicSpotInfoUI info = start(ScenicSpotInfoUI.class, nextStarted(ui));
        assertTrue(texts(info.findViewById(android.R.id.content)).containsAll(Arrays.asList("解放碑", "2小时", "免费", "全天开放",
                "轨道交通1号线、2号线较场口站或小什字站步行可达", "解放碑位于渝中区商业中心，是抗战胜利的纪念碑。", "周末人多，注意保管随身物品")));
    }

    @Test
    public void theWeatherIsThatOfTheSpotsPosition() throws Exception {
        // the phone stands in Chongqing, the spot is in Beijing: Beijing's weather (now 1℃)
        placeAt(29.5710002003, 106.5571393991);
        // The intent comes from the screen's own builder with the spot's name and code, so Home is
        // not needed.
        ScenicSpotUI ui = start(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "故宫", "BJ01"));
        final View root = ui.findViewById(android.R.id.content);
        waitFor(() -> withText(root, "1℃") != null);
        assertTrue(texts(root).containsAll(Arrays.asList("故宫", "中轴线之旅", "太和殿", "乾清宫")));
    }

    @Test
    public void anUnknownSpotShowsTheServersMessage() throws Exception {
        // An unknown code gets an error answer whose message is shown as a toast.
        ScenicSpotUI ui = start(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "?", "XX99"));
        waitFor(() -> toastText() != null);
        assertEquals("没有该景点", toastText());
    }

    /** The texts of all rows of the list, scrolled through row by row. */
    private static List<String> scrolledToEnd(RecyclerView list) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            final int row = i;
            // A RecyclerView binds only rows near the screen, so each row is scrolled to and then
            // waited for until its view holder exists.
            waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            out.addAll(texts(list.findViewHolderForAdapterPosition(row).itemView));
        }
        return out;
    }

    /** A finger's tap on the view (down and up on the same point). */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and the point (10, 10) inside the view; the up comes 50
        // ms later, well under the long-press timeout, so the pager sees a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void assertOpened(ScenicSpotUI ui, Class<?> screen, String code) {
        Intent next = nextStarted(ui);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // toUri(0) writes the extras into the URI, so the code is found without knowing the
        // extra's key; the URI also serves as the failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains(code));
    }
}
