/*
 * Checks the merge page that asks which of two accounts holding one phone number to keep. Account
 * 1003 signs in with its password and then binds 13800000002, a number account 1002 already holds,
 * by posting straight to the server with the session of the signed-in account. The page then opens
 * with both accounts as a JSON extra, shows one row each and keeps its confirm button disabled
 * until a row is chosen. Choosing 1002 finishes the page with RESULT_OK and leaves 1002 signed in.
 * The backend and the click-guard resets come from a LoginTest instance whose start and stop are
 * called by hand.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb.loginregister.activity.ChangeBindThirdAccountActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Choosing which of two accounts stays: the other is merged into it at the server and the kept one is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ChangeBindThirdAccountTest {
    private final LoginTest login = new LoginTest();
    private backend.BackendServer server;

    @Before
    public void start() throws Exception {
        login.start();
        // LoginTest keeps its server private; it is read by reflection so this test can post to it
        // and look up the SMS codes it sent.
        java.lang.reflect.Field f = LoginTest.class.getDeclaredField("server");
        f.setAccessible(true);
        server = (backend.BackendServer) f.get(login);
    }

    @After
    public void stop() {
        login.stop();
    }

    /**
     * Posts a form to server.url() + "/" + path and fails unless the answer is 200; the body is
     * never read. The X-SESSION-ID header carries the current session, so this must run after a
     * sign-in.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().id);
        try (OutputStream out = c.getOutputStream()) {
            // The form goes out as given, encoded as UTF-8; callers pass it already form-encoded,
            // and here the values are digits only.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void theAccountChosenIsKeptAndSignedIn() throws Exception {
        Activity a = LoginTest.open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText("13800000003");
        ((TextView) a.findViewById(R.id.et_pwd)).setText("pass1003");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        LoginTest.tap(a, R.id.btn_login);
        LoginTest.waitFor(a::isFinishing);
        // the signed-in account binds a number that another account holds
        post("zbtxz/sms/send", "phone_number=13800000002");
        // The bind needs the code from the send just before it, which the server hands back
        // through smsCodeFor.
        post("zbtxz/phone/bind", "phone_number=13800000002&code=" + server.smsCodeFor("13800000002"));

        // The rows follow the array order: 1003 is flagged as the current login, while 1002 brings
        // 30 points and a phone binding, which rows 0 and 1 are then checked against.
        Intent intent = new Intent(XSBCoreApplication.getInstance(), ChangeBindThirdAccountActivity.class)
                .putExtra(ChangeBindThirdAccountActivity.INTENT_UNMERGE_ACCOUNT,
                        "[{\"accountId\":\"1003\",\"nickName\":\"山里人家\",\"currentLogin\":true},"
                                + "{\"accountId\":\"1002\",\"nickName\":\"城南小记\",\"userIntegral\":30,\"bindingLogoMap\":{\"phone_number\":true}}]");
        ChangeBindThirdAccountActivity page = Robolectric.buildActivity(ChangeBindThirdAccountActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_account_list);
        // Runs the work posted to the main thread so the list has laid out its rows before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("已登录", ((TextView) list.getChildAt(0).findViewById(R.id.login_state)).getText().toString());
        assertEquals("未登录", ((TextView) list.getChildAt(1).findViewById(R.id.login_state)).getText().toString());
        assertEquals("30", ((TextView) list.getChildAt(1).findViewById(R.id.point)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_right).isEnabled());

        // Clicking row 1 picks account 1002 as the one to keep, which is what enables the confirm
        // button.
        list.getChildAt(1).performClick();
        assertTrue(page.findViewById(R.id.btn_right).isEnabled());
        LoginTest.tap(page, R.id.btn_right);
        LoginTest.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The kept account, and not the one signed in before, is the one the app now holds.
        assertEquals("1002", XSBCoreApplication.getInstance().getAccount().id);
    }
}
