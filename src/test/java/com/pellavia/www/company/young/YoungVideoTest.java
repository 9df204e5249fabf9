/*
 * Opens the video tab of the young variant's main screen and checks its columns and their videos
 * against a local BackendServer. It uses the same per-test server, property, utility and bus
 * set-up as YoungStartTest, and the same tear-down. videoTab switches the main pager to the tab
 * and waits until its VideoFragment has a view. column then waits among that fragment's child
 * fragments for the VideoListFragment of one channel id. Both rely on YoungStartTest.await, which
 * fails the test if the fragment never shows up.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.VideoFragment;
import com.pellavia.www.company.young.news.ui.view.VideoListFragment;
import com.pellavia.www.company.young.news.ui.view.VideoPageFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young variant's video tab: the video model's columns, each a list of the server's videos one to a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungVideoTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Opens the video tab of the main screen and gives its page once it is on screen. */
    static VideoFragment videoTab(MainActivity main) throws InterruptedException {
        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(1, false);
        VideoFragment[] tab = new VideoFragment[1];
        // The lambda stores what it finds in the array, so the fragment found in the last round is
        // the one returned.
        await(() -> (tab[0] = (VideoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return tab[0];
    }

    /**
     * Gives the tab's VideoListFragment for channelId once it has a view. It searches the tab's
     * child fragment manager, not the activity's, and reads the channel id from each candidate's
     * column field.
     */
    static VideoListFragment column(VideoFragment tab, int channelId) throws InterruptedException {
        VideoListFragment[] list = new VideoListFragment[1];
        await(() -> (list[0] = (VideoListFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoListFragment && f.getView() != null && ((VideoListFragment) f).column.getChannelId() == channelId)
                .findFirst().orElse(null)) != null);
        return list[0];
    }

    @Test
    public void theVideoTabShowsItsColumnsAndTheFirstColumnsNewestVideo() throws Exception {
        VideoFragment tab = videoTab(startToMain());
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) tab.requireView().findViewById(R.id.magic_indicator)).getNavigator();
        // The two column titles come from the video model on the server, so the check waits for
        // both of them.
        await(() -> tabs.getAdapter().getCount() == 2);
        assertEquals("推荐", ((TextView) tabs.getPagerTitleView(0)).getText().toString());

        // Channel 21 is the first column; its list must hold two videos before the resumed page is
        // looked up.
        VideoListFragment list = column(tab, 21);
        await(() -> list.getMAdapter().getItemCount() == 2);
        Fragment[] first = new Fragment[1];
        // Of the list's page fragments only the resumed one is the current page, so its title is
        // the video that the column shows first.
        await(() -> (first[0] = list.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoPageFragment && f.getView() != null && f.isResumed()).findFirst().orElse(null)) != null);
        assertEquals("江城夜景延时摄影", ((TextView) first[0].requireView().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aColumnWithoutVideosShowsTheEmptyState() throws Exception {
        VideoFragment tab = videoTab(startToMain());
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) tab.requireView().findViewById(R.id.magic_indicator)).getNavigator();
        await(() -> tabs.getAdapter().getCount() == 2);
        ((View) tabs.getPagerTitleView(1)).performClick();
        // The tap on the second title moves the tab to its second column, channel 22, whose list
        // is then found with column.
        MultiStateView state = column(tab, 22).requireView().findViewById(R.id.multi_state_view);
        await(() -> state.getViewState() == 2);
    }
}
