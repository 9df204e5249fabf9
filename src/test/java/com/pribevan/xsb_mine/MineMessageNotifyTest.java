/*
 * Checks that a reply to the first member's comment appears in the notice list with an unread dot
 * that a tap clears. The second member posts the reply over HTTP before the first member signs in,
 * so the application's session belongs to the member who receives it.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMessageNotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineMessageNotifyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aReplyToMyCommentIsListedUnreadUntilTapped() throws Exception {
        // The other member's session id goes only into this request's header; the application's
        // session is set by the login two lines below.
        String other = JSON.parseObject(MineSession.post(server, "/zbtxz/login/password", "phone_number=13800000002&password=pass1002", null))
                .getJSONObject("data").getJSONObject("session").getString("id");
        MineSession.post(server, "/comment/create", "parent_id=8003&channel_article_id=5002&content=同感，骑楼很美", other);
        MineSession.login(server, "13800000001", "pass1001");

        MineMessageNotifyActivity screen = MineSession.open(MineMessageNotifyActivity.class, R.string.message_NotifyActivity, null);
        XRecyclerView list = screen.findViewById(R.id.xrv_content);
        // Any child at all ends the wait, because the list's header and footer rows also count as
        // children.
        MineSession.await(() -> list.getChildCount() > 0);

        // the list's own header and footer rows come around the notices
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a tv_content are notices; this is how the header and footer
            // rows are left out.
            if (list.getChildAt(i).findViewById(R.id.tv_content) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        // Exactly one notice is listed, so the reply was not doubled and no other notice came with
        // it.
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("同感，骑楼很美", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_point).getVisibility());
        row.performClick();
        // The dot is checked right after the click, without waiting, so the tap must hide it at
        // once.
        assertEquals(View.GONE, row.findViewById(R.id.view_point).getVisibility());
    }
}
