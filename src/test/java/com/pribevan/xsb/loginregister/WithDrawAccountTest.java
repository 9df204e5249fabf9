/*
 * Checks account cancellation end to end: sign in 1001 with its password, open the cancel page the
 * way the account page opens it, tap cancel, and expect the page to finish with RESULT_OK, a
 * success toast and no signed-in account. A second sign-in with the same password must then be
 * refused, which shows the server deleted the account. The backend and the click-guard resets come
 * from a LoginTest instance whose start and stop are called by hand.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.activity.WithDrawAccountActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Account cancellation: the confirm page cancels the signed-in account at the server and signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class WithDrawAccountTest {
    private final LoginTest login = new LoginTest();

    @Before
    public void start() throws Exception {
        login.start();
    }

    @After
    public void stop() {
        login.stop();
    }

    /** Signs in with the password page. */
    private static void signIn(String phone, String password) throws InterruptedException {
        // Clears earlier toasts, so the wait below and a later toastText() see only this attempt's
        // toast.
        ShadowToast.reset();
        Activity a = LoginTest.open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText(phone);
        ((TextView) a.findViewById(R.id.et_pwd)).setText(password);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        LoginTest.tap(a, R.id.btn_login);
        LoginTest.waitFor(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void cancellingTheAccountSignsOutAndTheAccountIsGone() throws InterruptedException {
        signIn("13800000001", "pass1001");
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);

        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // the account page (AccountDetailActivity) opens it
        Activity accountPage = Robolectric.buildActivity(com.pribevan.xsb.loginregister.activity.AccountDetailActivity.class).setup().get();
        // start() only asks the account page to start the cancel page; that intent is then taken
        // and built into the page by hand.
        WithDrawAccountActivity.start(accountPage);
        Intent started = shadowOf(accountPage).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WithDrawAccountActivity.class, started).setup().get();
        // The description starts with the cancel wording joined to the app_name resource, so a
        // renamed app still matches.
        assertTrue(((TextView) page.findViewById(R.id.tv_desc)).getText().toString().startsWith("注销" + app.getString(R.string.app_name) + "账号后"));

        LoginTest.tap(page, R.id.tv_withDraw);
        LoginTest.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("账号注销成功", LoginTest.toastText());
        assertNull(app.getAccount());
        // the server no longer knows the account: signing in with it again is refused
        signIn("13800000001", "pass1001");
        assertEquals("账号或密码错误", LoginTest.toastText());
        assertNull(app.getAccount());
    }
}
