/*
 * Checks that refreshing the font list from a local BackendServer keeps the app's own fonts first
 * and appends the server's font after them. Each test runs between setUp, which starts the server
 * and points the app at it through the xsb.server system property, and tearDown, which removes
 * that property before stopping the server. The request's callbacks are delivered on the main
 * looper, so the test keeps idling that looper until the success callback has fired.
 */
package com.pribevan.xsb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.bean.LocalFontBean;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.xsb.settings.utils.FontUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/** The font list: the app's own fonts first, then the server's; font files stay inside the font folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class FontUtilsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so url() is the only reliable way to reach
        // this server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        // The property is cleared first, so no later code is pointed at a server that is already
        // stopped.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theServersFontListFollowsTheAppsOwnFonts() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The failure callback records nothing, so a failed refresh shows up only as done staying
        // false and the list assertion failing.
        FontUtils.INSTANCE.updateFontList(() -> { done.set(true); return Unit.INSTANCE; }, (code, msg) -> Unit.INSTANCE);
        long end = System.currentTimeMillis() + 5000;
        // This waits at most five seconds: each pass runs the main-looper tasks that have been
        // posted, then sleeps 5 ms so the network thread can move on.
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        List<String> names = new ArrayList<>();
        for (LocalFontBean font : AppBaseConfigUtils.getInstance().getFontList()) names.add(font.getName());
        // The expected list takes the built-in map's key order and then appends 宋体, so the
        // assertion also checks that the server's font comes last.
        List<String> expected = new ArrayList<>(FontSwitcher.getInstance(XSBCoreApplication.getInstance()).getFontMap().keySet());
        expected.add("宋体");
        assertEquals(expected, names);
        // the server's font is not downloaded here, so it can't be opened yet
        assertNull(FontUtils.INSTANCE.getFontInputStream("宋体"));
    }
}
