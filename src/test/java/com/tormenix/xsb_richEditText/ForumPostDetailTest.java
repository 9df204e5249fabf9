package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter;
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A post opens at the route its list items and share links use and shows its title and comments; the reply list opens under a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumPostDetailTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static Activity open(String path) throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), path);
        assertNotNull("no screen for " + path, intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void thePostShowsItsTitleAndComments() throws Exception {
        Activity a = open("/forum/detail?id=6001");
        ForumDetailContentView content = (ForumDetailContentView) ((android.view.ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        TextView title = content.getContentLayoutBinding().tvTitle;
        ForumCommentAdapter comments = content.getCommentAdapter();
        ForumScreens.waitFor(() -> comments.getItemCount() > 0);

        assertEquals("周末去滨江步道走走", title.getText().toString());
        assertEquals("驿站的咖啡不错", comments.getData().get(0).getContent());
        assertEquals("(2)", content.getContentLayoutBinding().tvCommentCount.getText().toString());
    }

    @Test
    public void theReplyListShowsTheRepliesUnderAComment() throws Exception {
        Activity a = open("/forum/replyList?replyId=6101");
        ForumScreens.waitFor(() -> ((com.tormenix.xsb_richEditText.activities.ForumReplyListActivity) a).getMBinding().rvList.getAdapter().getItemCount() > 1);

        assertEquals(2, ((com.tormenix.xsb_richEditText.activities.ForumReplyListActivity) a).getMBinding().rvList.getAdapter().getItemCount());
    }
}
