/*
 * Builds the news bottom tab in a bare Robolectric activity against a local BackendServer, whose
 * address is set in xsb.server before the fragment starts. open() registers the tab config and
 * strip height, commits the fragment and idles once. The tests then poll with await while channels
 * and pages load. One test checks the channel strip, the first page's articles and switching pages
 * by tapping a tab. The other hands a reversed channel list to onEditFragmentDismiss and checks
 * that the shown channel follows its new position.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The news bottom tab: the server's channels as tabs over their pages, the first channel's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsFragmentTest {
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
    public void showsTheServersChannelsAndTheFirstChannelsArticles() throws Exception {
        NewsFragment<?> news = open();
        View strip = news.getView().findViewById(R.id.vtl_vTab);
        await(() -> hasText(strip, "科技"));
        // The first four channels in the server's order must all be in the strip.
        for (String channel : new String[]{"推荐", "本地", "视频", "科技"}) {
            assertTrue(channel, hasText(strip, channel));
        }
        // findText in this file does not require views to be shown, so the search covers every
        // page the pager has created.
        await(() -> hasText(news.mvp_news, "江边步道全线贯通 市民周末踏青"));
        assertTrue(hasText(news.mvp_news, "老街改造完成 百年骑楼换新颜"));

        // SystemClock.sleep moves Robolectric's clock one second on before the strip is tapped.
        SystemClock.sleep(1000);
        View tab = findText(strip, "视频");
        while (!(tab.getTag() instanceof Integer)) tab = (View) tab.getParent();   // the tab, tagged with its index
        tab.performClick();
        await(() -> hasText(news.mvp_news, "航拍江城夜景"));
        // 视频 is the third channel, so the pager must end on index 2.
        assertEquals(2, news.mvp_news.getCurrentItem());
        assertTrue(hasText(news.mvp_news, "航拍江城夜景"));
    }

    @Test
    public void aReorderedChannelListKeepsTheShownChannel() throws Exception {
        NewsFragment<?> news = open();
        await(() -> news.tabs.size() == 19 && news.pagerAdapter.getCount() == 19);
        // Index 1 is 本地.
        news.mvp_news.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<NewsTab> edited = new ArrayList<>(news.tabs);
        Collections.reverse(edited);
        // Reversing 19 channels moves index 1 to 19 - 1 - 1 = 17, so the pager must follow 本地
        // there. The old last channel, 江城天气, becomes the first.
        news.onEditFragmentDismiss(edited, new ArrayList<>(), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("本地", news.tabs.get(news.mvp_news.getCurrentItem()).name);
        assertEquals(17, news.mvp_news.getCurrentItem());
        assertEquals("江城天气", news.tabs.get(0).name);
    }

    /** As CreateHomeTab makes the news bottom tab: the fragment, its configuration, the strip's height. */
    private static NewsFragment<?> open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment<?> news = new NewsFragment<>();
        MainTabBean tab = new MainTabBean();
        tab.tabName = "新闻";
        tab.url = "/news/index";
        NewsTitleUtils.getInstance().put(tab, news);
        news.setTitleBottomContent(host.getResources().getDimensionPixelSize(R.dimen.news_fragment_tab_height));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return news;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Polls for up to 20 seconds without failing on timeout; the assertions after each
            // call report a miss.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean hasText(View v, String text) {
        return findText(v, text) != null;
    }

    private static View findText(View v, String text) {
        // Any TextView in the tree counts, even one that is not shown, as on a page off screen.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
