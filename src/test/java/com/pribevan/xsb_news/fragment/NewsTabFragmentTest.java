/*
 * Drives a channel's list page under Robolectric against a local BackendServer, whose address
 * reaches the app through the xsb.server system property. Each test builds a NewsTab the way the
 * tab factory does and passes it as a Parcelable argument keyed by NewsTab's simple name. It then
 * attaches the fragment to a fresh FragmentActivity, calls loadData itself where the pager would,
 * and polls the main looper until hasText finds the expected titles. Two pieces of process-wide
 * state outlive a test: the click guard's static last-tap time and the SPUtil list cache. setUp
 * and several tests clear them before any page opens.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A channel's list page, as the tab factory makes it for a channel route: it shows the server's articles and pages on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsTabFragmentTest {
    /**
     * Titles the tests expect in the list of the channel with id 1; they are only compared with
     * shown TextView text.
     */
    private static final String FIRST = "江边步道全线贯通 市民周末踏青";
    private static final String SECOND = "老街改造完成 百年骑楼换新颜";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The address is read back from url() and published as xsb.server before any fragment
        // opens, so every request of this test reaches this test's server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the list's double-tap guard may hold a tap of an earlier test at a nearby time of the test clock
        java.lang.reflect.Field lastTap = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The field is static, hence the null receiver; zero puts the recorded last tap at the
        // clock's origin instead of at an earlier test's time.
        lastTap.setLong(null, 0);
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse so the next test publishes its own server's address.
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The page of a seeded channel, with the tab the factory builds for /news_channelPath?code=..&id=... */
    private NewsTabFragment openChannel(String id, String code, String name) {
        return open(new NewsTabFragment(), channelTab(id, code, name));
    }

    /**
     * Mirrors the factory's channel route: nav_parameter carries the channel id and code its code.
     * The cache keys cleared below pair them in that order, e.g. id 2 and code bendi give
     * news_list_cache_2_bendi.
     */
    private static NewsTab channelTab(String id, String code, String name) {
        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        tab.code = code;
        tab.nav_parameter = id;
        tab.name = name;
        tab.nav_type = "channel";
        tab.enabled = true;
        return tab;
    }

    /**
     * Generic so that a HomeNewsTabFragment comes back as its own type. commitNow runs the
     * fragment's lifecycle before returning, so getView and getXRecyclerView are ready to read.
     */
    private static <F extends NewsTabFragment> F open(F fragment, NewsTab tab) {
        Bundle args = new Bundle();
        // Same key that agentTabCarriesItsTabKind reads back from a factory-made fragment.
        args.putParcelable(NewsTab.class.getSimpleName(), tab);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void selectedChannelShowsTheServersArticles() throws Exception {
        NewsTabFragment fragment = openChannel("1", "tuijian", "推荐");
        fragment.loadData(LoadType.LOAD);   // what the pager listener does when the channel is selected
        View list = fragment.getXRecyclerView();
        // waitFor returns without failing once its deadline passes, so the assertions after it are
        // what report a missing title.
        waitFor(() -> hasText(list, FIRST) && hasText(list, SECOND));
        assertTrue(hasText(list, FIRST));
        assertTrue(hasText(list, SECOND));
    }

    @Test
    public void listPagesOnAfterItsLastArticleUntilTheServerHasNoMore() throws Exception {
        // no list of this channel cached by an earlier test (SPUtil keeps the preferences it got first): shown
        // first, it would list the channel's second article before the reader scrolls
        com.pribevan.mvp.utils.SPUtil.get().put("news_list_cache_2_bendi", null);
        NewsTabFragment fragment = openChannel("2", "bendi", "本地");
        // Set after the fragment opens but before loadData, so even the first request asks for one
        // article a page; the list then grows one item per page.
        fragment.mRequest.size = 1;   // one article a page
        fragment.loadData(LoadType.LOAD);
        View list = fragment.getXRecyclerView();
        waitFor(() -> hasText(list, "社区食堂开门 老人吃饭不再愁"));
        assertFalse(hasText(list, "本周末全市气温回升"));   // the next page only once the reader scrolls
        dragUp(list);
        waitFor(() -> hasText(list, "社区食堂开门 老人吃饭不再愁") && hasText(list, "本周末全市气温回升"));
        // A second drag asks for the page after the last one; the server has no more, so the count
        // must stay at two.
        dragUp(list);
        for (int i = 0; i < 50; i++) {   // any further page would come now
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(2, fragment.getAdapterListCount());   // each once: the next page starts after the last one
        assertTrue(hasText(list, "社区食堂开门 老人吃饭不再愁"));
        assertTrue(hasText(list, "本周末全市气温回升"));
    }

    @Test
    public void aTappedArticleShowsItsPageFromTheServer() throws Exception {
        NewsTabFragment fragment = openChannel("2", "bendi", "本地");
        fragment.loadData(LoadType.LOAD);
        ViewGroup list = fragment.getXRecyclerView();
        waitFor(() -> hasText(list, "社区食堂开门 老人吃饭不再愁"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the double-tap guard
        // Clicks each attached row whose text matches; the click only records an Intent, which the
        // next statement reads back.
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), "社区食堂开门 老人吃饭不再愁")) list.getChildAt(i).performClick();
        // Robolectric does not launch started activities, so the detail activity is built here
        // from the recorded Intent.
        NewsDetailWebActivity article = Robolectric.buildActivity(NewsDetailWebActivity.class,
                shadowOf(fragment.requireActivity()).getNextStartedActivity()).setup().get();
        // The WebView shadow only records the URL; the test fetches that URL itself to check the
        // HTML the server actually serves.
        waitFor(() -> shadowOf(article.bwv_news_tab).getLastLoadedUrl() != null);
        try (InputStream in = new URL(shadowOf(article.bwv_news_tab).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The whole page is the failure message, so a mismatch shows what was served.
            assertTrue(page, page.contains("<h1>社区食堂开门 老人吃饭不再愁</h1><p>山里人家 2024-12-30 08:00</p><p>首批三家社区食堂投入使用"));
        }
    }

    @Test
    public void channelWithSecondLevelTabsShowsThemAndTheFirstTabsArticles() throws Exception {
        NewsTabFragment fragment = openChannel("4", "keji", "科技");
        fragment.loadData(LoadType.LOAD);
        // The fragment's whole view, not just its list, because the second-level tab titles sit
        // outside the list.
        View page = fragment.getView();
        waitFor(() -> hasText(page, "国产折叠屏手机销量翻番"));
        assertTrue(hasText(page, "数码"));
        assertTrue(hasText(page, "出行"));
        assertTrue(hasText(page, "国产折叠屏手机销量翻番"));
        assertFalse(hasText(page, "本地高校发布新型储能电池"));   // the channel's own list gives way to its tabs
    }

    @Test
    public void reopenedChannelShowsItsLastListBeforeAsking() throws Exception {
        NewsTabFragment first = openChannel("1", "tuijian", "推荐");
        first.loadData(LoadType.LOAD);
        waitFor(() -> hasText(first.getXRecyclerView(), FIRST));

        // No loadData call here: the title can only come from the list the first fragment cached,
        // and hasLoad staying false shows no load was made.
        NewsTabFragment again = openChannel("1", "tuijian", "推荐");
        waitFor(() -> hasText(again.getXRecyclerView(), FIRST));
        assertTrue(hasText(again.getXRecyclerView(), FIRST));
        assertFalse(again.hasLoad);
    }

    @Test
    public void homeTabPageLoadsItsChannelByItself() throws Exception {
        // Unlike the other tests, loadData is never called, so the page must start its own load.
        HomeNewsTabFragment<?> fragment = open(new HomeNewsTabFragment<>(), channelTab("4", "keji", "科技"));
        View page = fragment.getView();
        waitFor(() -> hasText(page, "国产折叠屏手机销量翻番"));
        assertTrue(hasText(page, "数码"));
        assertTrue(hasText(page, "国产折叠屏手机销量翻番"));
    }

    @Test
    public void agentTabCarriesItsTabKind() {
        NewsTab tab = new NewsTab();
        // Only the name is set, taken from the agent-name string resource, so the factory chooses
        // the fragment by name alone.
        tab.name = XSBCoreApplication.getInstance().getString(com.pribevan.xsb_news.R.string.newsTab_use_newsAgentName);
        NewsTabFragment fragment = com.pribevan.xsb_news.NewsTabFragmentFactory.createFragment(tab);
        assertEquals(1024, fragment.getArguments().getInt(com.pribevan.xsb_news.NewsTabFragmentFactory.needHzSdkKey));
        assertEquals(tab.name, ((NewsTab) fragment.getArguments().getParcelable(NewsTab.class.getSimpleName())).name);
    }

    @Test
    public void webChannelOpensItsAddressInTheWebView() throws Exception {
        NewsTab tab = new NewsTab();
        tab.name = "专题";
        tab.nav_type = "link";
        // For a link tab, nav_parameter holds a full address instead of a channel id.
        tab.nav_parameter = server.url() + "/article/5001";
        NewsTabFragment fragment = open(new NewsTabFragment(), tab);
        fragment.loadData(LoadType.LOAD);
        // idle runs the work already posted without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab.nav_parameter, shadowOf(fragment.getCurrentWebView()).getLastLoadedUrl());
        assertTrue(fragment.getCurrentWebView().isShown());
        assertFalse(fragment.getXRecyclerView().isShown());
    }

    @Test
    public void aLongPullThatStartsOnARowRefreshesTheList() throws Exception {
        com.pribevan.mvp.utils.SPUtil.get().put("news_list_cache_1_tuijian", null);   // the first answer comes from the server
        NewsTabFragment fragment = openChannel("1", "tuijian", "推荐");
        fragment.loadData(LoadType.LOAD);
        ViewGroup list = fragment.getXRecyclerView();
        waitFor(() -> hasText(list, FIRST));
        View row = list.getChildAt(0);
        assertTrue(hasText(row, FIRST) && row.hasOnClickListeners());   // the pull starts on a row that takes taps
        // the server has a newer article since the list was asked for
        java.lang.reflect.Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // The server's data is reached by reflection and the articles array is changed in place,
        // so the server's next answer includes the new entry.
        com.google.gson.JsonArray articles = ((com.google.gson.JsonObject) db.get(server)).getAsJsonArray("articles");
        // Copied deeply so the seeded article keeps its own id and title.
        com.google.gson.JsonObject fresh = articles.get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("id", "5099");
        fresh.addProperty("doc_title", "滨江夜跑团今晚首次开跑");
        fresh.addProperty("published_at", 1735700000000L);
        articles.add(fresh);

        pullDown(fragment.requireActivity(), row, 30);   // shorter than a refresh
        for (int i = 0; i < 50; i++) {   // a refresh would answer now
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The short pull must leave the list as it was.
        assertFalse(hasText(list, "滨江夜跑团今晚首次开跑"));
        // A 100 dp pull from the same row is long enough to refresh.
        pullDown(fragment.requireActivity(), row, 100);
        waitFor(() -> hasText(list, "滨江夜跑团今晚首次开跑"));
        assertTrue(hasText(list, "滨江夜跑团今晚首次开跑"));
        assertTrue(hasText(list, FIRST));
    }

    /** The reader puts a finger on the row and drags it down by dp, through the window. */
    private static void pullDown(FragmentActivity screen, View row, int dp) {
        // Events go to the decor view, not to the row, so the row's parents see the gesture and
        // can take it over from a row that handles taps.
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // dp become pixels through the screen density; at density 1 a 30 dp pull is 30 px, and the
        // touch starts at the row's centre.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f, dy = dp * row.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves at 20 ms intervals, each a quarter of the distance; at dy = 100 they land at
        // 25, 50, 75 and 100 px below the start, before the UP at 100 ms.
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the list react to the released gesture before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader drags the list up by a third of its height. */
    private static void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the list. Moving from 80 % to 47 % of its height drags by a
        // third; on a 900 px list that is from 720 to 423 px.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.47f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        // No idling here; the callers' waitFor loops run the scroll and any page load.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Deadline in wall-clock time: about ten seconds of 20 ms looper steps plus 10 ms sleeps.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each step also moves the looper clock by 20 ms, and the sleep gives background
            // threads time to deliver server answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // lets layout passes run
            Thread.sleep(10);
        }
    }

    /** A shown view (or one inside it) has the text. */
    private static boolean hasText(View v, String text) {
        // A hidden or gone view hides its whole subtree, so text in an inactive page or an unshown
        // list does not count.
        if (v.getVisibility() != View.VISIBLE) return false;
        // Exact match; contentEquals compares the CharSequence as it is, spans and all, without
        // building a String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
