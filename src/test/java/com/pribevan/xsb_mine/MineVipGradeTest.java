/*
 * Checks the VIP grade screen for a signed-in user. The grade pager must open on that user's grade
 * with its benefits listed. The upgrade notice dialog must appear on the first visit and not on a
 * second one. Each test gets its own backend server, whose address is set in the xsb.server system
 * property and cleared again after the test.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineVipGradeActivity;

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
public class MineVipGradeTest {
    /**
     * Route passed to MineSession.open for both openings of the screen.
     */
    private static final String ROUTE = "/xsb_mine_activity_MineVipGradeActivity";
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
    public void myGradeIsSelectedWithItsBenefitsAndTheUpgradeNoticeShowsOnce() throws Exception {
        MineSession.login(server, "13800000001", "pass1001");   // 120 points: past 白银会员 (100), short of 黄金会员 (500)

        MineVipGradeActivity screen = MineSession.open(MineVipGradeActivity.class, ROUTE, null);
        View list = screen.findViewById(R.id.rlContent);
        // Benefits arrive from the server after the screen is built, so the test waits for one of
        // them before checking the rest.
        MineSession.await(() -> hasText(list, "积分加倍"));
        assertTrue(hasText(list, "专属头像框"));
        // Index 1 is the second page of the grade pager, the one for the grade that 120 points
        // reach.
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.vpGrade)).getCurrentItem());

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.rtvMessage)).getText().toString().contains("正式升级成为白银会员"));
        notice.findViewById(R.id.close).performClick();

        MineVipGradeActivity again = MineSession.open(MineVipGradeActivity.class, ROUTE, null);
        View list2 = again.findViewById(R.id.rlContent);
        MineSession.await(() -> hasText(list2, "积分加倍"));
        // No new dialog was shown on the second visit, so the latest dialog is still the one
        // closed above; this is what proves the notice shows once.
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; partial matches
     * do not count, and a leaf that is not a TextView gives false.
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
