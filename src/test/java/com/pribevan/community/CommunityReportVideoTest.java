/*
 * Opens the community report screen for video 7001 as a signed-in user and checks when a report is
 * sent. Before each test the user logs in directly against a fresh BackendServer, and the returned
 * session and account are stored on XSBCoreApplication. After each test they are cleared and the
 * server is stopped. toastText reads the toast's message whether the app showed plain text or a
 * custom view.
 */
package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** Reporting a community video: a reason is required, "other" needs a remark, the report is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityReportVideoTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Logs in with a plain HTTP form post to the server's password endpoint, outside the app;
        // the session and account it returns are then stored on the application.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/zbtxz/login/password").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("phone_number=13800000001&password=pass1001".getBytes(StandardCharsets.UTF_8));
        }
        // The data object of the JSON answer holds a session and an account, which fastjson maps
        // into the app's own types.
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(
                new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        XSBCoreApplication.getInstance().setSessionId(data.getObject("session", Session.class));
        XSBCoreApplication.getInstance().setAccount(data.getObject("account", Account.class));
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static Activity open() throws ClassNotFoundException {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/community/report");
        intent.putExtra("id", "7001");
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A null toast gives null here and so falls back to ShadowToast's text. Otherwise the loop
        // follows the first child down through every ViewGroup, and a TextView found there
        // supplies the text.
        View v = t == null ? null : t.getView();
        while (v instanceof ViewGroup) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aChosenReasonIsSent() throws Exception {
        Activity a = open();
        // The send button stays disabled until a reason is chosen.
        assertFalse(a.findViewById(R.id.rtv_report).isEnabled());
        a.findViewById(R.id.rb_report_false).performClick();
        a.findViewById(R.id.rtv_report).performClick();
        // Waits up to 5 s of real time, idling the main looper every 5 ms, so the server's answer
        // can reach the screen and finish it.
        long end = System.currentTimeMillis() + 5000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertEquals("提交成功", toastText());
    }

    @Test
    public void theOtherReasonNeedsARemark() throws Exception {
        Activity a = open();
        a.findViewById(R.id.rb_report_other).performClick();
        a.findViewById(R.id.rtv_report).performClick();
        // Checked without running the looper: the missing remark is refused within the tap, and
        // the screen stays open.
        assertEquals("请填写其他补充说明", toastText());
        assertFalse(a.isFinishing());
    }
}
