/*
 * Drives the login screens as a user would and checks what the app stores afterwards. start brings
 * up a fresh BackendServer, sets the xsb.server property to its address and clears two static
 * click guards; stop undoes this, and the other login test classes call the pair themselves.
 * Screens are opened by route with open, fields are filled in directly, and buttons are pressed
 * with tap, which first moves the main-looper clock past the double-tap guard. Since replies come
 * on other threads, tests poll with waitFor until a screen finishes or a toast appears. The server
 * also hands out the SMS codes it "sent", which the tests type into the code pages.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The login screens, opened by their routes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the double-tap guard keeps the last tap across tests, whose clocks start alike
        java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        // ButterKnife's click guard is let go by a posted runnable that an earlier test may not have run
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stop() {
        // Cleared before the server stops, so nothing left over in this JVM points at a closed
        // address.
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The activity that the route opens, created and shown. */
    static Activity open(int route, android.os.Bundle extras) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Intent intent = JumpUtils.queryIntent(app, app.getString(route));
        assertNotNull("no screen for the route", intent);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls for up to 5000 ms of wall-clock time. Each pass sleeps 5 ms so network threads can
     * answer, then runs whatever they posted to the main looper. A reply posted after about 200 ms
     * is handled on the first pass after it arrives. On timeout it returns quietly and leaves the
     * failure to the caller's assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void tap(Activity a, int id) {
        // Moving the clock 2 s forward also runs anything scheduled in that window, such as
        // countdown ticks, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the double-tap guard
        a.findViewById(id).performClick();
    }

    /** The text of the last toast (the app's toasts show their text in a custom view). */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        while (v instanceof android.view.ViewGroup) {
            v = ((android.view.ViewGroup) v).getChildAt(0);
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresTheAccount() throws InterruptedException {
        Activity a = open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) a.findViewById(R.id.et_pwd)).setText("pass1001");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        tap(a, R.id.btn_login);
        waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        // Robolectric gives each test a new application, so an account here can only have come
        // from this login.
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
        assertNotNull(XSBCoreApplication.getInstance().getSessionId());
    }

    @Test
    public void aWrongPasswordIsRefused() throws InterruptedException {
        Activity a = open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) a.findViewById(R.id.et_pwd)).setText("nope");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        tap(a, R.id.btn_login);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("账号或密码错误", toastText());
        assertNull(XSBCoreApplication.getInstance().getAccount());
    }

    /** The SMS login page sends a code to the number and opens the code page. */
    private Activity codePage(String phone) throws InterruptedException {
        Activity a = open(R.string.loginregister_login_path, null);
        ((TextView) a.findViewById(R.id.et_phonenum)).setText(phone);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        // The code page starts only after the server has answered the send request, which is why
        // the start is polled for below.
        tap(a, R.id.tv_send_sms);
        org.robolectric.shadows.ShadowActivity sa = shadowOf(a);
        waitFor(() -> sa.peekNextStartedActivity() != null);
        Intent next = sa.getNextStartedActivity();
        // The code page receives the typed number without spaces, even though the field shows it
        // grouped.
        assertEquals(phone, next.getStringExtra("phone_number"));
        assertNotNull(server.smsCodeFor(phone));
        try {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void smsLoginWithTheTextedCode() throws InterruptedException {
        Activity code = codePage("13800000001");
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(server.smsCodeFor("13800000001"));
        waitFor(code::isFinishing);

        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void aNewNumberRegistersWithItsCode() throws InterruptedException {
        // 13900000077 is unknown to the backend, so the correct code creates an account that
        // carries this number.
        Activity code = codePage("13900000077");
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(server.smsCodeFor("13900000077"));
        waitFor(code::isFinishing);

        assertEquals("13900000077", XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws InterruptedException {
        Activity code = codePage("13800000001");
        // Picks a six-digit code certain to differ from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        String wrong = server.smsCodeFor("13800000001").equals("000000") ? "111111" : "000000";
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(wrong);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("验证码错误", toastText());
        assertNull(XSBCoreApplication.getInstance().getAccount());
    }

    @Test
    public void theCodePageTextsANewCodeWhenTheCountdownEnds() throws InterruptedException {
        Activity code = codePage("13800000001");
        com.pribevan.xsb.loginregister.widget.CountDownButton send = code.findViewById(R.id.tv_send_sms);
        // 61 s of main-looper time runs the countdown to its end, which turns the button back into
        // a resend button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());

        tap(code, R.id.tv_send_sms);
        waitFor(send::isCounting);
        assertTrue(send.isCounting());
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(server.smsCodeFor("13800000001"));
        waitFor(code::isFinishing);
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void backspaceAfterASpaceOfTheNumberDeletesTheDigitBeforeIt() {
        Activity a = open(R.string.loginregister_login_path, null);
        android.widget.EditText phone = a.findViewById(R.id.et_phonenum);
        // The field groups the digits 3-4-4 as they are typed.
        phone.setText("13800000001");
        assertEquals("138 0000 0001", phone.getText().toString());
        // Index 4 is just after the space that follows "138". Deleting there removes the '8'
        // instead of the space, leaving 10 digits, 1300000001, which regroup as "130 0000 001".
        phone.setSelection(4);
        phone.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals("130 0000 001", phone.getText().toString());
    }

    @Test
    public void forgotPasswordTextsACodeToTheNumber() throws InterruptedException {
        Activity login = open(R.string.loginregister_login_password_path, null);
        ((TextView) login.findViewById(R.id.et_name)).setText("13800000001");
        tap(login, R.id.tv_forget_pwd);
        // No wait is needed: the tap starts the reset page straight away, carrying the number
        // typed on the password page.
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity reset = Robolectric.buildActivity(com.pribevan.xsb.loginregister.activity.ResetPasswordActivity.class, next).setup().get();
        assertEquals("138 0000 0001", ((TextView) reset.findViewById(R.id.et_phonenum)).getText().toString());

        tap(reset, R.id.tv_send_sms);
        com.pribevan.xsb.loginregister.widget.CountDownButton send = reset.findViewById(R.id.tv_send_sms);
        waitFor(send::isCounting);

        assertNotNull(server.smsCodeFor("13800000001"));
        assertTrue(send.isCounting());
    }

    @Test
    public void resetPasswordSetsTheNewPasswordWithTheTextedCode() throws InterruptedException {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("phone_number", "13800000001");
        Activity reset = open(R.string.loginregister_login_reset_password_path, b);
        tap(reset, R.id.tv_send_sms);
        org.robolectric.shadows.ShadowActivity sr = shadowOf(reset);
        waitFor(() -> sr.peekNextStartedActivity() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = sr.getNextStartedActivityForResult();
        // The code page is started for a result with request code 100, through the route for the
        // reset code page.
        assertEquals(100, next.requestCode);
        assertEquals(JumpUtils.queryIntent(reset, reset.getString(R.string.loginregister_login_reset_input_sms_path)).getComponent(), next.intent.getComponent());
        Activity code = Robolectric.buildActivity(com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity.class, next.intent).setup().get();
        assertEquals("138 0000 0001", ((TextView) code.findViewById(R.id.et_phonenum)).getText().toString());

        ((TextView) code.findViewById(R.id.et_new_password)).setText("new1001");
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(server.smsCodeFor("13800000001"));
        waitFor(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The result carries a positive count_down_time, and resetting the password never signs
        // anyone in.
        assertTrue(shadowOf(code).getResultIntent().getLongExtra("count_down_time", 0) > 0);
        assertNull(XSBCoreApplication.getInstance().getAccount());

        // the old password is refused now, the new one logs in
        Activity old = open(R.string.loginregister_login_password_path, null);
        ((TextView) old.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) old.findViewById(R.id.et_pwd)).setText("pass1001");
        ((android.widget.CheckBox) old.findViewById(R.id.cb_agree)).setChecked(true);
        tap(old, R.id.btn_login);
        // Waiting for this exact text, and not for any toast, keeps an earlier toast from ending
        // the wait too soon.
        waitFor(() -> "账号或密码错误".equals(toastText()));
        assertNull(XSBCoreApplication.getInstance().getAccount());
        ((TextView) old.findViewById(R.id.et_pwd)).setText("new1001");
        tap(old, R.id.btn_login);
        waitFor(old::isFinishing);
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void oaLoginWithNameAndPassword() throws InterruptedException {
        // The OA login is built straight from its class, not from a route, and no agreement box is
        // ticked before the tap.
        Activity oa = Robolectric.buildActivity(oa.activities.OALoginActivity.class).setup().get();
        ((TextView) oa.findViewById(R.id.et_name)).setText("13800000001");
        ((TextView) oa.findViewById(R.id.et_pwd)).setText("pass1001");
        tap(oa, R.id.btn_login);
        waitFor(oa::isFinishing);

        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void userProtocolShowsTheTenantsAgreement() throws InterruptedException {
        Activity a = Robolectric.buildActivity(com.pribevan.xsb.loginregister.activity.UserProtocolActivity.class).setup().get();
        android.webkit.WebView web = a.findViewById(R.id.webView);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // the request waits 400 ms
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        // The page shows the agreement HTML exactly as the backend serves it, loaded as data with
        // a base URL.
        assertEquals("<p>用户协议</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
