/*
 * Exercises the older screens under Robolectric. The first test starts each listed activity with
 * the intent its callers build, lets pending OkGo calls and the main looper finish, and checks the
 * title. Later tests each drive one flow: keyword history in search, and the splash that waits for
 * a location fix or skips ahead without a network. Others cover the menu that changes with the
 * login, lines stored in the LitePal database, story files on external storage, and a route stop's
 * page with incomplete data. Several screens drop a click within 600 ms of the last one, so the
 * helpers reset lastClickTime to 0 before each tap. Unqualified MainUI here is the same-package
 * old home, not gui.MainUI.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.norrilia.app.xlyz.db.LinePathTable;
import com.norrilia.app.xlyz.dlg.NavMenu;
import com.norrilia.app.xlyz.entity.Exhibit;
import com.norrilia.app.xlyz.entity.Lines;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.PictureInfo;
import com.norrilia.app.xlyz.entity.SSDest;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.entity.StoryDire;
import com.norrilia.app.xlyz.entity.TourRoute;
import com.norrilia.app.xlyz.fragment.CityInfoFragment;
import com.norrilia.app.xlyz.fragment.StoryDireFragment;
import com.norrilia.app.xlyz.model.BaseCityInfo;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.service.TyLocationService;
import com.wl.android.view.XCFlowLayout;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The older version's screens: each opens under Robolectric with its layout, views and resources. */
public class OldScreensTest extends AppTest {

    @Test
    public void eachOldScreenOpens() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        // screen -> the intent its callers build, and the title it then shows (null: none checked)
        Map<Class<? extends Activity>, Object[]> screens = new LinkedHashMap<>();
        NatDest country = new NatDest();
        country.natestCode = "JP";
        country.natdestName = "日本";
        country.ncType = 1;
        NatDest city = new NatDest();
        city.natestCode = "CD";
        city.natdestName = "成都";
        city.ncType = 2;
        SSDest spot = new SSDest();
        spot.ssdestCode = "CQ01";
        spot.ssdestName = "解放碑";
        SSDestScsp scenic = new SSDestScsp();
        scenic.scspdestCode = "CQ02";
        scenic.scspdestName = "洪崖洞";
        TourRoute route = new TourRoute();
        route.tourrouteCode = "R1";
        route.tourrouteName = "一日游";
        Exhibit exhibit = new Exhibit();
        exhibit.exhibitCode = "E1";
        exhibit.exhibitName = "石刻";
        Store store = new Store();
        store.stroyId = "S1";
        store.destinationTitle = "老街故事";
        store.destinationContent = "<p>故事</p>";
        // Gson fills the nested steps list from the JSON; lineZipName is then set on the parsed
        // object.
        Lines lines = new Gson().fromJson("{\"code\":\"L1\",\"name\":\"山城线\",\"steps\":[{\"name\":\"第一站\",\"image\":\"a.png\",\"desc\":\"说明\"}]}", Lines.class);
        lines.lineZipName = "lines/L1.zip";

