/*
 * Walks from the live channel to a live item's page and exercises that page against a local
 * backend as a signed-in user. openLive jumps to the channel by route with id 7 and taps the row
 * titled 春季招聘会现场直播. It builds the live page from the intent that tap produced and waits until the
 * information list and the article are loaded. One test checks the information order and its
 * toggle, then sends a comment through the input dialog and finds it in the comment list. The
 * other plays the video of an information item and checks the path given to the shared player.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsChannelLiveActivity;
import com.pribevan.xsb_news.activity.NewsDetailLiveActivity;
import com.pribevan.xsb_news.fragment.NewsCommentInputFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/** a live item of a live channel opens the live page: its information items (either order), an item's video, and a comment from its input, listed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, qualifiers = "w360dp-h800dp")
public class NewsDetailLiveTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        NewsScreens.signIn(server.url(), "13800000001", "pass1001");
        // lastClickTime is a static field of ClickTracker, so it is looked up on the class and set
        // with a null target.
        java.lang.reflect.Field lastTap = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);   // the double-tap guard keeps the last tap across tests, whose clocks start alike
    }

    @After
    public void stop() {
        // The player manager is a shared instance, so it is reset to keep one test's player out of
        // the next.
        VideoPlayerViewManager.getInstance().reset();
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The live item of the live channel tapped: its live page, with its information listed. */
    private static NewsDetailLiveActivity openLive() throws Exception {
        // A plain activity serves only as the starting point for the route jump.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The channel is opened with id 7 and name 直播 passed as query parameters of its route.
        JumpUtils.activityJump(from, XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity) + "?id=7&name=直播");
        Activity channel = Robolectric.buildActivity(NewsChannelLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // A one-slot array lets the wait lambda hand the found row out, since a lambda cannot
        // assign a local variable.
        View[] item = new View[1];
        NewsScreens.waitFor(() -> (item[0] = row(channel.findViewById(R.id.fl_content), "春季招聘会现场直播")) != null);
        item[0].performClick();
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals(NewsDetailLiveActivity.class.getName(), next.getComponent().getClassName());

        NewsDetailLiveActivity live = Robolectric.buildActivity(NewsDetailLiveActivity.class, next).setup().get();
        RecyclerView information = live.findViewById(R.id.rv_information);
        // Both the information list and the article come from the server, so the page is returned
        // only once both are there.
        NewsScreens.waitFor(() -> information.getChildCount() > 0 && live.article != null);
        return live;
    }

    @Test
    public void aLiveItemOpensTheLivePageAndItsCommentIsListedBack() throws Exception {
        NewsDetailLiveActivity live = openLive();
        RecyclerView information = live.findViewById(R.id.rv_information);
        assertEquals("春季招聘会现场直播", live.tv_title.getText().toString());
        // There are seven information items in all, though only those on screen are bound as
        // RecyclerView children.
        assertEquals(7, live.informationFragment.adapter.getItemCount());
        assertTrue(hasText(information.getChildAt(0), "下午还有专场吗？"));   // newest first: the editors' answer to a reader
        // The sort control in the first row flips the order, putting 招聘会九点开场 at the top.
        information.getChildAt(0).findViewById(R.id.ll_sort).performClick();
        NewsScreens.waitFor(() -> hasText(information.getChildAt(0), "招聘会九点开场"));
        assertTrue(hasText(information.getChildAt(0), "招聘会九点开场"));

        AppManager.getAppManager().addActivity(live);
        live.findViewById(R.id.rtv_bottom_comment).performClick();
        // The comment input is itself a dialog, so the latest dialog shown is the input.
        NewsCommentInputFragment input = (NewsCommentInputFragment) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_content)).setText("请问有应届生岗位吗");
        input.findViewById(R.id.img_send).performClick();
        NewsScreens.waitFor(() -> hasText(live.rv_comment, "请问有应届生岗位吗"));
        assertTrue(hasText(live.rv_comment, "请问有应届生岗位吗"));
        // Sending also closes the input once the comment is listed.
        assertTrue(!input.isShowing());
    }

    @Test
    public void theVideoOfAnInformationItemPlaysInPlace() throws Exception {
        // The active network is made a connected Wi-Fi network before the page opens.
        ConnectivityManager cm = (ConnectivityManager) XSBCoreApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewsDetailLiveActivity live = openLive();
        RecyclerView information = live.findViewById(R.id.rv_information);
        int at = 0;
        while (live.informationFragment.adapter.getData().get(at).type != 2) at++;
        information.scrollToPosition(at);
        // Scrolling only requests a layout. Idling the main looper binds the holder, which
        // findViewHolderForAdapterPosition would otherwise return as null.
        shadowOf(Looper.getMainLooper()).idle();
        information.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.civ_pic).performClick();

        // The player is expected to receive the item's video under the test server's own address.
        assertEquals(server.url() + "/media/v7001.mp4", VideoPlayerViewManager.getInstance().playerView.getPath());
    }

    /**
     * Goes down to the first RecyclerView on each branch and returns its attached row that
     * contains the text, matched by substring. Null means no such row is attached yet.
     */
    private static View row(View v, String text) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Substring match, searched depth-first through every child.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
