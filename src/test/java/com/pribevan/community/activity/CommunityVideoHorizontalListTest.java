/*
 * Checks that a like in the horizontal video pager reaches a local BackendServer. Each test starts
 * a fresh server and points the app at it through the "xsb.server" system property, which is
 * cleared and the server stopped afterwards. The test signs in and passes a card NewsBean holding
 * one video as the intent extra. It then lays the ViewPager out at a fixed size, taps the like
 * button on the visible page, and polls the server's video list until the count reads 10.
 */
package com.pribevan.community.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pellavia.www.company.young.R;
import com.pribevan.subordinate.activity.SubordinateChangeTest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.BackendServer;

/** The side-by-side video pager (nothing in the app opens it; the test gives it a card's videos): a like reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityVideoHorizontalListTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; url() then carries that port.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aLikeInThePagerReachesTheServer() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        CommunityVideoBean video = new CommunityVideoBean();
        video.id = "7001";
        video.thread_title = "清晨的江面";
        // Only the local bean gets this count; the server-side check below looks for the literal
        // JSON text "like_count":10 after one tap.
        video.like_count = 9;
        NewsBean card = new NewsBean();
        card.video_news_list = Collections.singletonList(video);
        Intent intent = new Intent(XSBCoreApplication.getInstance(), CommunityVideoHorizontalListActivity.class)
                .putExtra("toPreviewVideoActivityNewsBeanKey", card);
        CommunityVideoHorizontalListActivity a = Robolectric.buildActivity(CommunityVideoHorizontalListActivity.class, intent).setup().get();
        // Exact measure specs force the pager to create its page view; without them findViewById
        // on itl_zan would find nothing to tap.
        a.vp_video.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        a.vp_video.layout(0, 0, 1080, 1920);

        a.vp_video.findViewById(R.id.itl_zan).performClick();
        // The like goes out asynchronously, so the test polls. A failed request counts as not done
        // yet rather than ending the wait.
        SubordinateChangeTest.waitFor(() -> {
            try {
                return ForumScreens.get(server.url(), "/api/community_video/list").contains("\"like_count\":10");
            } catch (Exception e) {
                return false;
            }
        });

        // Whatever waitFor does when time runs out, this repeat of the check fails the test if the
        // count never reached 10.
        assertTrue(ForumScreens.get(server.url(), "/api/community_video/list").contains("\"like_count\":10"));
    }
}
