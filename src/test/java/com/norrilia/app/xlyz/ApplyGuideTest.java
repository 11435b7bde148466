/*
 * Tests applying to be a guide against the test server, both as a logged-in tourist from the My
 * tab and as a new guide coming from registration with phone and password in the intent.
 * ApplyGuideUI's form is filled, an ID photo is picked and uploaded, and the outcome is read from
 * the server's user record through user(). Audit status changes are written straight into the
 * server's store to see how MainUI's My tab then routes or refuses.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norrilia.app.xlyz.api.GuideAPi;
import com.norrilia.app.xlyz.api.SmsApi;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.my.ApplyGuideUI;
import com.norrilia.app.xlyz.gui.tour.TourUI;
import com.norrilia.app.xlyz.model.BaseResp;
import com.norrilia.app.xlyz.model.TourTeam;
import com.wl.net.manmager.RetrofitManager;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Applying to be a guide, and the My tab's routing on the status the server gives. */
public class ApplyGuideTest extends AppTest {

    @Test
    public void aTouristAppliesWithAnIdPhotoAndIsATourGuideOnceApproved() throws Exception {
        loginAs("13800000001");
        // placeAt grants the permissions MainUI's start asks for and gives it a GPS position.
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        View my = main.findViewById(android.R.id.content);
        tap(my, "申请成为导游");
        Intent apply = waitForStarted(main);
        assertEquals(ApplyGuideUI.class.getName(), apply.getComponent().getClassName());

        // The intent MainUI started is launched by hand with start(), as Robolectric does not open
        // it.
        final ApplyGuideUI ui = start(ApplyGuideUI.class, apply);
        ((EditText) ui.findViewById(R.id.et_name)).setText("王游客");
        ((EditText) ui.findViewById(R.id.et_code)).setText("D-5000-0009");
        pickPhoto(ui, R.id.photo2);
        // The upload runs off the main thread, so the looper is run until the returned URL is set.
        waitFor(() -> ui.getCardUrl2() != null);
        String url = ui.getCardUrl2();
        assertTrue(url, url.startsWith(server.url() + "uploads/"));
        // the server serves the photo as the app saved it
        assertArrayEquals(Files.readAllBytes(new File(ui.getCurPath()).toPath()), fetch(url));
        ui.findViewById(R.id.btn_ok).performClick();
        waitFor(ui::isFinishing);
        assertEquals("2/1/" + url, user("1")); // a guide under review

        // approved once its data changes on the server
        synchronized (server.store()) {
            // The store is shared with the server's threads, so each change holds its lock; the My
            // tab reads the new status on the next tap.
            server.store().find("users", "id", "1").addProperty("audit_status", "2");
        }
        tap(my, "导游助手");
        assertEquals(TourUI.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void aGuideRegistrationSendsTheFormWithThePhoneAndPassword() throws Exception {
        // RegisterUI (guide registration) has verified the phone by SMS and hands phone and password on
        SmsApi sms = RetrofitManager.getInstance().api(SmsApi.class);
        sms.sendCaptcha("13900000077", "2").toBlocking().first();
        // The code the server last sent to this phone is read back from it, standing in for the
        // SMS the user would type.
        assertTrue(sms.verifSMSCaptcha("13900000077", "2", server.lastSmsCode("13900000077")).toBlocking().first().flag);
        final ApplyGuideUI ui = start(ApplyGuideUI.class, ApplyGuideUI.Companion.newIntent(app(), "13900000077", "654321"));
        ((EditText) ui.findViewById(R.id.et_name)).setText("周导");
        ((EditText) ui.findViewById(R.id.et_code)).setText("D-5000-0077");
        // Submitting before any photo is picked must stop at the empty-document toast.
        ui.findViewById(R.id.btn_ok).performClick();
        assertEquals("证件不能为空", toastText());
        pickPhoto(ui, R.id.photo);
        waitFor(() -> ui.getCardUrl1() != null);
        ui.findViewById(R.id.btn_ok).performClick();
        waitFor(ui::isFinishing);
        // RESULT_OK is what the registration screen that started this form receives.
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        synchronized (server.store()) {
            assertEquals("2/1/" + ui.getCardUrl1(), user(server.store().find("users", "user_phone", "13900000077").get("id").getAsString()));
        }
    }

    @Test
    public void aPendingGuideIsRefusedTheGuideToolsAndARejectedOneMayApplyAgain() throws Exception {
        loginAs("13800000003");
        MainUI main = start(MainUI.class, new Intent());
        View my = main.findViewById(android.R.id.content);
        tap(my, "导游助手");
        waitFor(() -> "审核中".equals(toastText()));
        // The pending user gets only a toast: no activity starts.
        assertNull(nextStarted(main));
        BaseResp<TourTeam> team = RetrofitManager.getInstance().api(GuideAPi.class)
                .insertTeam("3", "2030-01-01 00:00:00", "2030-01-03 00:00:00", "重庆", "0").toBlocking().first();
        assertEquals("您还不是认证导游", team.msg);

        synchronized (server.store()) {
            // Status 3 with a reason: applying again shows that reason in the toast.
            server.store().find("users", "id", "3").addProperty("audit_status", "3");
            server.store().find("users", "id", "3").addProperty("reason", "证件照片不清晰");
        }
        tap(my, "申请成为导游");
        Intent again = waitForStarted(main);
        assertEquals("审核失败：证件照片不清晰", toastText());
        ApplyGuideUI ui = start(ApplyGuideUI.class, again);
        // The form is filled in from the user's earlier application.
        assertEquals("李导", ((EditText) ui.findViewById(R.id.et_name)).getText().toString());
        assertEquals("D-5000-0002", ((EditText) ui.findViewById(R.id.et_code)).getText().toString());
    }

    /** type/audit_status/document_photo of the server's user. */
    private static String user(String id) {
        synchronized (server.store()) {
            com.google.gson.JsonObject u = server.store().find("users", "id", id);
            return u.get("type").getAsString() + "/" + u.get("audit_status").getAsString() + "/" + u.get("document_photo").getAsString();
        }
    }

    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; each pass copies up
            // to 8192 bytes.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