        screens.put(LoadingUI.class, new Object[]{new Intent(), null});
        screens.put(InternationalUI.class, new Object[]{new Intent(), null});
        screens.put(MainUI.class, new Object[]{new Intent(), "首页"});
        screens.put(CityLeve1UI.class, new Object[]{new Intent().putExtra("item.data", country), "日本"});
        screens.put(CityLeve2UI.class, new Object[]{new Intent().putExtra("item.data", city), "成都"});
        screens.put(CityLine1UI.class, new Object[]{new Intent().putExtra("dest", spot), "解放碑"});
        screens.put(CityLine2UI.class, new Object[]{new Intent().putExtra("dest", scenic).putExtra("flag", 0), "洪崖洞"});
        screens.put(CityLine1MapUI.class, new Object[]{new Intent().putExtra("name", "地图").putExtra("map", server.url() + "map.html"), "地图"});
        screens.put(CityInfoUI.class, new Object[]{new Intent().putExtra("tr", route), "一日游"});
        screens.put(NewExhibitsActivityUI.class, new Object[]{new Intent().putExtra("ex", exhibit).putExtra("flag", 0), "石刻"});
        screens.put(GoodsSearchUI.class, new Object[]{new Intent(), "搜索"});
        screens.put(SearchUI.class, new Object[]{new Intent().putExtra("keyword", "重庆"), "搜索结果"});
        screens.put(StoriesUI.class, new Object[]{new Intent().putExtra("storyName", "成都故事").putExtra("item.data", city), "成都故事"});
        screens.put(StoryInfoUI.class, new Object[]{new Intent().putExtra("store", store), "老街故事"});
        screens.put(MyStoriesUI.class, new Object[]{new Intent(), "我的故事"});
        screens.put(MyAudioUI.class, new Object[]{new Intent(), "我的音频"});
        screens.put(MyLinesUI.class, new Object[]{new Intent(), "我的线路"});
        screens.put(MyLinesInfoUI.class, new Object[]{new Intent().putExtra("lines", lines), "山城线"});
        screens.put(KatalogUI.class, new Object[]{new Intent().putExtra("badge", "2_CD"), "目录"});
        screens.put(PlaceInfoUI.class, new Object[]{new Intent(), "文明之光"});
        screens.put(UpassUI.class, new Object[]{new Intent(), "修改密码"});
        screens.put(AboutUI.class, new Object[]{new Intent(), "关于我们"});
        screens.put(LoginUI.class, new Object[]{new Intent(), null});
        screens.put(DownProgressBarDialog.class, new Object[]{new Intent(), null});

        for (Map.Entry<Class<? extends Activity>, Object[]> e : screens.entrySet()) {
            Activity a = start(e.getKey(), (Intent) e.getValue()[0]);
            // the answers of the server (the legacy routes answer "not found") reach the screen
            waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            // After the network calls end, idling the main looper runs their callbacks so the
            // results reach the views before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(e.getKey().getSimpleName(), a.findViewById(android.R.id.content));
            String title = (String) e.getValue()[1];
            if (title != null) {
                // The screen's simple name is the assertion message, so a failure says which title
                // was wrong.
                assertEquals(e.getKey().getSimpleName(), title, ((TextView) a.findViewById(R.id.lab_title)).getText().toString());
            }
        }

