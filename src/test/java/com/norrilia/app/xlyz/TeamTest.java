/*
 * Tests the guide's team tools and the location maps, working against the test server and its
 * store. Guide flows start from TourUI, opened through MainUI's 导游助手 entry. Child activities are
 * started by hand from the intents they launch, and their results are handed back with
 * receiveResult. Outcomes are checked both on screen and in the store's teams, members and
 * positions tables, read under the store's lock. Map tests fetch the map page's HTML over HTTP and
 * check its text.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.MapUI;
import com.norrilia.app.xlyz.gui.tour.TargetLocUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamAddUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamInfoUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamMemberAddUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamMemberInfoUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamMemberUI;
import com.norrilia.app.xlyz.gui.tour.TourTeamUI;
import com.norrilia.app.xlyz.gui.tour.TourUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;

import gmail.refinewang.view.TemplateTitle;

/** A guide's teams and members; the team members on a map. */
public class TeamTest extends AppTest {

    @Test
    public void aGuideCreatesATeamWithDatesAndDestinationsAndDeletesIt() throws Exception {
        // 13800000002 is the guide account; 13800000001 is a tourist in the guide's current team
        // T0001.
        loginAs("13800000002");
        TourUI tour = openTour();
        tap(root(tour), "团队管理");
        // The tap loads something first, so the test waits for the started intent instead of
        // taking it at once.
        final TourTeamUI teams = start(TourTeamUI.class, waitForStarted(tour));
        waitFor(() -> withText(root(teams), "团号：T0002") != null);
        assertTrue(texts(root(teams)).containsAll(java.util.Arrays.asList("团号：T0001", "进行中", "重庆,成都", "已结束", "北京")));

        tap(root(teams), "新建团队");
        Intent addIntent = nextStarted(teams);
        TourTeamAddUI add = start(TourTeamAddUI.class, addIntent);
        // Departure two days and return five days from today. The strings come back as the form
        // shows them, for the info-page check.
        String from = pickDay(add, "出发时间", 2), to = pickDay(add, "返回时间", 5);
        tap(root(add), "目的地");
        Intent locIntent = nextStarted(add);
        final TargetLocUI loc = start(TargetLocUI.class, locIntent);
        tap(root(loc), "国内城市");
        waitFor(() -> withText(root(loc), "北京") != null);
        tap(root(loc), "重庆");
        // Lets the first city's selection settle before the second tap, so both picks are kept, in
        // order 重庆 then 北京.
        shadowOf(Looper.getMainLooper()).idle();
        tap(root(loc), "北京");
        tap(root(loc), "确定");
        // StartUI-style activities here are started separately, so the picker's result code and
        // data are delivered to the form by hand.
        shadowOf(add).receiveResult(locIntent, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        tap(root(add), "创建团队");
        waitFor(add::isFinishing);

        // the new team opens in its info page
        shadowOf(teams).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // T0003 follows the two existing teams T0001 and T0002.
        TourTeamInfoUI info = start(TourTeamInfoUI.class, nextStarted(teams));
        assertTrue(texts(root(info)).toString(), texts(root(info)).containsAll(java.util.Arrays.asList("T0003", from, to, "重庆,北京", "发布通知")));
        JsonObject stored = team("3");
        assertEquals("重庆,北京", stored.get("destination_name").getAsString());
        // Names and codes are joined with commas in the order the cities were picked.
        assertEquals("CQ,BJ", stored.get("destination_code").getAsString());

        ((TemplateTitle) info.findViewById(R.id.title_template)).getMoreImgAction().onClick(null);
        // The title's more button asks for confirmation, and the positive button deletes the team.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        // find gives null once the row is gone.
        assertNull(team("3"));
    }

    @Test
    public void aGuideAddsEditsAndRemovesMembersOfTheCurrentTeam() throws Exception {
        loginAs("13800000002");
        TourUI tour = openTour();
        TourTeamInfoUI info = start(TourTeamInfoUI.class, openMyTeam(tour));
        assertTrue(texts(root(info)).containsAll(java.util.Arrays.asList("T0001", "重庆,成都")));
        tap(root(info), "团队成员");
        final TourTeamMemberUI members = start(TourTeamMemberUI.class, nextStarted(info));
        // The current team starts with two members: 王游客 and 赵四.
        waitFor(() -> withText(root(members), "共计：2人") != null);
        assertTrue(texts(root(members)).containsAll(java.util.Arrays.asList("王游客", "13800000001", "赵四", "13900000004")));

        tap(root(members), "添加成员");
        Intent addIntent = nextStarted(members);
        TourTeamMemberAddUI add = start(TourTeamMemberAddUI.class, addIntent);
        ((EditText) add.findViewById(R.id.et_name)).setText("孙六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000006");
        tap(root(add), "添加");
        waitFor(add::isFinishing);
        // The add page's result carries no data; the result alone makes the member list reload,
        // giving 3 people.
        shadowOf(members).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> withText(root(members), "共计：3人") != null && withText(root(members), "孙六") != null);

        tap(root(members), "孙六");
        TourTeamMemberInfoUI edit = start(TourTeamMemberInfoUI.class, nextStarted(members));
        assertEquals("13900000006", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("孙小六");
        tap(root(edit), "保存");
        waitFor(edit::isFinishing);
        // The edit is looked up by phone, since only the name changed.
        assertEquals("孙小六", member("13900000006").get("full_name").getAsString());

        // No result is passed back from the edit page, so the list still shows the old name; that
        // row is used for the long press.
        View row = withText(root(members), "孙六");
        while (!row.isLongClickable()) row = (View) row.getParent();
        // A long press on the row asks to remove the member, and the positive button confirms.
        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(root(members), "共计：2人") != null);
        assertNull(member("13900000006"));
        assertNull(withText(root(members), "孙六"));
    }

