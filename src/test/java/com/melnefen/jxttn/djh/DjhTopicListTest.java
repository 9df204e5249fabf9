/*
 * Opens the topic list through its route against a local BackendServer while signed in. It checks
 * that two topics come back most read first, with the read count shown as a number followed by 阅读.
 * Following the first topic from its row must turn that row's button label to followed.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melnefen.jxttn.djh.activity.FreelyListOfTopicsActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import me.jingbin.library.ByRecyclerView;

/** The DJH topic list: most read first; a topic followed from the list shows as followed. */
@RunWith(RobolectricTestRunner.class)
public class DjhTopicListTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void topicsByReadsAndFollowFromTheList() throws InterruptedException {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/djh_topic_list");
        Activity a = Robolectric.buildActivity(FreelyListOfTopicsActivity.class, intent).setup().get();
        ByRecyclerView list = a.findViewById(R.id.view_holder);
        // The server has two topics; the list is read by child index, so row 0 must be the one
        // with the most reads.
        ForumScreens.waitFor(() -> list.getChildCount() == 2);

        assertEquals("城市漫步", text(list, 0, R.id.title_id));
        // The read count is shown as the number followed by 阅读, with no space.
        assertEquals("530阅读", text(list, 0, R.id.read_num_id));
        assertEquals("家乡美食", text(list, 1, R.id.title_id));

        // The label is read from the same add_bt_id view that is tapped, so the wait below watches
        // that view's text.
        list.getChildAt(0).findViewById(R.id.add_bt_id).performClick();
        ForumScreens.waitFor(() -> "已关注".equals(text(list, 0, R.id.add_bt_id)));
        assertEquals("已关注", text(list, 0, R.id.add_bt_id));
    }

    private static String text(ByRecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
