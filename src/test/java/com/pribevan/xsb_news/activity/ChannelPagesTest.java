/*
 * Opens the live channel screen through its route string plus a query naming channel id 3. It
 * checks that the screen's content comes to show an article of that channel and not one from
 * another channel. open resolves the route from a bare host activity, asserts which activity would
 * start, and builds that activity with the same intent. await pumps the main looper until a
 * condition holds, and hasText searches the view tree.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A channel page opened by its link lists the articles of the channel its link names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ChannelPagesTest {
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
    public void aLiveChannelLinkListsThatChannel() throws Exception {
        Activity screen = open(NewsChannelLiveActivity.class, R.string.news_NewsChannelLiveActivity, "?id=3&name=视频");
        View content = screen.findViewById(R.id.fl_content);
        await(() -> hasText(content, "航拍江城夜景"));
        assertTrue(hasText(content, "航拍江城夜景"));
        // This negative check ties the list to id=3: a title from another channel must not appear.
        assertFalse(hasText(content, "江边步道全线贯通 市民周末踏青"));
    }

    private static Activity open(Class<? extends Activity> expected, int route, String query) {
        // A bare activity serves only as the starting context, so the started intent can be read
        // back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, XSBCoreApplication.getInstance().getString(route) + query);
        // If nothing was started this is null, and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        // Idling the main looper runs the work posted during setup before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 20 seconds. Each round idles the main looper and sleeps 10 ms, so both
        // posted tasks and background loading get to run. On timeout it returns quietly, so
        // callers assert the condition again afterwards.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean hasText(View v, String text) {
        // Matches the whole text only. contentEquals compares characters, so a styled text with
        // the same characters still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Searches the whole subtree depth-first and returns true on the first match. An empty
        // group gives false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