    @Test
    public void wrongTeamDatesAndMemberPhonesAreRefusedWithTheServersMessage() throws Exception {
        loginAs("13800000002");
        TourTeamAddUI add = start(TourTeamAddUI.class, TourTeamAddUI.Companion.newIntent(app()));
        // Return day 3 falls before departure day 9, which the server refuses.
        pickDay(add, "出发时间", 9);
        pickDay(add, "返回时间", 3);
        tap(root(add), "目的地");
        // The destination picker is skipped: a result naming 成都 is delivered directly.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
                new Intent().putExtra("name", "成都").putExtra("code", "1"));
        tap(root(add), "创建团队");
        waitFor(() -> "结束日期不能早于出发日期".equals(toastText()));
        assertFalse(add.isFinishing());

        // 13900000004 is 赵四, already in team 1, so the server refuses the duplicate phone.
        TourTeamMemberAddUI member = start(TourTeamMemberAddUI.class, TourTeamMemberAddUI.Companion.newIntent(app(), "1"));
        ((EditText) member.findViewById(R.id.et_name)).setText("钱七");
        ((EditText) member.findViewById(R.id.et_phone)).setText("13900000004");
        tap(root(member), "添加");
        waitFor(() -> "该手机号已在团中".equals(toastText()));
        assertFalse(member.isFinishing());
    }

    @Test
    public void theGuidesMapShowsWhereTheMembersOfTheCurrentTeamLastReported() throws Exception {
        // the tourist's app reports where it is
        loginAs("13800000001");
        placeAt(29.5655, 106.587);
        start(MainUI.class, new Intent());
        // Waits until the tourist's app has reported user 1's position to the server.
        waitFor(() -> position("1") != null);

        loginAs("13800000002");
        placeAt(29.5702, 106.558);
        TourUI tour = openTour();
        tap(root(tour), "成员位置");
        Intent map = waitForStarted(tour);
        assertEquals(MapUI.class.getName(), map.getComponent().getClassName());
        assertEquals("团队成员位置", map.getStringExtra("name"));
        String url = map.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url()));
        MapUI ui = start(MapUI.class, map);
        // The WebView is given the intent's URL unchanged.
        assertEquals(url, shadowOf((WebView) ui.findViewById(R.id.webView)).getLastLoadedUrl());
        // The page is fetched directly, since the test WebView does not render content to read.
        String page = get(url);
        assertTrue(page, page.contains("团队成员位置 · T0001"));
        assertTrue(page, page.contains("我的位置：29.5702, 106.558"));
        assertTrue(page, page.contains("王游客 13800000001：29.5655, 106.587"));
        // A member with no stored position is listed as 暂无位置 rather than left out.
        assertTrue(page, page.contains("赵四 13900000004：暂无位置"));
    }

    /** A tourist's guide on a map. */
    @Test
    public void aTouristSeesWhereTheGuideOfTheCurrentTeamLastReported() throws Exception {
        loginAs("13800000001");
        MainUI main = start(MainUI.class, new Intent());
        tap(root(main), "导游位置");
        Intent map = waitForStarted(main);
        assertEquals(MapUI.class.getName(), map.getComponent().getClassName());
        assertEquals("导游位置", map.getStringExtra("name"));
        MapUI ui = start(MapUI.class, map);
        String url = shadowOf((WebView) ui.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url()));
        String page = get(url);
        JsonObject at = position("2");
        // The guide's coordinates are read from the store, so the check does not depend on where
        // the guide last reported.
        assertTrue(page, page.contains("导游 陈导 13800000002：" + at.get("latitude").getAsString() + ", " + at.get("longitude").getAsString()));

        // a user in no team under way has no guide to show
        loginAs("13800000003");
        // The same MainUI is reused after logging in as a user in no team under way.
        tap(root(main), "导游位置");
        waitFor(() -> "暂无数据".equals(toastText()));
        assertNull(nextStarted(main));
    }

    /** The guide's way in: My tab, 导游助手. */
    private static TourUI openTour() throws Exception {
        MainUI main = start(MainUI.class, new Intent());
        tap(root(main), "导游助手");
        return start(TourUI.class, waitForStarted(main));
    }

    /** 本团信息: the first tap fetches the current team, the next one opens it. */
    private static Intent openMyTeam(TourUI tour) throws Exception {
        View row = withText(root(tour), "本团信息");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        final View r = row;
        // The row's first listener is kept so the wait can tell when loading the team has swapped
        // in a new one.
        final View.OnClickListener fetch = shadowOf(r).getOnClickListener();
        r.performClick();
        waitFor(() -> shadowOf(r).getOnClickListener() != fetch);
        // The second click uses the new listener, which opens the team info page.
        r.performClick();
        return nextStarted(tour);
    }

    /** Picks the day n days from today in the date picker behind the row; returns it as shown. */
    private static String pickDay(Activity ui, String row, int days) {
        tap(root(ui), row);
        // Counting starts from today's real date. add() rolls over month and year ends, for
        // example from 30 June, five days ahead gives 5 July.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as the month updateDate expects, so it is passed
        // unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work, so the row shows the picked date before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        // A zero-padded yyyy-MM-dd string, the form the team pages show.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    private static JsonObject team(String id) {
        synchronized (server.store()) {
            // Returns the first row whose field equals the value, or null when there is none, as
            // the deletion checks rely on.
            return server.store().find("teams", "id", id);
        }
    }

    private static JsonObject member(String phone) {
        synchronized (server.store()) {
            return server.store().find("members", "phone", phone);
        }
    }

    private static JsonObject position(String userId) {
        synchronized (server.store()) {
            return server.store().find("positions", "user_id", userId);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole stream one token. An empty body would make next()
            // throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
