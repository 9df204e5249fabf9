/*
 * Walks the short-drama feature against a local BackendServer. The channel fragment, hosted in a
 * bare activity, lists dramas, and its bar starts the detail activity whose ViewPager2 has one
 * page per episode. The episode picker moves the pager, and the history and followed lists read
 * back what the server recorded. Each activity is built from the Intent its predecessor started,
 * read from that activity's shadow. Views are found by visible text through find and hasText, and
 * waitFor asserts at its end so a timeout fails at the step that waited.
 */
package com.lorvivan.short_drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvivan.short_drama.ui.ShortDramaDetailActivity;
import com.lorvivan.short_drama.ui.ShortDramaHistoryActivity;
import com.lorvivan.utils.JumpActivityUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.lorvivan.short_drama.ui.fragment.ShortDramaListFragment;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The short-drama channel tab: a drama opens its episodes in order, the picker jumps, the history lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ShortDramaTest {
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
    public void aDramaFromTheChannelPlaysItsEpisodesThePickerJumpsAndTheHistoryKeepsIt() throws Exception {
        NewsTabFragment channel = new ShortDramaListFragment();   // nothing in the first commit places it: hosted as a channel tab would be
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow gives the fragment its view at once; with no tab host, the test calls
        // onTabResume itself and then waits for the list.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        channel.onTabResume();
        waitFor(() -> hasText(channel.getView(), "归乡记 第1集"));

        // the drama's bar opens its episodes, in order, at the first
        find(channel.getView(), "观看完整短剧").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortDramaDetailActivity.class.getName(), intent.getComponent().getClassName());
        ShortDramaDetailActivity detail = Robolectric.buildActivity(ShortDramaDetailActivity.class, intent).setup().get();
        // AppManager follows the activities through the first test's Application only (one per process in the app)
        if (AppManager.getAppManager().currentActivity() != detail) AppManager.getAppManager().addActivity(detail);
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        waitFor(() -> hasText(pager, "第1集 · 共3集  选集"));
        // The first page's player must hold episode one's media URL on the test server; the
        // VideoPlayerView is reached through the title's root view.
        assertEquals(server.url() + "/media/sd1-1.mp4", ((VideoPlayerView) find(pager, "归乡记 第1集").getRootView()
                .findViewById(R.id.videoPlayView)).getPath());

        // the picker's third episode moves the pager there
        find(pager, "第1集 · 共3集  选集").performClick();
        // The picker has no tag, so it is found as the first fragment whose view shows "共3集".
        waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null && hasText(f.getView(), "共3集")));
        View picker = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null && hasText(f.getView(), "共3集")).findFirst().get().getView();
        waitFor(() -> hasText(picker, "3"));
        // The picker's "3" is the third episode; the pager's item index counts from zero, so it
        // moves to 2.
        find(picker, "3").performClick();
        waitFor(() -> pager.getCurrentItem() == 2 && hasText(pager, "归乡记 第3集"));

        // the history lists the drama at the third episode (once the server has the episode's report); its row opens the drama there
        waitFor(() -> serverHistory().contains("\"current_size\":2"));
        find(pager, "观看历史").performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        ShortDramaHistoryActivity list = Robolectric.buildActivity(ShortDramaHistoryActivity.class, history).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> hasText(rows, "看到第3集 / 共3集"));
        assertTrue(hasText(rows, "归乡记"));
        rows.getChildAt(0).performClick();
        // The history row starts the drama at position 2, the same zero-based index.
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void followingADramaFromAnEpisodePutsItInTheFollowedList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Drama sd2 at position 1 opens on its second episode, as the wait below checks.
        JumpActivityUtils.INSTANCE.jumpToShortDramaDetailActivity(from, "sd2", "", 1);
        ShortDramaDetailActivity detail = Robolectric.buildActivity(ShortDramaDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == 1 && hasText(pager, "江城往事 第2集"));

        ((View) find(pager, "追剧").getParent()).performClick();
        waitFor(() -> hasText(pager, "已追剧"));
        find(pager, "我的追剧").performClick();
        ShortDramaHistoryActivity followed = Robolectric.buildActivity(ShortDramaHistoryActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> hasText(followed.findViewById(R.id.recyclerView), "看到第2集 / 共2集"));
        assertTrue(hasText(followed.findViewById(R.id.title), "我的追剧"));
    }

    /** The reader's watch history as the server answers it. */
    private String serverHistory() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/api/short_drama/history_list").openConnection();
            com.pribevan.xsb_core_net.basebean.Session s = XSBCoreApplication.getInstance().getSessionId();
            if (s != null) c.setRequestProperty("X-SESSION-ID", s.id);
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 10 s of real time. idle runs due main-looper tasks and the sleep lets server
        // replies arrive; the final assert turns a timeout into a failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean hasText(View v, String text) {
        return find(v, text) != null;
    }

    /**
     * Depth-first search in which invisible views and their subtrees are skipped, so hidden pages
     * never match. contentEquals compares the text of any CharSequence, styled or not.
     */
    private static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
