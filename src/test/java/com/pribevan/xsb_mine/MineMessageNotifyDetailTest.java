/*
 * Checks a rich-text notice for the third seed member, who is signed in before each test on a
 * fresh backend. The first test reaches the notice list through the mine tab and finds the
 * notice's words shown in the list. The second opens the list by route, opens the notice's detail
 * and checks that the notice is marked read on screen and at the server. It then writes a comment
 * through a dialog and sees it listed as deletable and stored at the server.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMessageNotifyActivity;
import com.pribevan.xsb_mine.activity.MineMessageNotifyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** A rich-text notice opens its detail page: its text, a comment written there, and the notice read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineMessageNotifyDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000003", "pass1003");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aRichTextNoticeShowsItsWordsInTheNoticeList() throws Exception {
        // Here the list is reached by tapping the mine tab's cell, while the second test resolves
        // the route directly, so both ways in are covered.
        MineMessageNotifyActivity notices = Robolectric.buildActivity(MineMessageNotifyActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "消息通知")).setup().get();
        XRecyclerView list = notices.findViewById(R.id.xrv_content);
        MineSession.await(() -> MineSession.findText(list, "社区公约更新") != null);
        assertNotNull(MineSession.findText(list, "社区公约第三版今日起施行。"));
    }

    @Test
    public void aRichTextNoticeShowsItsTextTakesACommentAndIsRead() throws Exception {
        MineMessageNotifyActivity notices = MineSession.open(MineMessageNotifyActivity.class, R.string.message_NotifyActivity, null);
        XRecyclerView list = notices.findViewById(R.id.xrv_content);
        MineSession.await(() -> MineSession.findText(list, "社区公约更新") != null);
        ((View) MineSession.findText(list, "社区公约更新").getParent().getParent()).performClick();
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(MineMessageNotifyDetailActivity.class.getName(), open.getComponent().getClassName());

        MineMessageNotifyDetailActivity detail = Robolectric.buildActivity(MineMessageNotifyDetailActivity.class, open).setup().get();
        XRecyclerView rows = detail.findViewById(R.id.xrv_content);
        MineSession.await(() -> MineSession.findText(rows, "社区公约第三版今日起施行。") != null);
        // The detail screen sets RESULT_OK after its read request, which can land after the text
        // is shown, so it is awaited on its own.
        MineSession.await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The member's unread count at the server is now 0, so opening the detail also marked the
        // notice read there.
        assertTrue(MineSession.get(server, "/notify/unread_list_statistics").contains("\"count\":0"));

        // Called just before the first tap on a ButterKnife-bound view, so that a one-tap lock
        // left by an earlier test cannot swallow it.
        MineSession.allowButterKnifeTaps();
        detail.findViewById(R.id.rtv_comment).performClick();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's content view is the EditText itself, so the comment is typed straight into
        // it.
        EditText input = (EditText) shadowOf(box).getView();
        input.setText("已读，支持");
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MineSession.await(() -> MineSession.findText(rows, "已读，支持") != null);
        View comment = (View) MineSession.findText(rows, "已读，支持").getParent();
        // the member's own comment, under "my comments", may be deleted
        assertEquals(View.VISIBLE, comment.findViewById(R.id.rtv_del).getVisibility());
        // The notice's detail as served now contains the comment, so it was stored and not only
        // drawn.
        assertTrue(MineSession.get(server, "/notify/detail?notify_id=9301").contains("已读，支持"));
    }
}
