/*
 * Checks the reward-author dialog against a local backend, signed in as user 1001 and giving
 * points to user 1002. Each test shows the dialog with showNow on a bare FragmentActivity, types
 * an amount into tvIntegral, and presses tvReward. It then reads both users' points straight from
 * the backend to see whether a gift went through. The account and session are cleared after each
 * test along with the server, so no sign-in leaks into the next test.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.dialog.RewardAuthorDialog;
import com.tormenix.xsb_richEditText.dialog.RewardAuthorSuccessDialog;
import com.tormenix.xsb_richEditText.models.SimpleUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** Giving an author points: too few are refused on the spot, a gift moves the points and can tell the author. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class RewardAuthorTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signing in here means every test starts as user 1001, whose points the gift is taken
        // from.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // Clearing the account and session keeps a later test class from starting already signed
        // in.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aGiftMovesThePointsAndTellsTheAuthor() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardAuthorDialog dialog = showRewardFor1002(host);

        // An amount of 3 is refused in the dialog itself, which shows the minimum-5 message
        // instead of sending anything.
        dialog.getMBinding().tvIntegral.setText("3");
        dialog.getMBinding().tvReward.performClick();
        assertEquals(View.VISIBLE, dialog.getMBinding().rtvMinIntegral.getVisibility());
        assertEquals("最少赠送5积分哦～", dialog.getMBinding().rtvMinIntegral.getText().toString());

        dialog.getMBinding().tvIntegral.setText("8");
        dialog.getMBinding().tvReward.performClick();
        RewardAuthorSuccessDialog[] done = new RewardAuthorSuccessDialog[1];
        // The success dialog appears only after the backend accepts the gift, so it is polled for
        // on the host's fragment manager.
        ForumScreens.waitFor(() -> (done[0] = (RewardAuthorSuccessDialog) host.getSupportFragmentManager().findFragmentByTag("")) != null);
        done[0].getMBinding().tvNotify.performClick();
        // The toast is polled because the notify call answers asynchronously.
        ForumScreens.waitFor(() -> "已通知作者".equals(ForumScreens.toastText()));
        assertEquals("已通知作者", ForumScreens.toastText());

        String me = ForumScreens.get(server.url(), "/api/users/1001");
        String author1002 = ForumScreens.get(server.url(), "/api/users/1002");
        // After the gift of 8, the giver is expected to hold 112 points and the author 38.
        assertEquals(112, JSON.parseObject(me).getJSONObject("data").getIntValue("integral"));
        assertEquals(38, JSON.parseObject(author1002).getJSONObject("data").getIntValue("integral"));
    }

    @Test
    public void aGiftCancelledBeforeItsAnswerLeavesTheScreenAsItWas() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardAuthorDialog dialog = showRewardFor1002(host);

        dialog.getMBinding().tvIntegral.setText("8");
        // Cancel is pressed right after the request goes out and before any answer can arrive.
        dialog.getMBinding().tvReward.performClick();
        dialog.getMBinding().tvCancel.performClick();
        // The condition never holds, so this waits until waitFor gives up. That leaves time for a
        // late answer to arrive before the checks run.
        ForumScreens.waitFor(() -> false);

        // No fragment may remain: neither the reward dialog nor a success dialog from the late
        // answer.
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
        String author1002 = ForumScreens.get(server.url(), "/api/users/1002");
        assertEquals(38, JSON.parseObject(author1002).getJSONObject("data").getIntValue("integral"));
    }

    /**
     * Shows the dialog synchronously with showNow, so its binding exists as soon as this returns;
     * only the author's user id is filled in.
     */
    private static RewardAuthorDialog showRewardFor1002(FragmentActivity host) {
        RewardAuthorDialog dialog = new RewardAuthorDialog();
        SimpleUserData author = new SimpleUserData();
        author.setUserId("1002");
        dialog.setSimpleUserData(author);
        dialog.showNow(host.getSupportFragmentManager(), "reward");
        return dialog;
    }
}
