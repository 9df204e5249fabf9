package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.dialog.BootDialogHelper;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.alibaba.fastjson.JSON;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;
import com.tormenix.xsb_richEditText.activities.ForumVideoTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The main page as the splash opens it (route main_activity_path): the server's home configuration
 * gives the bottom tabs, a tap switches the page; the server's newer version is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, true);
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private MainActivity openMain() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.MainActivity);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> main.tab_container != null);
        return main;
    }

    @Test
    public void theServersTabsShowAndATapSwitchesThePage() throws Exception {
        MainActivity main = openMain();
        MainTabViewGroup tabs = main.tab_container;
        assertEquals(4, tabs.getChildCount());
        String[] names = {"新闻", "视频", "服务", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getChildView(i).getRtv_TabText().getText().toString());
        }
        // the first tab (default_module_index 0) is selected and its page shown
        assertTrue(tabs.getChildView(0).isSelected());
        assertEquals(tabs.getChildView(0).getTag(), main.currentShowFragment);
        // the configuration is kept for the settings page
        assertTrue(SPUtil.get().getString("homeConfigJson").contains("/xsb_mine_Fragment"));

        SystemClock.sleep(1000);
        tabs.getChildView(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertTrue(main.currentShowFragment.isAdded());
        assertTrue(tabs.getChildView(3).isSelected());
        assertFalse(tabs.getChildView(0).isSelected());
        assertTrue(((MineFragment) main.currentShowFragment).getView().isShown());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndLaterClosesTheDialog() throws Exception {
        MainActivity main = openMain();
        // the server's version 1 is newer than the installed one: the update dialog follows
        await(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog && ShadowDialog.getLatestDialog().isShowing());
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.update_remark));
        assertEquals("暂不升级", dialog.getLeftView().getText().toString());
        assertEquals("立即升级", dialog.getRightView().getText().toString());
        dialog.getLeftView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Dialog) dialog).isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theVideoTabShowsTheCirclesVideosAndAGuestsLikeAsksForLogin() throws Exception {
        MainActivity main = openMain();
        SystemClock.sleep(1000);
        main.tab_container.getChildView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityVideoViewPagerFragment videos = (CommunityVideoViewPagerFragment) main.currentShowFragment;
        ViewPager2 pager = videos.getView().findViewById(R.id.vp_videos);
        await(() -> pager.getAdapter().getItemCount() == 2);
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals("清晨的江面", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("9", ((TextView) page.findViewById(R.id.tv_like)).getText().toString());

        page.findViewById(R.id.tv_like).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("xsb://app" + main.getString(R.string.loginregister_login_path), login.getDataString());
    }

    @Test
    public void theUpdateDialogWaitsWhileAStartPopUpIsOnScreen() throws Exception {
        MainActivity main = openMain();
        await(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        View popUp = new View(main);
        ((ViewGroup) main.findViewById(R.id.fl_content)).addView(popUp);
        BootDialogHelper.o(popUp, main);
        CheckVersionResponse.VersionBean newer = new CheckVersionResponse.VersionBean();
        newer.version = "2.0";
        newer.version_code = 2;
        BootDialogHelper.getInstance().onVersionChecked(newer, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        ((ViewGroup) main.findViewById(R.id.fl_content)).removeView(popUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof XSBDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCirclesVideoTabOpensOnItsOwnWithABackButton() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.are_router_video_forum_Tab_home);
        ForumVideoTabActivity tab = Robolectric.buildActivity(ForumVideoTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = tab.findViewById(R.id.vp_videos);
        await(() -> pager.getAdapter().getItemCount() == 2);
        View back = tab.findViewById(R.id.iv_back);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(tab.isFinishing());
    }

    @Test
    public void aTitleTabsTabShowsAPageForEachTabOfItsTitleBar() throws Exception {
        HomeConfigResponse config = JSON.parseObject("{\"config_json\": [{\"tabName\": \"要闻\", \"url\": \""
                + RuntimeEnvironment.getApplication().getString(R.string.path_newsTitleTab) + "\", \"textColor\": \"#222222\","
                + " \"header_nav_config\": [[], [{\"id\": 123, \"textColor\": \"#222222\", \"tabs\": ["
                + "{\"title\": \"推荐\", \"url\": \"/news_channelPath?code=tuijian&id=1\"},"
                + "{\"title\": \"科技\", \"url\": \"/news_channelPath?code=keji&id=4\"}]}], []]}]}", HomeConfigResponse.class);
        MainTabViewGroup tabs = CreateHomeTab.createTabGroup(config);
        NewsTitleTabFragment page = (NewsTitleTabFragment) tabs.getChildView(0).getTag();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewPager pager = page.getView().findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("科技", pager.getAdapter().getPageTitle(1));
        ViewPagerTabLayout strip = page.getView().findViewById(R.id.mvpTitleTab);
        assertEquals(2, strip.getContentLayout().getChildCount());
    }

    @Test
    public void aCirclesVideoLinkOpensTheVideoPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, "/news_CommunityVideoActivity?forumId=1");
        CommunityVideoActivity videos = Robolectric.buildActivity(CommunityVideoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = videos.findViewById(R.id.vp_videos);
        await(() -> pager.getAdapter().getItemCount() == 2);
        assertTrue(videos.findViewById(R.id.iv_right).isShown());
    }
}
