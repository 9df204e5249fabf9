/*
 * Drives the report screen for article 5001 against a local BackendServer with a signed-in
 * account. openReport waits until five reasons are bound, choose taps one reason by its text, and
 * each test then presses submit. start launches the server, puts its address in the xsb.server
 * property and signs in with that same address, so the order of those steps matters. stop undoes
 * each step.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Reporting an article: the reasons come from the server, the report goes back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ReportNewsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        NewsScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // Account and session are cleared on the application singleton so the sign-in made in
        // start does not carry into the next test.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private Activity openReport() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("id", "5001");
        extras.putInt("target_type", 1);
        Activity a = NewsScreens.open(com.pellavia.www.company.young.R.string.news_ReportNewsOrCommentActivity, extras);
        RecyclerView list = a.findViewById(R.id.rlv_content);
        // Both counts must reach 5. An adapter holding the server's reasons is not enough: the
        // rows must also be laid out as children, because choose only looks at child views.
        NewsScreens.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        return a;
    }

    private static void choose(Activity a, String reason) {
        RecyclerView list = a.findViewById(R.id.rlv_content);
        // Only attached child views are searched. A reason whose row is not laid out is silently
        // not clicked, and a reason matching several rows clicks each one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.eb_item);
            if (reason.contentEquals(item.getText())) {
                item.performClick();
            }
        }
    }

    @Test
    public void aChosenReasonIsReported() throws InterruptedException {
        Activity a = openReport();
        // Submit starts disabled, before any reason is chosen.
        assertFalse(a.findViewById(R.id.tv_submit).isEnabled());

        choose(a, "虚假信息");
        a.findViewById(R.id.tv_submit).performClick();
        // waitFor returns once the activity begins finishing after the server answers. If that
        // never happens, it is the assert below that fails the test.
        NewsScreens.waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals("举报成功", NewsScreens.toastText());
    }

    @Test
    public void theOtherReasonNeedsARemark() throws InterruptedException {
        Activity a = openReport();
        choose(a, "其他");
        a.findViewById(R.id.tv_submit).performClick();

        // Choosing 其他 with no remark gives this toast and leaves the screen open.
        assertEquals("请填写其他补充说明", NewsScreens.toastText());
        assertFalse(a.isFinishing());
    }
}
