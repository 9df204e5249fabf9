/*
 * Runs the login hub against a local backend: the bridge route opens whichever login screen the
 * app's one-click tags select, and the screens that follow are built in turn from the intents each
 * one starts. Every test starts its own BackendServer, points the xsb.server property at it and
 * resets the two static click guards, because a tap the guard still remembers would be dropped.
 * The helpers open, tap and waitFor are LoginTest's. Robolectric delivers no results between
 * activities built apart, so the login result is handed to the bridge by hand.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.NeteaseLoginActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** The login hub: the bridge route picks the login screen, and its result goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class BridgeTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // url() reports the address the server actually bound, so the property is always taken
        // from it and never from a fixed port.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // lastClick is static and outlives a test, so it is zeroed here; otherwise the first tap
        // of this test could fall inside the window of another test's last tap.
        java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stop() {
        // Called for each one-click tag, with the flag true, for the tags the fallback test sets
        // on the shared application.
        XSBCoreApplication.getInstance().getTag(R.id.one_click_login, true);
        XSBCoreApplication.getInstance().getTag(R.id.one_click_login_netease_android, true);
        XSBCoreApplication.getInstance().getTag(R.id.one_click_login_ucloud_android, true);
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Follows one screen change: it waits up to waitFor's 5 s for `from` to start an activity,
     * then builds that activity through create, start and resume with the same intent, so its
     * extras arrive.
     */
    private static Activity next(Activity from) throws InterruptedException {
        ShadowActivity s = shadowOf(from);
        // peek leaves the intent queued while polling; getNextStartedActivity then takes it off,
        // so a later call sees only the next start.
        LoginTest.waitFor(() -> s.peekNextStartedActivity() != null);
        Intent intent = s.getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that can't be loaded fails the test instead of forcing the tests
            // to declare a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void bridgeOpensSmsLoginAndHandsBackTheLogin() throws InterruptedException {
        Activity bridge = LoginTest.open(R.string.loginregister_bridge_path, null);
        Activity login = next(bridge);
        assertEquals(LoginMainActivity.class, login.getClass());

        ((TextView) login.findViewById(R.id.et_phonenum)).setText("13800000001");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        LoginTest.tap(login, R.id.tv_send_sms);
        Activity code = next(login);
        ((com.pribevan.xsb.loginregister.widget.PinEntryView) code.findViewById(R.id.pin_entry_border)).setText(server.smsCodeFor("13800000001"));
        LoginTest.waitFor(code::isFinishing);

        // the login screens close back to the bridge, which answers its caller
        shadowOf(bridge).receiveResult(new Intent(bridge, LoginMainActivity.class), Activity.RESULT_OK, null);
        assertTrue(bridge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        // 1001 is the account the backend keeps for 13800000001, as LoginTest's password test also
        // shows.
        assertEquals("1001", shadowOf(bridge).getResultIntent().getStringExtra("userId"));
    }

    @Test
    public void netEaseOneClickUnavailableFallsBackToSmsLogin() throws InterruptedException {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // With these tag values the bridge picks the NetEase screen, as the next assertion checks;
        // the tags are read back in stop().
        app.setTag(R.id.one_click_login, 2);
        app.setTag(R.id.one_click_login_netease_android, "yd-key");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity bridge = LoginTest.open(R.string.loginregister_bridge_path, null);
        Activity netease = next(bridge);
        assertEquals(NeteaseLoginActivity.class, netease.getClass());

        // With one-click unusable under the test, the NetEase screen starts the SMS login and
        // finishes itself.
        Activity login = next(netease);
        assertEquals(LoginMainActivity.class, login.getClass());
        assertTrue(netease.isFinishing());
    }
}
