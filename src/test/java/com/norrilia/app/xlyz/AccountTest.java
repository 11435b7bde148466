/*
 * Drives the account screens end to end under Robolectric, against the shared test server. Each
 * test starts an activity, fills its fields directly, and taps buttons by id or by visible text.
 * It then checks the server's call counts, the toast shown, and the user the app keeps in Hawk
 * under U.Info, U.Info.Id and U.Info.Type. A screen opened by another is checked with expect or
 * waitForStart, then started by hand from that Intent, and results are handed back with
 * receiveResult. later() comes before each tap on the login, registration and reset screens.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.norrilia.app.xlyz.api.UserApi;
import com.norrilia.app.xlyz.gui.LoginUI;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.ReSetPasswordUI;
import com.norrilia.app.xlyz.gui.RegisterUI;
import com.norrilia.app.xlyz.gui.my.PassUI;
import com.norrilia.app.xlyz.gui.my.SettingsUI;
import com.norrilia.app.xlyz.model.UserInfo;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Login by password or SMS code, registration, reset and change of password, logout, the login prompt. */
public class AccountTest extends AppTest {

    @Before
    public void freshToasts() {
        // the app drops a toast that repeats the last one within 2 s, across tests too
        Ty2Application.lastToast = "";
    }

    @Test
    public void theLoginPromptLeadsToPasswordLoginAndMyShowsTheUser() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        // Built through an ActivityController so the test can pause and resume it below, once a
        // user has logged in meanwhile.
        ActivityController<MainUI> main = Robolectric.buildActivity(MainUI.class, new Intent()).setup();
        View root = main.get().findViewById(android.R.id.content);
        tap(root, "我的");
        tap(root, "我的订单");
        // Opening orders while logged out must bring up the login prompt instead of the orders
        // screen.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("现在登录？"));
        tap(prompt.getWindow().getDecorView(), "登录");
        // Runs what the dialog button posted on the main looper, so LoginUI has been started by
        // the time expect looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        final LoginUI login = start(LoginUI.class, expect(main.get(), LoginUI.class));
        logIn(login, "13800000001", "123456");
        // The login screen closes itself once the server accepts; only then is the stored user
        // read.
        waitFor(login::isFinishing);
        UserInfo u = new Gson().fromJson(Hawk.get("U.Info", ""), UserInfo.class);
        assertEquals("13800000001", u.user_phone);
        // U.Info.Id must equal the id inside the stored JSON, and U.Info.Type must be "1" for this
        // login.
        assertEquals(u.id, Hawk.get("U.Info.Id"));
        assertEquals("1", Hawk.get("U.Info.Type"));

