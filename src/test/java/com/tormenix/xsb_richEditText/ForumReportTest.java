/*
 * Drives the report screen for reply 6101 with report type 1 against a backend started for each
 * test, signed in before each test and signed out after it. openReport passes id and ReportType as
 * string extras to the route. Each test picks a reason with a radio button, taps rtvReport and
 * reads the latest toast; the screen finishes only after the server has answered, so the tests
 * poll for that.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Reporting a forum reply: a reason is needed, "other" needs a remark, the report goes to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumReportTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Sign-in runs before openReport builds the screen, so every report is sent while an
        // account is signed in.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // Account and session live on the shared application instance, so they are cleared
        // explicitly; otherwise the next test class would start signed in.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private Activity openReport() {
        Bundle extras = new Bundle();
        extras.putString("id", "6101");
        extras.putString("ReportType", "1");
        return ForumScreens.open(R.string.are_router_forum_report, extras);
    }

    @Test
    public void aChosenReasonIsReported() throws InterruptedException {
        Activity a = openReport();
        // The submit button stays disabled until a reason is chosen.
        assertFalse(a.findViewById(R.id.rtvReport).isEnabled());

        ((RadioButton) a.findViewById(R.id.rb3)).setChecked(true);
        a.findViewById(R.id.rtvReport).performClick();
        // Finishing follows the server's reply, which arrives off the main thread, so this polls
        // instead of checking straight away.
        ForumScreens.waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherReasonNeedsARemark() throws InterruptedException {
        Activity a = openReport();
        ((RadioButton) a.findViewById(R.id.rb5)).setChecked(true);
        a.findViewById(R.id.rtvReport).performClick();
        // Choosing rb5 with an empty remark only shows this toast and does not submit; the same
        // click goes through once edtContent holds text.
        assertEquals("请填写其他补充说明", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edtContent)).setText("标题党");
        a.findViewById(R.id.rtvReport).performClick();
        ForumScreens.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
