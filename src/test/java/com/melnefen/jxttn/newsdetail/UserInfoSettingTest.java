/*
 * Opens the user-info page after signing in to a local BackendServer, changes the nickname through
 * the edit dialog and checks the change in three places: the page, the stored account and the
 * server's answer for the session. The server address is published in xsb.server before sign-in
 * and cleared after each test.
 */
package com.melnefen.jxttn.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melnefen.jxttn.djh.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The DJH user-info page: a new nickname typed into its dialog is stored by the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSettingTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signing in here, before any activity starts, gives the page and the later server query
        // an account and a session.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void changingTheNicknameReachesTheServer() throws Exception {
        // The face extra is empty, and nick supplies the name shown before editing.
        Intent intent = new Intent(XSBCoreApplication.getInstance(), UserInfoSettingActivity.class)
                .putExtra("face", "").putExtra("nick", "旧名字");
        Activity a = Robolectric.buildActivity(UserInfoSettingActivity.class, intent).setup().get();
        TextView nick = a.findViewById(R.id.user_info_nick_id);
        assertEquals("旧名字", nick.getText().toString());

        a.findViewById(R.id.user_center_nc_click_id).performClick();
        // The edit dialog is the latest one shown after tapping the nickname row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_input)).setText("江边小舟");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The save goes through the server, so the page's text changes later; the test polls until
        // it does.
        ForumScreens.waitFor(() -> "江边小舟".contentEquals(nick.getText()));

        assertEquals("江边小舟", nick.getText().toString());
        assertEquals("江边小舟", XSBCoreApplication.getInstance().getAccount().nick_name);
        String session = XSBCoreApplication.getInstance().getSessionId().id;
        // The app's session id is sent as a query parameter, and the server's reply for that
        // session must already hold the new name.
        assertTrue(ForumScreens.get(server.url(), "/api/account/djh_follow_and_fans_num?session_id=" + session).contains("江边小舟"));
    }
}
