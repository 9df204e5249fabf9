package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.activity.CommunityVideoListActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A circle's video list page (route /community/video_list): the grid of the server's videos under the circle's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityVideoListTest {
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
    public void routeShowsTheCirclesVideosUnderItsName() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(CommunityVideoActivity.forumIdKey, "1");
        bundle.putString(CommunityVideoActivity.nameKey, "江边随手拍");
        JumpUtils.activityJump(from, "/community/video_list", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommunityVideoListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityVideoListActivity screen = Robolectric.buildActivity(CommunityVideoListActivity.class, intent).setup().get();

        View grid = screen.findViewById(R.id.rcv_content);
        long end = System.currentTimeMillis() + 10_000;
        while ((grid == null || !hasText(grid, "清晨的江面")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = screen.findViewById(R.id.rcv_content);
        }
        assertTrue(hasText(grid, "清晨的江面"));
        assertTrue(hasText(screen.findViewById(R.id.xsb_view_title), "江边随手拍"));
    }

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
