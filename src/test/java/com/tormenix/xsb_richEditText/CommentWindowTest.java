/*
 * Posts a reply through CommentWindowDialog against a local BackendServer, signed in as a fixed
 * test account. The dialog is shown in a bare host activity. Its status callback keeps a reply
 * only when success is reported. The test then queries the server's reply list directly to confirm
 * the reply was stored under the reply it answers.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog;
import com.tormenix.xsb_richEditText.models.CommentDialogBean;
import com.tormenix.xsb_richEditText.models.ReplyData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The comment window: a reply typed there is posted, handed back, and listed under the reply it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommentWindowTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Sign-in comes after the property is set, so the dialog's post goes to this server as the
        // signed-in account.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aPostedReplyIsListedBack() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ReplyData> posted = new ArrayList<>();
        CommentWindowDialog dialog = CommentWindowDialog.newInstance(new CommentDialogBean("6001", "6101", "6101", "城南小记", false))
                .setCommentStatusCallback((success, reply, d) -> { if (success) posted.add(reply); });
        dialog.show(host.getSupportFragmentManager(), "CommentWindowDialog");
        // mBinding exists only once the dialog has built its view, so showing alone is not enough
        // before the first assert.
        ForumScreens.waitFor(() -> dialog.mBinding != null);
        // Submit stays disabled while the input is empty and becomes enabled once text is typed.
        assertFalse(dialog.mBinding.tvSubmit.isEnabled());

        dialog.mBinding.etInput.setText("一起去看看");
        assertTrue(dialog.mBinding.tvSubmit.isEnabled());
        dialog.mBinding.tvSubmit.performClick();
        ForumScreens.waitFor(() -> !posted.isEmpty());

        assertEquals(1, posted.size());
        // The author comes back as the signed-in account's nickname, and the user answered is the
        // one named in the bean.
        assertEquals("江畔晨读", posted.get(0).getSimpleUser().getNickname());
        assertEquals("城南小记", posted.get(0).getReplyUser().getNickname());
        // Asks the server directly, not through the app. replyId=6101 matches the reply id in the
        // bean, and one page of 20 holds the new reply.
        String listed = ForumScreens.get(server.url(), "/api/bbs/api/reply/listReply?current=1&size=20&replyId=6101");
        // The whole response is the failure message, so a failing run shows what the server
        // listed.
        assertTrue(listed, listed.contains("一起去看看") && listed.contains(posted.get(0).getId()));
    }
}
