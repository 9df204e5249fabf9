package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A channel's list page, as the tab factory makes it for a channel route: it shows the server's articles and pages on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsTabFragmentTest {
    private static final String FIRST = "江边步道全线贯通 市民周末踏青";
    private static final String SECOND = "老街改造完成 百年骑楼换新颜";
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

    /** The page of the seeded channel 推荐 (id 1), with the tab the factory builds for /news_channelPath?code=tuijian&id=1. */
    private NewsTabFragment openChannel() {
        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        tab.code = "tuijian";
        tab.nav_parameter = "1";
        tab.name = "推荐";
        tab.nav_type = "channel";
        tab.enabled = true;
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(NewsTab.class.getSimpleName(), tab);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void selectedChannelShowsTheServersArticles() throws Exception {
        NewsTabFragment fragment = openChannel();
        fragment.loadData(LoadType.LOAD);   // what the pager listener does when the channel is selected
        View list = fragment.getXRecyclerView();
        waitFor(() -> hasText(list, FIRST) && hasText(list, SECOND));
        assertTrue(hasText(list, FIRST));
        assertTrue(hasText(list, SECOND));
    }

    @Test
    public void loadMoreGoesOnAfterTheLastArticle() throws Exception {
        NewsTabFragment fragment = openChannel();
        fragment.mRequest.size = 1;
        fragment.loadData(LoadType.LOAD);
        View list = fragment.getXRecyclerView();
        waitFor(() -> hasText(list, FIRST));
        assertTrue(hasText(list, FIRST));
        assertFalse(hasText(list, SECOND));

        fragment.loadMore();   // the list's end was reached
        waitFor(() -> hasText(list, SECOND));
        assertTrue(hasText(list, SECOND));
        assertTrue(hasText(list, FIRST));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