        // the pages that CityInfoUI and StoriesUI fill in from the answers of the old routes
        BaseCityInfo stop = new BaseCityInfo();
        stop.setTitle("第一站");
        stop.setTourrouteimgType("1");
        CityInfoUI routeUi = start(CityInfoUI.class, new Intent().putExtra("tr", route));
        // commitNow attaches the fragment at once, so its views exist before the text checks
        // below.
        routeUi.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CityInfoFragment.newInstance(stop)).commitNow();
        StoryDire dire = new StoryDire();
        dire.isOffline = true;
        dire.name = "老街";
        Store offline = new Store();
        offline.name = "老街故事";
        dire.storyList = new ArrayList<>(Collections.singletonList(offline));
        StoriesUI storiesUi = start(StoriesUI.class, new Intent().putExtra("storyName", "成都故事"));
        storiesUi.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StoryDireFragment.newInstance(dire)).commitNow();
        // One idle after both commits runs the work posted by either fragment before their texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(routeUi.findViewById(android.R.id.content)).contains("第一站"));
        assertTrue(texts(storiesUi.findViewById(android.R.id.content)).contains("老街故事"));
    }

    /** The old search: keywords are kept newest first, once each, shown as chips that wrap, and open the results. */
    @Test
    public void searchKeepsItsKeywordsAndOpensTheResults() {
        GoodsSearchUI ui = start(GoodsSearchUI.class, new Intent());
        EditText keyword = ui.findViewById(R.id.et_content);
        XCFlowLayout history = ui.findViewById(R.id.histories);

        // An empty keyword only shows the empty-keyword toast; no results screen is started.
        search(ui);
        assertTrue(ShadowToast.showedToast(ui.getString(R.string.tip_keyword_empty)));
        assertNull(nextStarted(ui));

        // The searches run 重庆, 成都, then 重庆 again. The history goes [重庆], then [成都, 重庆], then [重庆,
        // 成都]: the repeat moves to the front and is stored only once.
        for (String k : new String[]{"重庆", "成都", "重庆"}) {
            keyword.setText(k);
            search(ui);
            Intent results = nextStarted(ui);
            assertEquals(SearchUI.class.getName(), results.getComponent().getClassName());
            assertEquals(k, results.getStringExtra("keyword"));
        }
        assertEquals(Arrays.asList("重庆", "成都"), texts(history));

        // A chip tap does not go through search(), so the click guard is reset here. The tapped
        // keyword then moves to the front.
        ui.lastClickTime = 0;
        tap(history, "成都");
        assertEquals("成都", nextStarted(ui).getStringExtra("keyword"));
        assertEquals(Arrays.asList("成都", "重庆"), texts(history));

        // a chip that no longer fits in the row goes to the next one
        View first = history.getChildAt(0);
        View second = history.getChildAt(1);
        // Measured with no width limit, every chip fits in one row; that height is the one-row
        // reference.
        history.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int oneRow = history.getMeasuredHeight();
        // The width holds the padding, the first chip with its margins, and only half of the
        // second, so the second cannot fit beside the first. Example: padding 10+10, first chip
        // 100 and second chip 80 give 160, and 100+80 exceeds the 140 left inside.
        int width = history.getPaddingLeft() + history.getPaddingRight() + outerWidth(first) + outerWidth(second) / 2;
        history.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        history.layout(0, 0, width, history.getMeasuredHeight());
        // Wrapping shows as a taller layout, with the second chip starting at or below the first
        // chip's bottom and on the same left edge.
        assertTrue(history.getMeasuredHeight() > oneRow);
        assertTrue(second.getTop() >= first.getBottom());
        assertEquals(first.getLeft(), second.getLeft());
    }

    /** The old splash: once the location service has a fix it is stored for the old screens' requests, and the home opens. */
    @Test
    public void theOldSplashGoesOnOnceTheLocationServiceHasAFix() {
        placeAt(29.5710002003, 106.5571393991);
        LoadingUI ui = start(LoadingUI.class, new Intent());
        // The splash first starts InternationalUI and the location service, but does not finish
        // until a fix arrives.
        assertEquals(InternationalUI.class.getName(), nextStarted(ui).getComponent().getClassName());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(TyLocationService.class.getName(), service.getComponent().getClassName());
        assertFalse(ui.isFinishing());

        // Robolectric only records started services, so the service is created and started by hand
        // with the recorded intent.
        Robolectric.buildService(TyLocationService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is read back from Hawk under the keys latItude and longItude, with 0 as the
        // default so a missing value fails the check.
        assertEquals(29.5710002003, Hawk.get("latItude", 0d), 1e-9);
        assertEquals(106.5571393991, Hawk.get("longItude", 0d), 1e-9);
        assertTrue(ui.isFinishing());
        assertEquals(MainUI.class.getName(), nextStarted(ui).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheOldSplashGoesStraightToTheHome() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash does not wait for a location: it finishes at once and
        // opens MainUI.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadingUI ui = start(LoadingUI.class, new Intent());
        assertTrue(ui.isFinishing());
        assertEquals(MainUI.class.getName(), nextStarted(ui).getComponent().getClassName());
    }

    /** The old menu: its first entry follows the login, and the user centre opens the current version's home with its My tab. */
    @Test
    public void theOldMenuFollowsTheLogin() {
        GoodsSearchUI ui = start(GoodsSearchUI.class, new Intent());
        ListView menus = openMenu(ui);
        // While logged out, the first entry is register/login, and clicking it opens LoginUI.
        assertEquals(ui.getString(R.string.nav_reg_login), ((NavMenu) menus.getAdapter().getItem(0)).name);
        menus.performItemClick(null, 0, 0);
        assertEquals(LoginUI.class.getName(), nextStarted(ui).getComponent().getClassName());

        App.getInstance().setLogin();
        // The menu is opened again after the login so its entries are read afresh.
        menus = openMenu(ui);
        assertEquals(ui.getString(R.string.nav_user), ((NavMenu) menus.getAdapter().getItem(0)).name);
        menus.performItemClick(null, 0, 0);
        // The fully qualified name points at gui.MainUI, the current home, not the same-package
        // MainUI used elsewhere in this file.
        assertEquals(com.norrilia.app.xlyz.gui.MainUI.class.getName(), nextStarted(ui).getComponent().getClassName());
    }

    /** My lines: the downloaded lines stored in the database are listed, open with their stops, and the checked ones are deleted. */
    @Test
    public void myLinesListsTheStoredLinesAndDeletesTheCheckedOnes() {
        storeLine("L1", "山城线");
        storeLine("L2", "江景线");
        MyLinesUI ui = start(MyLinesUI.class, new Intent());
        ListView list = ui.findViewById(R.id.list);
        // Idling lets the adapter draw the rows read from the database.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("山城线", "江景线"), texts(list));

        list.getChildAt(0).findViewById(R.id.pic).performClick();
        Intent open = nextStarted(ui);
        assertEquals(MyLinesInfoUI.class.getName(), open.getComponent().getClassName());
        MyLinesInfoUI info = start(MyLinesInfoUI.class, open);
        assertEquals("山城线", ((TextView) info.findViewById(R.id.lab_title)).getText().toString());
        // The stored JSON for this line has two steps, matching the two tabs expected here.
        assertEquals(2, ((TabLayout) info.findViewById(R.id.tabLayout)).getTabCount());

        // a checked line, long-pressed and confirmed, is deleted, and the other stays
        list.getChildAt(0).findViewById(R.id.item_cb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long-press listener is called directly with the first row at position 0, which
        // raises the delete dialog quoting the line's name.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sure).contains("确定删除\"山城线\"?"));
        tap(sure, "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("江景线"), texts(list));
        // The database check shows the row was deleted and not only hidden: the one row left is
        // L2.
        assertEquals("L2", DataSupport.findAll(LinePathTable.class).get(0).getLineId());

        // The second deletion goes through the bottom bar instead of a long press; it must empty
        // the table and hide ll_bottom.
        ui.findViewById(R.id.ll_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataSupport.findAll(LinePathTable.class).isEmpty());
        assertEquals(View.GONE, ui.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** My stories: deleting a checked group removes its own story files, not another group's file that holds the same story. */
    @Test
    public void myStoriesDeletesTheCheckedGroupsOwnFilesOnly() throws Exception {
        // The folder uses the Hawk value under "a", or .temp when none is stored, so the files
        // land in the folder the screen reads from.
        File zh = new File(Environment.getExternalStorageDirectory(), "ty/S/." + Hawk.get("a", ".temp") + "/catalog/zh");
        // the second file lies under the first one's folder, so the first is read first
        File chengdu = storyFile(new File(zh, "cd"), "成都", "{\"code\":\"S1\",\"name\":\"老街故事\"}");
        // Both files hold story S1, so deleting the first group must not take the shared story out
        // of the second.
        File chongqing = storyFile(new File(zh, "cd/cq"), "重庆", "{\"code\":\"S1\",\"name\":\"老街故事\"},{\"code\":\"S2\",\"name\":\"洪崖洞故事\"}");
        MyStoriesUI ui = start(MyStoriesUI.class, new Intent());
        ListView list = ui.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).containsAll(Arrays.asList("成都", "老街故事", "重庆", "洪崖洞故事")));

        list.getChildAt(0).findViewById(R.id.item_cb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.btn_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chengdu.exists());
        assertTrue(chongqing.exists());
        // the story stays in the other group's file
        assertEquals(Arrays.asList("重庆", "老街故事", "洪崖洞故事"), texts(list));
    }

    /** A route stop's page without a route type or a status, and a marker without a status: it opens, reads, and "more" opens nothing. */
    @Test
    public void aRouteStopWithoutTypeOrStatusOpensAndItsMoreOpensNothing() throws Exception {
        TourRoute route = new TourRoute();
        route.tourrouteCode = "R1";
        route.tourrouteName = "一日游";
        PictureInfo point = new PictureInfo();
        point.picturepuX = 0.5;
        point.proportionY = 0.5;
        point.ckStatus = "";
        point.linkType = "2";
        point.pictureIntroduce = "碑的由来";
        BaseCityInfo stop = new BaseCityInfo();
        stop.setTitle("第二站");
        stop.setDesdescribe("沿江而行");
        stop.setPicturepuInfo(Collections.singletonList(point));
        CityInfoUI ui = start(CityInfoUI.class, new Intent().putExtra("tr", route));
        CityInfoFragment page = CityInfoFragment.newInstance(stop);
        ui.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();
        assertEquals(View.GONE, root.findViewById(R.id.btn_mark).getVisibility());

        // Reading reveals the more button; tapping bg_my then shows the marker's introduction
        // text.
        click(page, root.findViewById(R.id.btn_read));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_more).getVisibility());
        click(page, root.findViewById(R.id.bg_my));
        assertEquals("碑的由来", ((TextView) root.findViewById(R.id.content)).getText().toString());
        click(page, root.findViewById(R.id.btn_more));
        assertNull(nextStarted(ui));
    }

    private static File storyFile(File dir, String name, String stories) throws Exception {
        // mkdirs returns false if the folder already exists, so each story folder must be new to
        // this run.
        assertTrue(dir.mkdirs());
        File f = new File(dir, "data.json");
        // Writes a minimal data.json holding the group name and one catalog entry whose storyList
        // holds the given stories, encoded in UTF-8.
        Files.write(f.toPath(), ("{\"name\":\"" + name + "\",\"catalog\":[{\"storyList\":[" + stories + "]}]}").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Taps a view of the route stop's page, past its guard against taps within 600 ms of the last. */
    private static void click(CityInfoFragment page, View v) throws Exception {
        // lastClickTime is private in CityInfoFragment, so reflection sets it to 0, which puts the
        // last tap far enough back for the guard to accept this one.
        Field last = CityInfoFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(page, 0);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeLine(String code, String name) {
        LinePathTable line = new LinePathTable();
        line.setLineId(code);
        line.setLineName(name);
        line.setLineZipName(code + ".zip");
        line.setLineListImg("/nowhere/" + code + ".png");
        // The JSON has two steps, which MyLinesInfoUI shows as the two tabs asserted above.
        line.setJson("{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"steps\":[{\"name\":\"第一站\"},{\"name\":\"第二站\"}]}");
        assertTrue(line.save());
    }

    /** Taps the search button (the old screens ignore a tap within 600 ms of the last one, so none is counted as last). */
    private static void search(GoodsSearchUI ui) {
        ui.lastClickTime = 0;
        ui.findViewById(R.id.btn_msearch).performClick();
    }

    private static ListView openMenu(BaseUI<?> ui) {
        ui.lastClickTime = 0;
        ui.findViewById(R.id.btn_right).performClick();
        // The menu is a dialog, so the looper is idled before the latest dialog is read for its
        // menus ListView.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.menus);
    }

    private static int outerWidth(View v) {
        // The width a chip takes in its parent: measured width plus left and right margins. The
        // cast holds only while the chips carry margin layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }
}
