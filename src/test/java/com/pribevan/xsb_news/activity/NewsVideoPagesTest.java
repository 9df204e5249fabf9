/*
 * Opens video pages and video-album pages the way a list tap does, through
 * NewsJumpUtils.jumpToDetail with a doc_type, and checks what they show and do against a
 * BackendServer started for each test. open captures the started intent and builds that page;
 * await advances the main looper in 20 ms steps while background work proceeds. Static state
 * carries across tests in one JVM. Setup therefore resets ClickTracker's last tap, reports a
 * connected Wi-Fi network, and clears the album's kept episode, and teardown resets the shared
 * VideoPlayerViewManager. The album tests check that picking an episode switches the player, the
 * comments, the kept episode and the share link together.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** a video item opens the video page (title, comments, the video plays); an album item opens the album, another episode switches, and the share copies that episode's title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsVideoPagesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // lastClickTime is a static field, so it could still hold a tap from an earlier test made
        // at a nearby clock time, and the first tap here could then be dropped as a double tap.
        // setLong(null, 0) writes the static field directly.
        Field lastTap = ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so every connectivity check on the play path
        // gets the same answer in every test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SPUtil.get().put("5011", null);   // no album episode kept from an earlier test
    }

    @After
    public void stop() {
        // VideoPlayerViewManager is reached through getInstance, and resetting it keeps this
        // test's playerView from being read by the next test.
        VideoPlayerViewManager.getInstance().reset();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aVideoItemOpensTheVideoPageWithItsCommentsAndPlays() throws Exception {
        // open asserts that doc_type 9 routes to the video page and that 10, below, routes to the
        // album; it checks the routing before building the page.
        NewsDetailVideoActivity<?> a = open(NewsDetailVideoActivity.class, "5005", 9);
        await(() -> a.adapter != null && a.adapter.getItemCount() > 0);
        assertTrue(hasText(a.xrv_newsDetail, "航拍江城夜景"));
        assertTrue(hasText(a.xrv_newsDetail, "夜景拍得真美"));

        // The player path is set as soon as the cover is tapped, but the underlying player is
        // created later, hence the await before playWhenReady is checked.
        a.civ_videoImg.performClick();
        VideoPlayerView player = VideoPlayerViewManager.getInstance().playerView;
        assertEquals(server.url() + "/media/v5005.mp4", player.getPath());
        await(() -> player.getPlayer() != null);
        assertTrue(player.getPlayer().getPlayWhenReady());
    }

    @Test
    public void anAlbumItemOpensTheAlbumAndAnotherEpisodePlaysWithItsComments() throws Exception {
        NewsDetailVideoAlbumActivity a = open(NewsDetailVideoAlbumActivity.class, "5011", 10);
        await(() -> a.albumAdapter != null && hasText(a.xrv_newsDetail, "春天这集最好看"));
        assertEquals(3, a.rcl_videoAlbum.getAdapter().getItemCount());
        assertTrue(hasText(a.xrv_newsDetail, "一年四季的城景与风物，三集看完。"));

        // Taps the name inside the second visible row, so that row must already be laid out. The
        // asserts directly after show that the selection, the episode kept under key "5011" and
        // the player path all change within this one tap.
        a.rcl_videoAlbum.getChildAt(1).findViewById(R.id.rtv_name).performClick();
        assertEquals(1, a.albumAdapter.selectedPosition);
        assertEquals("5011-2", SPUtil.get().getString("5011"));
        assertEquals(server.url() + "/media/v5011b.mp4", VideoPlayerViewManager.getInstance().playerView.getPath());
        await(() -> hasText(a.xrv_newsDetail, "想去逛夜市"));
        // The first episode's comment is gone, so the comment list was replaced rather than
        // appended to.
        assertTrue(!hasText(a.xrv_newsDetail, "春天这集最好看"));
        // each episode's play address was asked for once (article/video_play counts it)
        String detail = new String(new java.net.URL(server.url() + "/api/article/detail?id=5011").openStream().readAllBytes(), "UTF-8");
        // The album's rels come straight from the server. Index 1 is the episode tapped above, and
        // a count of 1 shows that the switch did not repeat the request.
        com.google.gson.JsonArray rels = com.google.gson.JsonParser.parseString(detail).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("article").getAsJsonArray("article_video_rels");
        assertEquals(1, rels.get(1).getAsJsonObject().get("play_count").getAsInt());
    }

    @Test
    public void theAlbumsShareCopiesThePickedEpisodesTitleAndLink() throws Exception {
        NewsDetailVideoAlbumActivity a = open(NewsDetailVideoAlbumActivity.class, "5011", 10);
        await(() -> a.albumAdapter != null);
        // The same pick as in the previous test, so the share must reflect the selected episode
        // and not the album's first one.
        a.rcl_videoAlbum.getChildAt(1).findViewById(R.id.rtv_name).performClick();
        assertEquals(1, a.albumAdapter.selectedPosition);

        a.itl_bottom_share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        // The copy-link entry is found by its visible text anywhere in the dialog's window, so the
        // test does not depend on the panel's view ids.
        findText(panel.getWindow().getDecorView(), "复制链接").performClick();
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("夏：夜市烟火", clip.getDescription().getLabel().toString());
        // Both the label and the link follow the picked episode: the clip label is that episode's
        // title, and its id appears as videoid.
        assertEquals(server.url() + "/article/5011?videoid=5011-2", clip.getItemAt(0).getText().toString());
    }

    /** The list's tap (NewsJumpUtils.jumpToDetail) on an item of the doc_type, and the page it starts. */
    private static <A extends Activity> A open(Class<A> page, String id, int docType) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBean bean = new NewsBean();
        bean.id = id;
        bean.doc_type = docType;
        NewsJumpUtils.jumpToDetail(bean, list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 10 s. idleFor moves the looper clock 20 ms on each pass, so delayed posts also
        // come due, which a plain idle would not do.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first TextView, searching depth first, whose text contains the target, or null
     * when there is none.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