        // After pause and resume, the My tab must show the phone and no longer offer registration.
        main.pause().resume();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("13800000001"));
        assertFalse(shown.contains("注册"));

        // the password goes in the request's body, not in its address
        List<HttpUrl> sent = new ArrayList<>();
        // Records the URL of each request this client sends, then lets the request through
        // unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(c -> {
            sent.add(c.request().url());
            return c.proceed(c.request());
        }).build();
        // A separate client on the same server URL and the same UserApi, so the check sees exactly
        // the request login() builds. toBlocking().first() waits for the answer.
        new Retrofit.Builder().baseUrl(server.url()).client(client).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build()
                .create(UserApi.class).login("13800000001", "123456").toBlocking().first();
        // sent.get(0) is the login request, the only call made through this client.
        assertFalse(sent.toString(), sent.get(0).toString().contains("123456"));
    }

    @Test
    public void aNewPhoneRegistersThroughTheSmsPathThenLogsIn() throws Exception {
        final LoginUI login = start(LoginUI.class, new Intent());
        // Lets the tap delay that follows the screen's start pass before the register button is
        // clicked.
        later();
        login.findViewById(R.id.btn_reg_register).performClick();
        final RegisterUI reg = start(RegisterUI.class, expect(login, RegisterUI.class));
        View root = reg.findViewById(android.R.id.content);
        // The visible title shows which mode of RegisterUI this Intent opened.
        assertTrue(texts(root).contains("游客注册"));
        sendCode(reg, "13900000009");
        // The code typed is the one the server last sent to this phone, so it always matches.
        type(reg, R.id.et_code, server.lastSmsCode("13900000009"));
        type(reg, R.id.et_password, "abc789");
        // sendCode's tap came moments ago, so without this wait the register tap would be dropped.
        later();
        tap(root, "注册");
        waitFor(reg::isFinishing);

        // LoginUI stayed open under the registration screen, so the same instance logs in with the
        // new account.
        logIn(login, "13900000009", "abc789");
        waitFor(login::isFinishing);
        UserInfo u = new Gson().fromJson(Hawk.get("U.Info", ""), UserInfo.class);
        assertEquals("13900000009", u.user_phone);
        // A new registration is stored with type "1" and an audit_status other than "1".
        assertEquals("1", u.type);
        assertFalse("1".equals(u.audit_status));
    }

    @Test
    public void smsLoginClosesBothScreensWithTheUserStored() throws Exception {
        final LoginUI login = start(LoginUI.class, new Intent());
        later();
        login.findViewById(R.id.btn_sms_login).performClick();
        // Kept so RegisterUI's result can be handed back to LoginUI below.
        Intent asked = expect(login, RegisterUI.class);
        final RegisterUI sms = start(RegisterUI.class, asked);
        View root = sms.findViewById(android.R.id.content);
        // In this mode RegisterUI hides the password field, and the SMS code alone logs in.
        assertEquals(View.GONE, sms.findViewById(R.id.et_password).getVisibility());
        sendCode(sms, "13800000001");
        type(sms, R.id.et_code, server.lastSmsCode("13800000001"));
        later();
        tap(root, "登录");
        waitFor(sms::isFinishing);
        // RegisterUI reports success through its result, and the user is already stored when it
        // closes.
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertEquals("13800000001", new Gson().fromJson(Hawk.get("U.Info", ""), UserInfo.class).user_phone);

        // The two activities were started by hand, so the result is passed to LoginUI directly; on
        // RESULT_OK it must finish as well.
        shadowOf(login).receiveResult(asked, shadowOf(sms).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aResetPasswordRefusesTheOldOne() throws Exception {
        final LoginUI login = start(LoginUI.class, new Intent());
        later();
        login.findViewById(R.id.btn_forget_password).performClick();
        final RegisterUI reg = start(RegisterUI.class, expect(login, RegisterUI.class));
        View root = reg.findViewById(android.R.id.content);
        assertTrue(texts(root).contains("忘记密码"));
        sendCode(reg, "13800000003");
        type(reg, R.id.et_code, server.lastSmsCode("13800000003"));
        later();
        tap(root, "下一步");
        // ReSetPasswordUI opens only after the server has answered the code check, so the test
        // polls for the start instead of expecting it at once.
        Intent asked = waitForStart(reg, ReSetPasswordUI.class);
        final ReSetPasswordUI reset = start(ReSetPasswordUI.class, asked);
        type(reset, R.id.et_pass, "new321");
        later();
        reset.findViewById(R.id.btn_ok).performClick();
        waitFor(reset::isFinishing);
        // As in SMS login, the reset screen's result is handed back by hand, and RegisterUI must
        // finish on it.
        shadowOf(reg).receiveResult(asked, shadowOf(reset).getResultCode(), null);
        assertTrue(reg.isFinishing());

        assertRefusedThenAccepted(login, "13800000003", "123456", "new321");
    }

    @Test
    public void aChangedPasswordFromSettingsRefusesTheOldOne() throws Exception {
        loginAs("13800000002");
        MainUI main = start(MainUI.class, new Intent());
        View root = main.findViewById(android.R.id.content);
        tap(root, "我的");
        tap(root, "设置");
        SettingsUI settings = start(SettingsUI.class, expect(main, SettingsUI.class));
        tap(settings.findViewById(android.R.id.content), "修改密码");
        final PassUI pass = start(PassUI.class, expect(settings, PassUI.class));
        // On this screen et_pass takes the current password and et_password the new one.
        type(pass, R.id.et_pass, "123456");
        type(pass, R.id.et_password, "pw2468");
        tap(pass.findViewById(android.R.id.content), "确认修改");
        waitFor(pass::isFinishing);
        assertEquals("修改成功", toastText());

        assertRefusedThenAccepted(start(LoginUI.class, new Intent()), "13800000002", "123456", "pw2468");
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        loginAs("13800000001");
        placeAt(29.5710002003, 106.5571393991);
        ActivityController<MainUI> main = Robolectric.buildActivity(MainUI.class, new Intent()).setup();
        View root = main.get().findViewById(android.R.id.content);
        tap(root, "我的");
        assertTrue(texts(root).contains("13800000001"));
        tap(root, "设置");
        SettingsUI settings = start(SettingsUI.class, expect(main.get(), SettingsUI.class));
        tap(settings.findViewById(android.R.id.content), "退出登录");
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("确认退出登录？"));
        tap(sure.getWindow().getDecorView(), "确认");
        // Runs the confirm button's posted work before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Logout must remove all three Hawk keys, not only the JSON.
        assertFalse(Hawk.contains("U.Info.Id") || Hawk.contains("U.Info.Type") || Hawk.contains("U.Info"));

        main.pause().resume();
        List<String> shown = texts(root);
        assertFalse(shown.toString(), shown.contains("13800000001"));
        assertTrue(shown.contains("登录") && shown.contains("注册"));
        // logged out, Settings offers neither logout nor a password change
        View again = start(SettingsUI.class, new Intent()).findViewById(android.R.id.content);
        assertNull(withText(again, "退出登录"));
        assertNull(withText(again, "修改密码"));
    }

    @Test
    public void aShortPhoneOrAnEmptyPasswordSendsNothing() throws Exception {
        // each refused entry is followed by an accepted one: only that one reaches the server
        int logins = server.calls("/user/login"), checks = server.calls("/sms/verifyImgCode");
        final LoginUI login = start(LoginUI.class, new Intent());
        // A 10-digit phone is refused on the click itself; the toast is checked at once, with no
        // wait.
        logIn(login, "1380000000", "123456");
        assertEquals("请输入正确的手机号", toastText());
        logIn(login, "13800000001", "");
        assertEquals("请输入密码", toastText());
        // Only this attempt is well formed. The server refuses the wrong password, and the count
        // shows one login call for all three attempts.
        logIn(login, "13800000001", "000000");
        waitFor(() -> "密码错误".equals(toastText()));
        assertEquals(logins + 1, server.calls("/user/login"));

        later();
        login.findViewById(R.id.btn_reg_register).performClick();
        RegisterUI reg = start(RegisterUI.class, expect(login, RegisterUI.class));
        imageCodeShown(reg);
        type(reg, R.id.et_phone, "1390000000");
        // A valid captcha with a 10-digit phone, so only the phone check can refuse it.
        type(reg, R.id.et_img_code, server.captchaCode(reg.getUuid()));
        later();
        tap(reg.findViewById(android.R.id.content), "发送验证码");
        assertEquals("请输入正确的手机号", toastText());
        sendCode(reg, "13900000007");
        // One image-code check in total, the short phone having sent nothing.
        assertEquals(checks + 1, server.calls("/sms/verifyImgCode"));
    }

    @Test
    public void aWrongImageCodeOrSmsCodeStopsWithTheServersMessage() throws Exception {
        int registered = server.calls("/user/register");
        LoginUI login = start(LoginUI.class, new Intent());
        later();
        login.findViewById(R.id.btn_reg_register).performClick();
        final RegisterUI reg = start(RegisterUI.class, expect(login, RegisterUI.class));
        View root = reg.findViewById(android.R.id.content);
        imageCodeShown(reg);
        type(reg, R.id.et_phone, "13900000008");
        // Appending a character makes the image code wrong whatever the captcha was.
        type(reg, R.id.et_img_code, server.captchaCode(reg.getUuid()) + "9");
        later();
        tap(root, "发送验证码");
        waitFor(() -> "图形验证码错误".equals(toastText()));
        // No SMS went out, and the button still shows its label rather than a countdown.
        assertNull(server.lastSmsCode("13900000008"));
        assertNotNull(withText(root, "发送验证码"));

        sendCode(reg, "13900000008");
        String code = server.lastSmsCode("13900000008");
        // Picks a code that differs from the real one in every case.
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_password, "abc789");
        later();
        tap(root, "注册");
        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(reg.isFinishing());
        // By the server's count, no request reached /user/register.
        assertEquals(registered, server.calls("/user/register"));
    }

    // ---- helpers ----

    /** The account screens drop a tap that comes within 600 ms (wall clock) of the last one, or of their start. */
    private static void later() throws InterruptedException {
        // Gives 50 ms of margin over the screens' delay.
        Thread.sleep(650);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Asserts that the next activity started from this one is the given screen, and returns its
     * Intent for start.
     */
    private static Intent expect(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Fills both fields and clicks login after the tap delay, without waiting for the answer;
     * callers wait for the outcome they expect.
     */
    private static void logIn(LoginUI login, String phone, String password) throws InterruptedException {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        later();
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Types the phone and the code of the captcha image shown, and asks for the SMS code. */
    private static void sendCode(final RegisterUI ui, final String phone) throws Exception {
        imageCodeShown(ui);
        type(ui, R.id.et_phone, phone);
        type(ui, R.id.et_img_code, server.captchaCode(ui.getUuid()));
        later();
        tap(ui.findViewById(android.R.id.content), "发送验证码");
        waitFor(() -> "验证码已发送".equals(toastText()));
        // Once a code is sent, the button's first text is the 60-second countdown.
        assertEquals("60s后重试", texts(ui.findViewById(R.id.btn_code)).get(0));
    }

    /** Waits until the captcha image is shown (the code is the one the server drew in it). */
    private static void imageCodeShown(final RegisterUI ui) throws Exception {
        // Polls because the image arrives asynchronously. The server must then hold a code for
        // ui.getUuid().
        waitFor(() -> ((ImageView) ui.findViewById(R.id.img_code)).getDrawable() != null);
        assertNotNull(server.captchaCode(ui.getUuid()));
    }

    /** Waits for the screen that the activity starts once an answer has arrived. */
    private static Intent waitForStart(final Activity from, Class<?> screen) throws Exception {
        // One-element array, because a lambda cannot assign a captured local variable.
        final Intent[] next = new Intent[1];
        // Polls nextStarted until it returns an Intent, that is, until the activity has started
        // something.
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * old must be refused with the wrong-password toast and leave the screen open; now must log
     * in, close the screen and store the phone.
     */
    private static void assertRefusedThenAccepted(final LoginUI login, String phone, String old, String now) throws Exception {
        logIn(login, phone, old);
        waitFor(() -> "密码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        logIn(login, phone, now);
        waitFor(login::isFinishing);
        assertEquals(phone, new Gson().fromJson(Hawk.get("U.Info", ""), UserInfo.class).user_phone);
    }
}
