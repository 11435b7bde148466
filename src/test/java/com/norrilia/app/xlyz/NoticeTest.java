/*
 * Covers team notices end to end against the test server. A guide publishes a notice, with or
 * without a photo, and reads its details. A guide voids a notice while a tourist's list still
 * shows it. Two tourist screens confirm the same message. Push extras on MainUI route to the
 * messages, a notice or a spot. UI steps are cross-checked through NoticeApi, called directly via
 * RetrofitManager and blocked on, so the server's stored state is asserted and not only what the
 * screens show. loginAs calls between steps set which account the following screens act for.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrilia.app.xlyz.api.NoticeApi;
import com.norrilia.app.xlyz.gui.ImageViewActivity;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.my.MessageUI;
import com.norrilia.app.xlyz.gui.tour.TourNoticeAddUI;
import com.norrilia.app.xlyz.gui.tour.TourNoticeInfoUI;
import com.norrilia.app.xlyz.gui.tour.TourNoticeUI;
import com.norrilia.app.xlyz.gui.tour.TourUI;
import com.norrilia.app.xlyz.model.TourNotice;
import com.wl.net.manmager.RetrofitManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A guide's notices; a tourist's messages and the push routing. */
public class NoticeTest extends AppTest {

    @Test
    public void aGuideSendsANoticeWithAPhotoToTheCurrentTeamAndReadsItsDetails() throws Exception {
        loginAs("13800000002");
        MainUI main = start(MainUI.class, new Intent());
        tap(root(main), "导游助手");
        TourUI tour = start(TourUI.class, waitForStarted(main));
        tap(root(tour), "团队通知");
        final TourNoticeUI notices = start(TourNoticeUI.class, nextStarted(tour));
        tap(root(notices), "发布通知");
        Intent addIntent = nextStarted(notices);
        final TourNoticeAddUI add = start(TourNoticeAddUI.class, addIntent);
        ((EditText) add.findViewById(R.id.et_content)).setText("明早八点酒店大堂集合");
        pickPhoto(add, R.id.photo);
        // The photo upload is asynchronous; waiting until getCardUrl is set lets the later check
        // of the viewer's filename compare against a real upload URL.
        waitFor(() -> add.getCardUrl() != null);
        add.findViewById(R.id.r_ok).performClick();
        tap(root(add), "发布");
        waitFor(add::isFinishing);
        // Robolectric does not hand a finished screen's result back by itself, so the add screen's
        // result code is passed to the list, which then shows the new notice.
        shadowOf(notices).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> withText(root(notices), "明早八点酒店大堂集合") != null);
        // 0/2 reads as confirmed/total for the team, the same pair the later detail checks build
        // from userConfirmed and total.
        assertNotNull(withText(row(notices, "明早八点酒店大堂集合"), "0/2"));

        tap(root(notices), "明早八点酒店大堂集合");
        final TourNoticeInfoUI info = start(TourNoticeInfoUI.class, nextStarted(notices));
        waitFor(() -> withText(root(info), "王游客") != null);
        assertTrue(texts(root(info)).containsAll(java.util.Arrays.asList("需要确认：是", "0/2", "明早八点酒店大堂集合", "赵四")));
        View pic = ((ViewGroup) info.findViewById(R.id.pics)).getChildAt(0);
        pic.performClick();
        Intent photo = nextStarted(info);
        assertEquals(ImageViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(add.getCardUrl(), photo.getStringExtra("filename"));
        assertTrue(add.getCardUrl().startsWith(server.url() + "uploads/"));
        start(ImageViewActivity.class, photo);

        // a team's own notice, from its info page: no photo, no confirmation
        final TourNoticeAddUI own = start(TourNoticeAddUI.class, TourNoticeAddUI.Companion.newIntent(app(), "2"));
        ((EditText) own.findViewById(R.id.et_content)).setText("北京团行程结束，谢谢大家");
        tap(root(own), "发布");
        waitFor(own::isFinishing);
        TourNotice sent = detailsOf("北京团行程结束，谢谢大家");
        // The three fields are joined with slashes, so one assertion checks the team number, the
        // isUse flag and the member total together.
        assertEquals("T0002/1/1", sent.teamNumber + "/" + sent.isUse + "/" + sent.total);
    }

    @Test
    public void aVoidedNoticeIsMarkedAndCanNoLongerBeConfirmed() throws Exception {
        // The notice is created through the API so the test starts from a known server state. Its
        // id is kept to prove later that the voided notice is the same record.
        String id = send("今晚的夜游取消");
        loginAs("13800000001");
        // This list is loaded now, before the guide voids the notice, and is never reloaded, so it
        // still holds the old state later.
        final MessageUI stale = openMessages();

        loginAs("13800000002");
        final TourNoticeUI notices = start(TourNoticeUI.class, new Intent(app(), TourNoticeUI.class));
        waitFor(() -> withText(root(notices), "今晚的夜游取消") != null);
        tap(root(notices), "今晚的夜游取消");
        Intent infoIntent = nextStarted(notices);
        final TourNoticeInfoUI info = start(TourNoticeInfoUI.class, infoIntent);
        tap(root(info), "作废通知");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        // Confirming the dialog voids the notice and finishes the info screen; its result is
        // handed to the list by hand so the list reloads.
        shadowOf(notices).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
        waitFor(() -> texts(root(notices)).toString().contains("(作废)"));
        // isStatus is a string field; "false" is what the details hold for a voided notice.
        assertEquals("false", detailsOf("今晚的夜游取消").isStatus);

        // the tourist's list, loaded before, still offers the confirmation: the server refuses it
        tap(row(stale, "今晚的夜游取消"), "通知确认");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该通知已作废".equals(toastText()));
        // The refusal shows only as a toast; userConfirmed staying "0" proves the stale screen
        // could not add a confirmation.
        assertEquals("0", detailsOf("今晚的夜游取消").userConfirmed);
        // reloaded, the message shows as void and its button is off
        loginAs("13800000001");
        final MessageUI fresh = openMessages();
        assertTrue(texts(row(fresh, "今晚的夜游取消")).contains("已作废"));
        // The button is still shown but no longer clickable.
        assertFalse(withText(row(fresh, "今晚的夜游取消"), "通知确认").isClickable());
        assertEquals(id, detailsOf("今晚的夜游取消").id);
    }

