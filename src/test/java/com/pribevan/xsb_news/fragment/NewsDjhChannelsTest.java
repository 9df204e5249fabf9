/*
 * Tests the DJH plugin's channel tabs inside NewsFragment against a local backend. Every test
 * signs a reader in through ForumScreens before any screen opens. openChannel hosts a NewsFragment
 * in a bare FragmentActivity, waits for its 19 channels and selects a tab: index 4 for the enquiry
 * page, 5 for the DJH video feed. Pages are looked up among the NewsFragment's child fragments
 * that currently have a view, so a page that lost its view after a tab switch must be looked up
 * again. All waiting goes through await, which advances the main looper in 10 ms steps, and map
 * choices are made with touch events synthesized at a fraction of the BoundaryView's size.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.danmaku.render.engine.DanmakuView;
import com.melnefen.jxttn.attendance.utils.FollowUtils;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity;
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerFragment;
import com.melnefen.jxttn.djh.fragment.wz.NewsTabsWenzhengFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.xsb_news_common.utils.WJHelper;
import com.pribevan.xsb_news_common.widget.BoundaryView;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The DJH plugin's channel tabs of the news page: the enquiry (问政) tab with its cards and the DJH
 * account card (with the follows of the reader who signs in), shown again after another tab, the DJH
 * video tab with its feed, a like and the circle of a video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")   // the whole enquiry list on one screen
public class NewsDjhChannelsTest {
    /**
     * A new backend for each test, made in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signs in as part of setup, so every test starts with a reader; the login-screen test
        // then signs in another reader over it.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void enquiryTabShowsTheCardsFollowsTheMapAndFollowsAnAccount() throws Exception {
        // Channel 4 is the enquiry tab, which NewsTabsWenzhengFragment backs.
        NewsFragment<?> news = openChannel(4);
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null);
        RecyclerView list = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        await(() -> hasText(list, "42") && hasText(list, "公交加开早班车"));   // reads of all suggestions; the suggestions
        assertTrue(hasText(list, "增设江边夜间照明"));

        // find returns the first BoundaryView found depth-first inside the list's rows.
        BoundaryView map = find(list, BoundaryView.class);
        tap(map, 0.25f, 0.25f);   // 江北市
        // The wait ends when the chosen city's district shows and the province-wide suggestion has
        // left the list.
        await(() -> hasText(list, "北湖区") && !hasText(list, "公交加开早班车"));
        assertTrue(hasText(list, "增设江边夜间照明"));

        // A RecyclerView binds only the rows near the screen, so the list is scrolled to its last
        // row to get the account card bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> hasText(list, "山里人家"));
        // findText returns the inner TextView; the loop below climbs its parents until one holds
        // the follow button of that account's row.
        View account = findText(list, "山里人家");
        while (account.findViewById(com.pribevan.xsb_news_common.R.id.follow_user) == null) account = (View) account.getParent();
        TextView follow = account.findViewById(com.pribevan.xsb_news_common.R.id.follow_user);
        assertEquals("+关注", follow.getText().toString());
        // The click goes to the backend; the test waits for the button text to change, then checks
        // that FollowUtils caches the follow of 1003.
        follow.performClick();
        await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(FollowUtils.INSTANCE.checkFollowCache(1003));
    }

    @Test
    public void aReaderSignedInOnTheLoginScreenSeesTheAccountsTheyFollowOnTheEnquiryCard() throws Exception {
        // The login screen's double-tap guard keeps its last tap time in a static field, so it is
        // reset through reflection. Otherwise the button press below could be dropped as a double
        // tap.
        java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);   // the double-tap guard keeps the last tap across tests, whose clocks start alike
        // Opens the password login screen by its route string resource, with the agreement box
        // ticked before the press.
        FragmentActivity login = (FragmentActivity) ForumScreens.open(com.pribevan.xsb.loginregister.R.string.loginregister_login_password_path, null);
        ((TextView) login.findViewById(com.pribevan.xsb.loginregister.R.id.et_name)).setText("13800000003");
        ((TextView) login.findViewById(com.pribevan.xsb.loginregister.R.id.et_pwd)).setText("pass1003");
        ((CheckBox) login.findViewById(com.pribevan.xsb.loginregister.R.id.cb_agree)).setChecked(true);
        login.findViewById(com.pribevan.xsb.loginregister.R.id.btn_login).performClick();
        // Waits both for the login screen to close and for the new reader's follows to reach
        // FollowUtils' cache, so the enquiry card is built after the cache holds them.
        await(() -> login.isFinishing() && FollowUtils.INSTANCE.checkFollowCache(1001));   // 山里人家 follows 江畔晨读

        NewsFragment<?> news = openChannel(4);
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null);
        RecyclerView list = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        await(() -> hasText(list, "公交加开早班车"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> hasText(list, "江畔晨读") && hasText(list, "城南小记"));
        // followOf climbs from each account name to its row's follow button, so the two labels are
        // read from their own rows.
        assertEquals("已关注", followOf(findText(list, "江畔晨读")).getText().toString());
        assertEquals("+关注", followOf(findText(list, "城南小记")).getText().toString());
    }

    @Test
    public void theAccountCardListsTheAccountsRecommendedArticles() throws Exception {
        NewsFragment<?> news = openChannel(4);
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null);
        RecyclerView list = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        await(() -> hasText(list, "公交加开早班车"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> hasText(list, "山里人家") && hasText(list, "老街改造完成 百年骑楼换新颜"));
        assertTrue(hasText(list, "老街改造完成 百年骑楼换新颜"));
    }

    @Test
    public void theHotChatGoesOnWhenTheMapChoosesACityWithFewerTopics() throws Exception {
        // WJHelper is a singleton whose chosen city survives between tests, so it is reset to 0
        // before the page is built.
        WJHelper.getInstance().updateCidData(0);   // the whole province (two topics), whatever an earlier test chose
        NewsFragment<?> news = openChannel(4);
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null);
        RecyclerView list = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        await(() -> hasText(list, "公交加开早班车"));
        // Climbs from the DanmakuView until its parent is the list itself, so the view is a row
        // the list can map to its view holder.
        View hotChat = find(list, DanmakuView.class);
        while (hotChat.getParent() != list) hotChat = (View) hotChat.getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(hotChat);
        // Reads the holder's private currentIndex field through reflection; this depends on that
        // field keeping its name in the holder's class.
        java.lang.reflect.Field next = holder.getClass().getDeclaredField("currentIndex");
        next.setAccessible(true);
        await(() -> intOf(next, holder) == 1);   // the first topic is up, the second one comes next
        assertEquals(1, next.getInt(holder));

        tap(find(list, BoundaryView.class), 0.25f, 0.25f);   // 江北市: one topic
        await(() -> hasText(list, "北湖区") && !hasText(list, "公交加开早班车"));
        // await advances the looper's clock 10 ms a round, so about 500 rounds pass before uptime
        // moves 5000 ms beyond this point.
        long later = SystemClock.uptimeMillis() + 5000;   // past the next danmaku, which comes from the city's one topic
        await(() -> SystemClock.uptimeMillis() > later);
        assertTrue(hasText(list, "增设江边夜间照明"));   // the page goes on, with the city's suggestion
    }

    /**
     * Turns the reflection's checked exception into an AssertionError, so the field can be read
     * inside an await lambda.
     */
    private static int intOf(java.lang.reflect.Field field, Object owner) {
        try {
            return field.getInt(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same climb as in the first test, from an account's name up to its row's follow button.
     */
    private static TextView followOf(View account) {
        while (account.findViewById(com.pribevan.xsb_news_common.R.id.follow_user) == null) account = (View) account.getParent();
        return account.findViewById(com.pribevan.xsb_news_common.R.id.follow_user);
    }

    @Test
    public void djhVideoTabPlaysTheFeedLikesAndOpensTheCircle() throws Exception {
        // Channel 5 is the DJH video feed, backed by DjhChannelVideoPlayerFragment.
        NewsFragment<?> news = openChannel(5);
        await(() -> page(news, DjhChannelVideoPlayerFragment.class) != null);
        DjhChannelVideoPlayerFragment feed = page(news, DjhChannelVideoPlayerFragment.class);
        View root = feed.requireView();
        await(() -> root.findViewById(R.id.play_like_num_id) != null && hasText(root, "@城南小记"));
        TextView likes = root.findViewById(R.id.play_like_num_id);
        // The like count is filled from the feed's answer, so the wait holds until it reads 9
        // before the tap.
        await(() -> "9".contentEquals(likes.getText()));
        assertTrue(hasText(root, "清晨的江面"));

        Thread.sleep(600);   // the tap guard counts real time
        root.findViewById(R.id.play_like_click_root_id).performClick();
        await(() -> "10".contentEquals(likes.getText()));
        // Reads the post straight from the backend to check the like was stored, not only shown.
        assertTrue(ForumScreens.get(server.url(), "/api/fusion/sblog/news/7001").contains("\"likes\":10"));

        Thread.sleep(600);   // the tap guard counts real time
        root.findViewById(R.id.detail_circle_root_id).performClick();
        // Robolectric records the circle page's intent instead of starting it, so the test builds
        // the activity from that intent.
        Intent opened = shadowOf(feed.requireActivity()).getNextStartedActivity();
        assertEquals(CircleDetailMainActivity.class.getName(), opened.getComponent().getClassName());
        CircleDetailMainActivity circle = Robolectric.buildActivity(CircleDetailMainActivity.class, opened).setup().get();
        View page = circle.getWindow().getDecorView();
        // The circle page loads its own data, so the wait covers its name, its owners' line and
        // the video's title.
        await(() -> hasText(page, "滨江影像") && hasText(page, "圈主：城南小记 江畔晨读") && hasText(page, "清晨的江面"));
    }

    @Test
    public void theEnquiryTabListsItsFeedAgainAfterTheRecommendTab() throws Exception {
        NewsFragment<?> news = openChannel(4);   // 问政, with the DJH video page (大江号) next to it
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null && page(news, DjhChannelVideoPlayerFragment.class) != null);
        await(() -> hasText(page(news, NewsTabsWenzhengFragment.class).getXRecyclerView(), "公交加开早班车"));

        // Tab 0 is far enough from tab 4 that the pager drops the views of the pages around the
        // enquiry tab.
        news.mvp_news.setCurrentItem(0);   // 推荐: the pages next to 问政 lose their views
        shadowOf(Looper.getMainLooper()).idle();
        news.mvp_news.setCurrentItem(4);   // and back: their views are made again
        shadowOf(Looper.getMainLooper()).idle();
        // page() skips fragments without a view, so this waits for a page with a new view rather
        // than the old one.
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null
                && hasText(page(news, NewsTabsWenzhengFragment.class).getXRecyclerView(), "公交加开早班车"));
        assertTrue(hasText(page(news, NewsTabsWenzhengFragment.class).getXRecyclerView(), "公交加开早班车"));
        assertTrue(page(news, DjhChannelVideoPlayerFragment.class) != null);
    }

    @Test
    public void theEnquiryCardsOfAPageLeftBehindNoLongerFollowTheMap() throws Exception {
        WJHelper.getInstance().updateCidData(0);   // the whole province (two suggestions), whatever an earlier test chose
        NewsFragment<?> news = openChannel(4);
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null);
        RecyclerView before = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        await(() -> hasText(before, "公交加开早班车"));
        // Holds on to the suggestion list of the first enquiry card, which stays in memory after
        // its page loses its view.
        RecyclerView suggestions = before.findViewById(com.pribevan.xsb_news_common.R.id.wenji_jianyan_list);

        news.mvp_news.setCurrentItem(0);   // 推荐: the enquiry page loses its view and its cards
        shadowOf(Looper.getMainLooper()).idle();
        news.mvp_news.setCurrentItem(4);   // and back: new cards
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> page(news, NewsTabsWenzhengFragment.class) != null
                && hasText(page(news, NewsTabsWenzhengFragment.class).getXRecyclerView(), "公交加开早班车"));
        // The list of the page made after coming back; the map tap below goes to this page's card.
        RecyclerView list = page(news, NewsTabsWenzhengFragment.class).getXRecyclerView();
        tap(find(list, BoundaryView.class), 0.25f, 0.25f);   // 江北市: one suggestion
        await(() -> hasText(list, "北湖区") && !hasText(list, "公交加开早班车"));
        // Real time, not looper time, so any reply to a request from the old card has had a second
        // to arrive.
        long later = System.currentTimeMillis() + 1000;   // time for any other card's request to come back
        await(() -> System.currentTimeMillis() > later);
        // The old card still holds the province's two suggestions, so it has not reloaded for the
        // chosen city.
        assertEquals(2, suggestions.getAdapter().getItemCount());   // the card that is gone asked for nothing
    }

    /** The news bottom tab (as CreateHomeTab makes it) with the channel at index shown. */
    private static NewsFragment<?> openChannel(int index) throws InterruptedException {
        // A bare host with no layout of its own; the fragment goes into android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment<?> news = new NewsFragment<>();
        MainTabBean tab = new MainTabBean();
        tab.tabName = "新闻";
        tab.url = "/news/index";
        // Registers the tab with NewsTitleUtils, as the home screen's tab builder does, before the
        // fragment is added.
        NewsTitleUtils.getInstance().put(tab, news);
        // Gives the fragment the bottom tab bar's height, taken from the news module's dimension.
        news.setTitleBottomContent(host.getResources().getDimensionPixelSize(com.pribevan.xsb_news.R.dimen.news_fragment_tab_height));
        // commitNow attaches the fragment at once, so its views exist when the wait below starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        // The tab list and the pager adapter both have to reach 19 before a tab index can be
        // selected.
        await(() -> news.tabs != null && news.tabs.size() == 19 && news.pagerAdapter.getCount() == 19);
        news.mvp_news.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return news;
    }

    /**
     * Returns the first child fragment of the given type that has a view, or null; a page whose
     * view was dropped does not count.
     */
    private static <T extends Fragment> T page(Fragment news, Class<T> type) {
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Turns fractions into pixels, e.g. 0.25 of a 1000 px wide view gives x = 250. A down and an
     * up 10 ms apart at the same spot make a tap.
     */
    private static void tap(View v, float x, float y) {
        float px = v.getWidth() * x, py = v.getHeight() * y;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, px, py, 0));
    }

    /**
     * Polls for up to 20 s. Each round idles the looper's clock 10 ms and sleeps 10 ms of real
     * time for background threads. It returns without failing on timeout, so the assertions after
     * it report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first, checking the view itself first, and returns the first match.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        return findText(v, text) != null;
    }

    /**
     * Matches only text that equals the given string exactly and is shown. A hidden or removed row
     * does not count, which the checks that a suggestion has gone rely on.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
