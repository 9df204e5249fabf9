/*
 * Lists the logged-in user's comment on the comment screen and deletes it through its operate
 * dialog, against a local BackendServer. The test waits on the comment text, checks the article
 * title in the same item and taps the comment. It picks delete in the dialog that the first
 * fragment's child fragment manager shows, then checks that the comment left both the screen and
 * the server's comment list. The private find helper does the view searching.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineCommentTest {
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
    public void myCommentIsListedWithItsArticleAndDeletingItReachesTheServer() throws Exception {
        // Here the login happens inside the test rather than in setUp. The screen opens with no
        // extras.
        MineSession.login(server, "13800000001", "pass1001");

        MineCommentActivity screen = MineSession.open(MineCommentActivity.class, "/xsb_mine_activity_MineCommentActivity", null);
        ViewGroup pager = screen.findViewById(R.id.vp_container);
        MineSession.await(() -> find(pager, "骑楼保留得很好") != null);
        View row = find(pager, "骑楼保留得很好");
        assertNotNull(row);
        // The comment text sits two levels below the item that also holds the article title,
        // tv_article.
        View item = (View) row.getParent().getParent();
        assertEquals("老街改造完成 百年骑楼换新颜", ((TextView) item.findViewById(R.id.tv_article)).getText().toString());

        row.performClick();
        // The operate dialog is shown by the pager's first fragment through its own child fragment
        // manager, under the tag "OperateDialog".
        androidx.fragment.app.FragmentManager fragments = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        MineSession.await(() -> fragments.findFragmentByTag("OperateDialog") != null);
        DialogFragment operate = (DialogFragment) fragments.findFragmentByTag("OperateDialog");
        operate.getDialog().findViewById(R.id.operate_item_delete).performClick();
        MineSession.await(() -> find(pager, "骑楼保留得很好") == null);

        assertEquals(null, find(pager, "骑楼保留得很好"));
        // The server's comment list must be empty after the delete, which shows the seeded comment
        // was the user's only one.
        assertEquals(0, JSON.parseObject(MineSession.get(server, "/account_comment/comment_list"))
                .getJSONObject("data").getJSONArray("comment_list").size());
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given string and
     * that is shown. The isShown check skips matching text on pages of the pager that are not
     * visible. It returns null when no view matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
