package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.settings.activity.DoubleHomeSettingActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginOneClickLoginActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.selrovel.passport.util.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The app's switches and tenant list, which the start asks the server for, choose what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class AppSwitchesTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void theServersSwitchesChooseTheOneClickLoginAndShowPasswordLogin() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        await(() -> app.getTag(R.id.password_login, false) != null);
        assertEquals(true, app.getTag(R.id.wakeup_switch, false));
        assertEquals(300, app.getTag(R.id.listen_broadcast_task_time, false));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.loginregister_bridge_path);
        Activity bridge = open(shadowOf(from).getNextStartedActivity());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(bridge).getNextStartedActivity()) != null);
        Activity oneClick = open(next[0]);
        assertEquals(LoginOneClickLoginActivity.class, oneClick.getClass());

        // the carrier's number check is unavailable here: the other logins follow (past the taps' guards)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        oneClick.findViewById(R.id.tv_loginOther).performClick();
        await(() -> (next[0] = shadowOf(oneClick).getNextStartedActivity()) != null);
        Activity login = open(next[0]);
        assertEquals(LoginMainActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_password_login).getVisibility());
    }

    @Test
    public void theTenantListAskedForAtTheStartShowsRoamingInTheSettings() throws Exception {
        await(() -> !SharedPreferencesUtil.getInstance().getString("tenant_list_cache").isEmpty());
        assertEquals("102", AppBaseConfigUtils.Companion.getInstance().getTenantSiteId("2"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, com.pellavia.www.company.young.R.string.settings_path);
        Activity settings = open(shadowOf(from).getNextStartedActivity());
        ViewGroup rows = settings.findViewById(com.pellavia.www.company.young.R.id.settings_view1);
        View roaming = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (MineSession.findText(rows.getChildAt(i), "区县漫游") != null) roaming = rows.getChildAt(i);
        }
        roaming.performClick();
        assertEquals(DoubleHomeSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
