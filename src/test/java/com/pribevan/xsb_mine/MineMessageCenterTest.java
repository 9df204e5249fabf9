/*
 * Reaches a member's system messages the way a member does: the mine tab's entry, an entry screen,
 * the message centre, then one kind. Each recorded start is built into a real activity, since
 * Robolectric only records starts. The backend is fresh for each test with the first seed member
 * signed in, and the last check reads the server over HTTP to show that the delete reached it.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.ImMessageActivity;
import com.pribevan.xsb_mine.activity.MineMessage_NewActivity;
import com.pribevan.xsb_mine.activity.SingleMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** 我的消息: the message centre lists a kind's messages from the server; a long press deletes one there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineMessageCenterTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theSystemMessagesAreListedAndALongPressDeletesOneAtTheServer() throws Exception {
        Intent cell = MineSession.tapCell(MineSession.openMine().get(), "我的消息");
        // The entry screen starts the centre on its own during setup, which is why its next
        // started intent is the centre's.
        MineMessage_NewActivity entry = Robolectric.buildActivity(MineMessage_NewActivity.class, cell).setup().get();
        ImMessageActivity centre = Robolectric.buildActivity(ImMessageActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // ll_kinds holds one text per message kind; tapping the system one starts its list.
        MineSession.findText(centre.findViewById(R.id.ll_kinds), "系统通知").performClick();
        SingleMessageActivity list = Robolectric.buildActivity(SingleMessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        XRecyclerView rows = list.findViewById(R.id.xrv_content);
        // Only the linked row is awaited; the feedback row is then checked separately with
        // assertNotNull.
        MineSession.await(() -> MineSession.findText(rows, "查看会员等级") != null);

        // an answer to feedback shows its text as the title; a message with a link shows its entry
        assertNotNull(MineSession.findText(rows, "感谢反馈，夜间公交线路已于本周开通。"));
        // The feedback row is kept here because it is long-pressed later, after another screen has
        // been started.
        View feedback = (View) MineSession.findText(rows, "感谢反馈，夜间公交线路已于本周开通。").getParent();
        ((View) MineSession.findText(rows, "查看会员等级").getParent()).performClick();
        assertEquals("com.pribevan.xsb_mine.activity.MineVipGradeActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        feedback.performLongClick();
        // The long press opens a confirm dialog, and its tv_right button confirms the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        MineSession.await(() -> MineSession.findText(rows, "感谢反馈，夜间公交线路已于本周开通。") == null);
        assertNull(MineSession.findText(rows, "感谢反馈，夜间公交线路已于本周开通。"));
        // The request carries the application's session, so it reads the same member's system
        // messages that the screen showed.
        assertFalse(MineSession.get(server, "/account_dynamic/dynamic_notice?message_type=system").contains("感谢反馈"));
    }
}
