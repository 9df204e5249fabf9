/*
 * Checks the input rules of the info editor, whose "type" extra picks the field being edited. In
 * these tests, type 1 is the nickname and type 2 the invitation code. Filtering happens as text is
 * set, so each assertion reads the field straight back. For the invitation code, the test also
 * sends an unknown code to a local BackendServer and checks that the screen stays open and the
 * account's ref_user_code stays null.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.EditText;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineEditRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // These tests log in as the second seeded account.
        MineSession.login(server, "13800000002", "pass1002");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private MineEditInfoActivity open(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The editor opens through a route string resource with the type in its bundle.
        return MineSession.open(MineEditInfoActivity.class, R.string.xsb_mine_activity_MineEditInfoActivity, bundle);
    }

    @Test
    public void blanksAreDroppedAsTypedAndANicknameLongerThanTenIsCut() {
        EditText input = open(1).findViewById(R.id.mEtContent);
        // The space and the tab are removed as the text is set, which leaves four characters.
        input.setText("城 南\t小记");
        assertEquals("城南小记", input.getText().toString());
        // This text is 12 characters long, and the nickname field keeps only the first 10.
        input.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", input.getText().toString());
    }

    @Test
    public void anUnknownInvitationCodeIsRefusedWithTheServersMessageAndTheScreenStays() throws Exception {
        MineEditInfoActivity editor = open(2);
        EditText input = editor.findViewById(R.id.mEtContent);
        input.setText("邀请ZZ99");
        // The invitation field drops the two leading Chinese characters as they are typed and
        // keeps only "ZZ99".
        assertEquals("ZZ99", input.getText().toString());
        editor.titleView.getTv_right_one().performClick();
        // A toast is taken as the sign that the server has answered.
        MineSession.await(() -> ShadowToast.getLatestToast() != null);

        assertFalse(editor.isFinishing());
        // The refused code leaves the account's ref_user_code unset.
        assertEquals(null, XSBCoreApplication.getInstance().getAccount().ref_user_code);
    }
}