    @Test
    public void aTouristCopiesAndConfirmsAMessageWhichIsCountedOnce() throws Exception {
        send("请带好护照");
        loginAs("13800000001");
        MainUI main = start(MainUI.class, new Intent());
        tap(root(main), "消息");
        final MessageUI first = start(MessageUI.class, waitForStarted(main));
        waitFor(() -> withText(root(first), "请带好护照") != null);
        final MessageUI second = openMessages(); // the same list, open on another screen

        View content = withText(row(first, "请带好护照"), "请带好护照");
        // A long press on the content copies it to the system clipboard and shows a toast.
        content.performLongClick();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请带好护照", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制", toastText());

        tap(row(first, "请带好护照"), "通知确认");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(row(first, "请带好护照"), "已确认") != null);
        // The second screen was loaded before the first confirmation and still offers the button.
        // Confirming again must not raise the server's count.
        tap(row(second, "请带好护照"), "通知确认");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(row(second, "请带好护照"), "已确认") != null);

        TourNotice n = detailsOf("请带好护照");
        // The count is 1/2 even though the same user confirmed twice, so each member is counted
        // once.
        assertEquals("1/2", n.userConfirmed + "/" + n.total);
        // the guide sees who confirmed: that member's row is white, the other one grey
        final TourNoticeInfoUI info = start(TourNoticeInfoUI.class, TourNoticeInfoUI.Companion.newIdIntent(app(), n.id));
        waitFor(() -> withText(root(info), "王游客") != null);
        assertNotNull(withText(root(info), "1/2"));
        // The colours are full ARGB ints: opaque white for the member who confirmed, opaque light
        // grey for the one who did not.
        assertEquals(0xFFFFFFFF, background(withText(root(info), "王游客")));
        assertEquals(0xFFF2F2F2, background(withText(root(info), "赵四")));
    }

    @Test
    public void pushExtrasOpenTheMessagesTheNoticeAndTheSpot() throws Exception {
        String id = send("集合地点改到解放碑");
        loginAs("13800000002");
        // The push type is dash-separated. "2-2" opens the messages. "1-1-" plus a spot code opens
        // that spot. "2-3-" plus a notice id opens the notice list, which in turn opens that
        // notice's info screen.
        assertEquals(MessageUI.class.getName(), nextStarted(start(MainUI.class, push("2-2"))).getComponent().getClassName());
        Intent spot = nextStarted(start(MainUI.class, push("1-1-CQ01")));
        assertEquals(ScenicSpotUI.class.getName(), spot.getComponent().getClassName());
        assertEquals("CQ01", spot.getStringExtra("code"));

        Intent list = nextStarted(start(MainUI.class, push("2-3-" + id)));
        assertEquals(TourNoticeUI.class.getName(), list.getComponent().getClassName());
        final TourNoticeInfoUI info = start(TourNoticeInfoUI.class, nextStarted(start(TourNoticeUI.class, list)));
        waitFor(() -> withText(root(info), "集合地点改到解放碑") != null);
        assertNotNull(withText(root(info), "0/2"));
    }

    /** The guide (13800000002) sends a notice to the current team that asks for confirmation; returns its id. */
    private static String send(String content) {
        assertTrue(RetrofitManager.getInstance().api(NoticeApi.class).addNotice("2", content, null, "2").toBlocking().first().flag);
        return detailsOf(content).id;
    }

    /** The guide's notice with that content, as the server details it. */
    private static TourNotice detailsOf(String content) {
        NoticeApi api = RetrofitManager.getInstance().api(NoticeApi.class);
        // Takes the first notice in the guide's list whose content matches exactly, then fetches
        // its full details by id; only those details are returned.
        for (TourNotice n : api.getGuideNoticeList("2").toBlocking().first().data)
            if (content.equals(n.content)) return (TourNotice) api.getNoticeDetails(n.id).toBlocking().first().data;
        throw new AssertionError("no notice " + content);
    }

    /** My tab, 消息, with the messages loaded. */
    private static MessageUI openMessages() throws Exception {
        final MessageUI ui = start(MessageUI.class, MessageUI.Companion.newIntent(app()));
        // A first child in the RecyclerView means at least one message row has been bound.
        waitFor(() -> ((ViewGroup) ui.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return ui;
    }

    /** The list row that shows the text. */
    private static View row(Activity ui, String text) {
        View v = withText(root(ui), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static int background(View v) {
        while (!(v.getBackground() instanceof ColorDrawable)) v = (View) v.getParent();
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static Intent push(String type) {
        // The payload is a JSON object under the push extra key, with ty_pushtype holding the
        // given type string.
        return new Intent(app(), MainUI.class).putExtra("cn.jpush.android.EXTRA", "{\"ty_pushtype\":\"" + type + "\"}");
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }
}
