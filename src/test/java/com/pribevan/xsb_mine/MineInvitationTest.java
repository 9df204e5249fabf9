/*
 * Checks the invitation code across two members on one backend. The second member enters a code in
 * the edit-info screen, which returns the inviter's nickname. The first member then signs in and
 * finds the second in the invitee list. Sign-in happens inside the test, because its two halves
 * need different members.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;
import com.pribevan.xsb_mine.activity.MineInvitationMeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineInvitationTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which url() then reports.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aFriendWhoEntersMyInvitationCodeIsListedAmongMyInvitees() throws Exception {
        MineSession.login(server, "13800000002", "pass1002");
        Bundle bundle = new Bundle();
        // With type 2 the editor's text is sent as an invitation code; the code entered below
        // belongs to the first member, whose nickname comes back in the result.
        bundle.putInt("type", 2);
        MineEditInfoActivity editor = MineSession.open(MineEditInfoActivity.class, R.string.xsb_mine_activity_MineEditInfoActivity, bundle);
        ((EditText) editor.findViewById(R.id.mEtContent)).setText("A1001");
        editor.titleView.getTv_right_one().performClick();
        MineSession.await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("江畔晨读", shadowOf(editor).getResultIntent().getStringExtra("nickname"));

        // Signing in again replaces the application's session, so the list below is requested as
        // the inviter.
        MineSession.login(server, "13800000001", "pass1001");
        // This route's string resource comes from another R class than this module's.
        MineInvitationMeListActivity list = MineSession.open(MineInvitationMeListActivity.class, com.pellavia.www.company.young.R.string.xsb_mine_activity_MineInvitationMeListActivity, null);
        XRecyclerView rows = list.findViewById(R.id.crv_list);
        // findViewById returns the first tv_name in depth order, so the check is made on the first
        // bound row.
        MineSession.await(() -> rows.findViewById(R.id.tv_name) != null);
        assertEquals("城南小记", ((TextView) rows.findViewById(R.id.tv_name)).getText().toString());
    }
}
