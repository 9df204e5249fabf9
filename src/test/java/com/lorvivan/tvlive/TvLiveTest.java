/*
 * Starts a local backend on a free port and points the app at it through the xsb.server system
 * property. It then opens the TV and radio live screens by their jump routes and waits until the
 * server's channels appear. open() goes through JumpUtils, so the route-to-screen mapping is
 * checked, and it builds the screen from the very intent the route produced. waitFor() pumps the
 * main looper while background loads finish, and hasText() searches the view tree. Each test
 * relies on setUp having started the server and registered the station streams. tearDown clears
 * the property so no later test reads a stopped server.
 */
package com.lorvivan.tvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torvavel.news.listen.AudioPlayerCompat2;
import com.lorvivan.tvlive.ui.BroadcastLiveActivity;
import com.lorvivan.tvlive.ui.WatchTvLiveActivity;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The TV and radio live pages, opened by their routes: they list the server's channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class TvLiveTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; server.url() then carries the port actually
        // used.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // as the app's start does: the audio player on the application; the stations' streams play 60 s
        for (String name : new String[]{"fm1.mp3", "fm2.mp3"}) {
            // Robolectric's media player only prepares data sources registered with it. Each
            // station stream is registered with a 60000 ms duration and a preparation delay of 0,
            // so the radio screen can play both.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/media/" + name), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        AudioPlayerCompat2.releaseAll(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Starts from a plain activity and lets JumpUtils turn the route string resource into a
     * started intent. It asserts that the intent targets the expected class, then builds that
     * screen from the same intent so any extras the route adds reach it. If the jump starts
     * nothing, the intent is null and the test fails.
     */
    private static <T extends Activity> T open(int route, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, route);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void tvLiveRouteListsTheServersTvChannels() throws Exception {
        WatchTvLiveActivity screen = open(R.string.JUMP_PATH_TV_LIVE, WatchTvLiveActivity.class);
        View list = screen.findViewById(R.id.recyclerView);
        // The first TV channel only appears once the channel list has come back from the server,
        // so its text marks the load as done.
        waitFor(() -> hasText(list, "江城都市频道"));
        assertTrue(hasText(list, "江城新闻综合"));
        // A radio station's name must not appear in this list, so the screen is expected to keep
        // to TV channels.
        assertTrue(!hasText(list, "江城新闻广播"));
    }

    @Test
    public void aChannelWithAnActivityPlaysTheAddressTheServerIssues() throws Exception {
        WatchTvLiveActivity screen = open(R.string.JUMP_PATH_TV_LIVE, WatchTvLiveActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        VideoPlayerView player = screen.findViewById(R.id.videoPlayView);
        waitFor(() -> hasText(list, "江城都市频道"));
        // As soon as the list loads, the first channel plays at its plain address, with no token.
        assertEquals(server.url() + "/media/tv1.m3u8", player.getPath());

        list.getChildAt(1).performClick();
        // Tapping the second row makes the screen get an address from the server. The wait accepts
        // any token query, since the server issues the token's value.
        waitFor(() -> player.getPath() != null && player.getPath().startsWith(server.url() + "/media/tv2.m3u8?token="));
    }

    @Test
    public void radioLiveListsStationsAndNextMarksTheFollowingOne() throws Exception {
        BroadcastLiveActivity screen = open(R.string.JUMP_PATH_BROADCAST_LIVE, BroadcastLiveActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> hasText(list, "江城交通广播"));
        // Before any action, the second row's play-state marker is GONE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.playState).getVisibility());

        screen.findViewById(R.id.right).performClick();
        // The right button moves playback to the next station: the second row's marker becomes
        // visible and the first row's becomes GONE.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.playState).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.playState).getVisibility());
    }

    /**
     * Polls for up to 10 seconds. Each round runs everything queued on the main looper, so results
     * posted back from background work get handled, then sleeps 10 ms to give other threads time.
     * The final assert evaluates the condition once more, so a timeout fails the test instead of
     * returning quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. contentEquals
     * compares against the CharSequence that getText returns. Visibility is not checked, so hidden
     * views match too.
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
