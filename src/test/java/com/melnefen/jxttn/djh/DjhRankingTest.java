/*
 * Checks the popularity ranking against a local BackendServer while signed in. The list must show
 * three accounts by fans, and tapping a row's follow button must turn its label to followed. A
 * second test drops the account and session first, so the same tap yields a sign-in toast and the
 * label stays as it was. text reads a view of a laid-out row by child index.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melnefen.jxttn.djh.activity.dajianghao.PopularityMainActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.jingbin.library.ByRecyclerView;

/**
 * The DJH popularity ranking: accounts by fans, most first; following one from the list marks it;
 * without a sign-in the server refuses the follow and the row stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class DjhRankingTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signed in as an account that is not yet following the third row's account, hence its
        // "+关注" label.
        ForumScreens.signIn(server.url(), "13800000002", "pass1002");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void accountsByFansAndFollowFromTheList() throws InterruptedException {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/djh_popularity");
        Activity a = Robolectric.buildActivity(PopularityMainActivity.class, intent).setup().get();
        ByRecyclerView list = a.findViewById(R.id.list);
        // Three accounts come from the server; rows are read by child index, so the order checked
        // is the server's order by fans.
        ForumScreens.waitFor(() -> list.getChildCount() == 3);

        assertEquals("江畔晨读", text(list, 0, R.id.rank_name_tv));
        assertEquals("城南小记", text(list, 1, R.id.rank_name_tv));
        assertEquals("+关注", text(list, 2, R.id.rank_follow_bt));

        Thread.sleep(600); // the rows' repeated-tap guard (ButtonClickUtils) lets a tap through 500 ms after the last
        // The label changes only after the server accepts the follow, so the test waits for it
        // rather than asserting at once.
        list.getChildAt(2).findViewById(R.id.rank_follow_bt).performClick();
        ForumScreens.waitFor(() -> "已关注".equals(text(list, 2, R.id.rank_follow_bt)));
        assertEquals("已关注", text(list, 2, R.id.rank_follow_bt));
    }

    @Test
    public void aFollowWithoutSignInIsRefused() throws InterruptedException {
        // Clearing both account and session makes the follow go out without a sign-in, even though
        // start() signed one in.
        XSBCoreApplication.getInstance().setAccount(null);
        XSBCoreApplication.getInstance().setSessionId(null);
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/djh_popularity");
        Activity a = Robolectric.buildActivity(PopularityMainActivity.class, intent).setup().get();
        ByRecyclerView list = a.findViewById(R.id.list);
        ForumScreens.waitFor(() -> list.getChildCount() == 3);

        Thread.sleep(600); // the rows' repeated-tap guard (ButtonClickUtils) lets a tap through 500 ms after the last
        list.getChildAt(2).findViewById(R.id.rank_follow_bt).performClick();
        // The test waits for any toast first, then checks that it is the sign-in prompt and that
        // the row kept its label.
        ForumScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", text(list, 2, R.id.rank_follow_bt));
    }

    /**
     * row is a laid-out child index, so it matches the data only while all three rows fit.
     */
    private static String text(ByRecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
