/*
 * Exercises activation codes end to end. codesBoughtByTheGuide creates an order through newOrder,
 * marks it paid on the test server and reads the codes issued for it. A test then logs in, puts an
 * SMS text on the clipboard, and walks the code dialog and the confirmation dialog from an album
 * or the main screen. Results are checked in the album's activation label, the toast, and the
 * server's store of codes, and every read of that store holds its lock.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Unlocking a paid album with an activation code (the code dialog, prefilled from a copied SMS, and the confirmation). */
public class ActivationTest extends AlbumBase {

    @Test
    public void aCodeFromAPaidOrderUnlocksTheAlbumForThisUserAndNotForAnother() throws Exception {
        List<String> codes = codesBoughtByTheGuide("AL004", 2);
        loginAs("13800000001");
        copy("【旅游】您的激活码：" + codes.get(0) + "，请在App中激活。");
        AlbumUI ui = album("重庆城市记忆", "AL004");
        tap(root(ui), "直辖以来");
        tap(dialog(), "输入激活码");
        // The dialog is prefilled with the whole copied SMS, not only the code, and the clipboard
        // is emptied afterwards.
        assertEquals("【旅游】您的激活码：" + codes.get(0) + "，请在App中激活。", ((EditText) dialog().findViewById(R.id.et_code)).getText().toString());
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        tap(dialog(), "确定");
        // The confirmation names the code taken out of that SMS text.
        assertTrue(texts(dialog()).contains("您当前激活码为：" + codes.get(0) + "，是否立即激活"));
        tap(dialog(), "立即激活");
        waitFor(() -> "已激活".equals(text(ui, R.id.lbl_active)));
        assertEquals("激活成功", lastToast());
        tap(root(ui), "直辖以来");
        assertEquals("直辖以来", text(ui, R.id.play_name));
        // Once activated, tapping the track plays it instead of asking for a code.
        assertTrue(ui.getPlayer().isPlaying());
        synchronized (server.store()) {
            // The store marks the code as used, with used_by recorded as "1".
            assertEquals("1", server.store().find("codes", "code", codes.get(0)).get("used_by").getAsString());
        }

        // For another user the same album must still show as not activated and ask for activation.
        loginAs("13800000003");
        AlbumUI other = album("重庆城市记忆", "AL004");
        assertEquals("激活", text(other, R.id.lbl_active));
        tap(root(other), "直辖以来");
        assertTrue(texts(dialog()).contains("激活后即可使用"));
    }

    @Test
    public void theMainScreensActivationButtonAndTheMyTabAskForTheCode() throws Exception {
        String code = codesBoughtByTheGuide("AL005", 1).get(0);
        loginAs("13800000003");
        copy("您的激活码：" + code);
        MainUI main = open(MainUI.class, new Intent());
        main.findViewById(R.id.r2).performClick();
        assertEquals("您的激活码：" + code, ((EditText) dialog().findViewById(R.id.et_code)).getText().toString());
        tap(dialog(), "确定");
        // Opened from the main screen, the confirmation uses different wording from the album's.
        assertTrue(texts(dialog()).contains("您已复制包含激活码的短信,激活码为：" + code + "，是否立即激活"));
        tap(dialog(), "立即激活");
        waitFor(() -> "激活成功".equals(lastToast()));
        // Success closes the confirmation dialog.
        assertTrue(!main.getActiveSureDlg().isShowing());
        assertEquals("已激活", text(album("故宫深处", "AL005"), R.id.lbl_active));

        // btn_active also opens the code dialog.
        main.findViewById(R.id.btn_active).performClick();
        assertTrue(main.getActiveCodeDlg().isShowing());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        // an unpaid order has no code
        String unpaid = orderOfTheGuide("AL002", 1);
        synchronized (server.store()) {
            // Codes exist only for paid orders, so none carry this order's number.
            assertTrue(server.store().where("codes", "order_number", unpaid).isEmpty());
        }
        loginAs("13800000001");
        MainUI main = open(MainUI.class, new Intent());
        main.findViewById(R.id.r2).performClick();
        ((EditText) dialog().findViewById(R.id.et_code)).setText("ABCD2345");
        // The made-up code typed above replaces any prefilled text before confirming.
        tap(dialog(), "确定");
        tap(dialog(), "立即激活");
        waitFor(() -> "激活码无效".equals(lastToast()));
        // On refusal the confirmation stays open.
        assertTrue(main.getActiveSureDlg().isShowing());
        assertEquals("激活", text(album("山城往事", "AL002"), R.id.lbl_active));
    }

    /** A guide's order of n codes (created as PayWayUI does), which the test marks paid; its codes. */
    private static List<String> codesBoughtByTheGuide(String album, int n) {
        String number = orderOfTheGuide(album, n);
        // Codes are issued only once the order is paid, which the test sets directly on the
        // server.
        server.markOrderPaid(number);
        List<String> codes = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonObject c : server.store().where("codes", "order_number", number)) codes.add(c.get("code").getAsString());
        }
        // An order of n must yield exactly n codes.
        assertEquals(n, codes.size());
        return codes;
    }

    private static String orderOfTheGuide(String album, int n) {
        return newOrder("2", album, n, null);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The user copies an SMS. */
    private static void copy(String sms) {
        // Replaces the primary clip, which the code dialog reads to prefill its field.
        clipboard().setPrimaryClip(ClipData.newPlainText("sms", sms));
    }
}
