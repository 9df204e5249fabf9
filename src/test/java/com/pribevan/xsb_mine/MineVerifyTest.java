/*
 * Checks the identity form of the verification screen. The first test signs in, reaches the screen
 * from the mine tab and enters a valid name and id number. It confirms the dialog and expects the
 * request to go through, then the later face check to fail on this device with an error toast
 * while the screen stays open. The second test reaches the screen by route with no sign-in and
 * checks that bad id numbers are rejected on the spot without any dialog. The camera permission is
 * granted before each test.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMainActivity;
import com.pribevan.xsb_mine.activity.MineVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineVerifyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Granting the camera in setUp means the screen never stops for a permission request
        // before the face check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void confirmedIdentityOpensAVerificationThatTheFaceCheckCannotFinishHere() throws Exception {
        MineSession.login(server, "13800000001", "pass1001");
        MineMainActivity mine = MineSession.openMine().get();
        MineVerifyActivity screen = Robolectric.buildActivity(MineVerifyActivity.class, MineSession.tapCell(mine, "实名认证")).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_id)).setText("11010519491231002x");
        // The button is selected once both fields hold values that pass, here a name and a valid
        // number.
        assertTrue(screen.findViewById(R.id.btn_auth).isSelected());
        screen.findViewById(R.id.btn_auth).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the number upper-cased: the typed trailing "x" appears as "X".
        assertEquals("身份证号: 11010519491231002X", ((TextView) confirm.findViewById(R.id.tv_id)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        // The result comes back from the server asynchronously, so the wait ends at the first
        // toast.
        MineSession.await(() -> ShadowToast.getLatestToast() != null);

        // the server opened the verification; the face SDK stand-in answers that it is unavailable
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
        // A failed face check leaves the member on the screen to try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aWrongIdNumberShowsTheErrorAndAsksNothing() {
        // No member is signed in and no request is expected, so the whole check runs on the
        // device.
        MineVerifyActivity screen = MineSession.open(MineVerifyActivity.class, "/xsb_mine_activity_MineVerifyActivity", null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        EditText id = screen.findViewById(R.id.et_id);
        // a wrong check character, a 30 February (its check character right), too short
        for (String wrong : new String[]{"110105194912310021", "110105194902301234", "1101051949123100"}) {
            id.setText(wrong);
            // The error is GONE after each setText, even though the previous round showed it, so
            // editing the number hides the error again.
            assertEquals(View.GONE, screen.findViewById(R.id.tv_id_error).getVisibility());
            screen.findViewById(R.id.btn_auth).performClick();

            assertEquals(wrong, View.VISIBLE, screen.findViewById(R.id.tv_id_error).getVisibility());
            // No dialog may exist at all, because ShadowDialog reports the latest dialog of the
            // whole test and none was opened.
            assertNull(wrong, ShadowDialog.getLatestDialog());
        }
    }
}
