/*
 * Checks the reading history: an article read over HTTP shows in the history screen, and the clear
 * action empties the list both on screen and at the server. The screen's vp_container and
 * titleView are read directly, and the clear button's visibility is the signal that the clear
 * finished.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineReadHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineReadHistoryTest {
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
    public void whatIReadIsListedAndClearingEmptiesItOnTheServer() throws Exception {
        MineSession.login(server, "13800000001", "pass1001");
        // get carries the application's session set just above, so this read is recorded in the
        // first member's history.
        MineSession.get(server, "/article/detail?id=5002");

        MineReadHistoryActivity screen = MineSession.open(MineReadHistoryActivity.class, "/xsb_mine_activity_MineReadHistoryActivity", null);
        MineSession.await(() -> hasText(screen.vp_container, "老街改造完成 百年骑楼换新颜"));
        assertTrue(hasText(screen.vp_container, "老街改造完成 百年骑楼换新颜"));
        // The clear button shows while there is history; after the clear it becomes GONE, which
        // the wait below treats as done.
        assertEquals(View.VISIBLE, screen.titleView.getTv_right_one().getVisibility());

        screen.titleView.getTv_right_one().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The clear action first opens a confirm dialog, and its tv_right button confirms.
        confirm.findViewById(R.id.tv_right).performClick();
        MineSession.await(() -> screen.titleView.getTv_right_one().getVisibility() == View.GONE);

        assertEquals(View.GONE, screen.titleView.getTv_right_one().getVisibility());
        // The server's own history list has zero entries, so the clear reached the server and did
        // not only empty the screen.
        assertEquals(0, JSON.parseObject(MineSession.get(server, "/article/history")).getJSONObject("data").getJSONArray("article_list").size());
    }

    /**
     * Depth-first and ignoring visibility, so a title on a page of vp_container that is not on
     * screen is still found.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
