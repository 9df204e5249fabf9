/*
 * Checks that the member's courses page lists a course the member joined over HTTP and leaves out
 * one they did not join. It also checks that the tab layout has a tab named for classes. Sign-in
 * happens in the test because it needs the returned session id for the join request.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMyStudyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineMyStudyTest {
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
    public void aCourseIJoinedIsOnMyCoursesPage() throws Exception {
        // login returns the server's data object, whose session id signs the join request made
        // with an empty form.
        String session = MineSession.login(server, "13800000001", "pass1001").getJSONObject("session").getString("id");
        MineSession.post(server, "/family_edu/courses/601/members", "", session);

        MineMyStudyActivity screen = MineSession.open(MineMyStudyActivity.class, "/xsb_mine_activity_MineMyStudyActivity", null);
        View pager = screen.findViewById(R.id.viewPager);
        MineSession.await(() -> hasText(pager, "如何倾听孩子的心声"));

        assertTrue(hasText(pager, "如何倾听孩子的心声"));
        // The second title is a course the member did not join, so its absence shows that the page
        // lists only joined courses.
        assertEquals(false, hasText(pager, "睡前故事里的亲子沟通"));
        assertTrue(hasText(screen.findViewById(R.id.tabLayout), "我的班级"));
    }

    /**
     * Searches depth-first and stops at the first match; contentEquals compares the CharSequence
     * directly. Unlike MineSession.findText it ignores visibility, so a title on a pager page that
     * is not shown still counts.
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
