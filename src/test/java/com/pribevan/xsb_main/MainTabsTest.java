/*
 * Robolectric tests for MainActivity and the pages under its bottom tabs, run against a local
 * BackendServer whose address goes into "xsb.server". openMain reaches the main page through its
 * route from a throwaway Activity. The tests then tap tabs and channels with tap(), find views by
 * their text with findText(), and wait with await(). Other tests cover the version check and its
 * update dialog, the home pop-up, the package download and the local accounts followed on the 地方号
 * channel. tearDown clears the account and session that the application object would otherwise
 * keep into the next test.
 */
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

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.dialog.BootDialogHelper;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.MineSession;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;
import com.tormenix.xsb_richEditText.activities.ForumVideoTabActivity;
import com.tormenix.xsb_richEditText.activities.PublishForumActivity;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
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
        // The account and session live on the application object, so without this the next test
        // would start signed in.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // await returns quietly when it times out, and the assertions that follow report the
        // failure. Each round moves the looper clock 50 ms and sleeps 10 ms of real time, so work
        // from background threads can be posted.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The update dialog on screen; the server's home pop-up may show before or after it. */
    private static XSBDialog shownUpdateDialog() {
        // reduce((a, b) -> b) keeps the last showing XSBDialog in the order the dialogs were
        // shown, so the newest one wins if two are listed; the result is null when none is
        // showing.
        return (XSBDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof XSBDialog && d.isShowing()).reduce((a, b) -> b).orElse(null);
    }

    private MainActivity openMain() throws Exception {
        // A bare Activity serves only as the origin of the route jump, and MainActivity is built
        // from the intent that jump started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.MainActivity);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The tab container is filled only after the home configuration arrives, so openMain waits
        // until it exists.
        await(() -> main.tab_container != null);
        return main;
    }

    @Test
    public void theServersTabsShowAndATapSwitchesThePage() throws Exception {
        MainActivity main = openMain();
        MainTabViewGroup tabs = main.tab_container;
        // The group has eight children, but only the names of the first four are checked here.
        assertEquals(8, tabs.getChildCount());
        String[] names = {"新闻", "服务", "视频", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getChildView(i).getRtv_TabText().getText().toString());
        }
        // the first tab (default_module_index 0) is selected and its page shown
        assertTrue(tabs.getChildView(0).isSelected());
        assertEquals(tabs.getChildView(0).getTag(), main.currentShowFragment);
        // the configuration is kept for the settings page
        assertTrue(SPUtil.get().getString("homeConfigJson").contains("/xsb_mine_Fragment"));

        // SystemClock.sleep advances Robolectric's clock by a second, so the taps are a second
        // apart on the device clock; tap() does the same.
        SystemClock.sleep(1000);
        tabs.getChildView(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertTrue(main.currentShowFragment.isAdded());
        assertTrue(tabs.getChildView(3).isSelected());
        assertFalse(tabs.getChildView(0).isSelected());
        // isShown is true only if the view and all its ancestors are visible, which shows that the
        // Mine page is the one on screen.
        assertTrue(((MineFragment) main.currentShowFragment).getView().isShown());
    }

    @Test
    public void eachKindOfTabAndChannelOfTheSeedShowsItsFirstItem() throws Exception {
        MainActivity main = openMain();
        NewsFragment<?> news = (NewsFragment<?>) main.currentShowFragment;
        View strip = news.getView().findViewById(R.id.vtl_vTab);
        // The channel strip is filled from the server, so the test waits until the 江城天气 label is
        // in it.
        await(() -> findText(strip, "江城天气") != null);
        // Each pair gives a channel label in the strip and a title that has to appear on that
        // channel's page.
        String[][] channels = {{"城市", "社区食堂开门 老人吃饭不再愁"}, {"街道", "社区食堂开门 老人吃饭不再愁"}, {"电视", "江城新闻综合"},
                {"广播", "江城新闻广播"}, {"视频广场", "清晨的江面"}, {"直播", "春季招聘会现场直播"}, {"趣看", "智慧公交站台上线 到站时间实时可查"},
                {"双栏", "城区新增五条夜间公交线路"}, {"地方号", "江边步道全线贯通 市民周末踏青"}, {"24小时", "江边步道全线贯通 市民周末踏青"},
                {"竖视频", "山间云海日出"}, {"影像", "航拍江城夜景"}};
        for (String[] channel : channels) {
            tap(findText(strip, channel[0]));
            // shown(news) is read again on every poll, because the pager may create the page anew
            // after the tap.
            await(() -> findText(shown(news).getView(), channel[1]) != null);
            assertNotNull(channel[0], findText(shown(news).getView(), channel[1]));
        }
        tap(findText(strip, "视频广场"));
        await(() -> findText(shown(news).getView(), "清晨的江面") != null);   // the page is made anew and loads its list again
        assertTrue(shown(news).getView().findViewById(R.id.img_publish).isShown());
        tap(findText(strip, "江城天气"));
        // The web channel loads article 5004 from the local server into its current web view.
        assertEquals(server.url() + "/article/5004", shadowOf(shown(news).getCurrentWebView()).getLastLoadedUrl());

        // Each entry gives a bottom tab index, its label, and a title its page has to show.
        String[][] tabs = {{"4", "社区", "雨后古桥航拍"}, {"6", "家教", "如何倾听孩子的心声"}, {"7", "要闻", "江边步道全线贯通 市民周末踏青"}};
        for (String[] tab : tabs) {
            assertEquals(tab[1], main.tab_container.getChildView(Integer.parseInt(tab[0])).getRtv_TabText().getText().toString());
            tap(main.tab_container.getChildView(Integer.parseInt(tab[0])));
            await(() -> findText(main.currentShowFragment.getView(), tab[2]) != null);
            assertNotNull(tab[1], findText(main.currentShowFragment.getView(), tab[2]));
        }
        // Draining the started intents means the getNextStartedActivity call after the post tap
        // returns that tap's intent, not an earlier one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main page started meanwhile
        }
        assertEquals("发帖", main.tab_container.getChildView(5).getRtv_TabText().getText().toString());
        tap(main.tab_container.getChildView(5));   // the post button: no page, what to post
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishForumActivity.class.getName(), post.getComponent().getClassName());
        // The publish screen is built from that intent and has to offer the 图文 choice.
        assertNotNull(findText(Robolectric.buildActivity(PublishForumActivity.class, post).setup().get().getWindow().getDecorView(), "图文"));
    }

    /** A tap on a bottom tab, or on the channel strip's tab that holds the text (tagged with its index). */
    private static void tap(View view) {
        while (!(view instanceof MainTabView) && !(view.getTag() instanceof Integer)) view = (View) view.getParent();
        SystemClock.sleep(1000);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewsTabFragment shown(NewsFragment<?> news) {
        // The page shown is the adapter's fragment at the pager's current index.
        return news.pagerAdapter.getFragment(news.mvp_news.getCurrentItem());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the string, or
     * null. contentEquals compares against any CharSequence, including styled text.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMineTabsListenTaskGoesToTheNewsTabWithThePlaylist() throws Exception {
        MainActivity main = openMain();
        // the listen dialog opens over the activity on top of the app's stack
        com.pribevan.mvp.utils.AppManager.getAppManager().removeActivity(main);
        com.pribevan.mvp.utils.AppManager.getAppManager().addActivity(main);
        SystemClock.sleep(1000);
        main.tab_container.getChildView(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.currentShowFragment.getView();
        await(() -> com.pribevan.xsb_mine.MineSession.findText(mine, "听新闻") != null);
        ((View) com.pribevan.xsb_mine.MineSession.findText(mine, "听新闻").getParent()).performClick();
        await(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.lorvivan.listen_news.fragment.BroadcastingDialogFragment));
        // The listen task selects tab 0 and shows its page, and the broadcasting dialog is still
        // attached.
        assertTrue(main.tab_container.getChildView(0).isSelected());
        assertFalse(main.tab_container.getChildView(3).isSelected());
        assertEquals(main.tab_container.getChildView(0).getTag(), main.currentShowFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.lorvivan.listen_news.fragment.BroadcastingDialogFragment));

        // 看视频 goes to the video tab
        SystemClock.sleep(1000);
        main.tab_container.getChildView(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) com.pribevan.xsb_mine.MineSession.findText(main.currentShowFragment.getView(), "看视频").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 看视频 selects tab 2, whose page is the circle's video pager.
        assertTrue(main.tab_container.getChildView(2).isSelected());
        assertTrue(main.currentShowFragment instanceof CommunityVideoViewPagerFragment);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndLaterClosesTheDialog() throws Exception {
        MainActivity main = openMain();
        // the server's version (110) is newer than the installed one (100): the update dialog follows
        await(() -> shownUpdateDialog() != null);
        XSBDialog dialog = shownUpdateDialog();
        assertNotNull(dialog.findViewById(R.id.update_remark));
        assertEquals("暂不升级", dialog.getLeftView().getText().toString());
        assertEquals("立即升级", dialog.getRightView().getText().toString());
        // The left button, 暂不升级, closes only the dialog, and the main page stays open.
        dialog.getLeftView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Dialog) dialog).isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theVideoTabShowsTheCirclesVideosAndAGuestsLikeAsksForLogin() throws Exception {
        MainActivity main = openMain();
        SystemClock.sleep(1000);
        main.tab_container.getChildView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityVideoViewPagerFragment videos = (CommunityVideoViewPagerFragment) main.currentShowFragment;
        ViewPager2 pager = videos.getView().findViewById(R.id.vp_videos);
        // Both videos have to be in the adapter and the first page laid out. The page views are
        // rows of the ViewPager2's inner RecyclerView, which is its child 0.
        await(() -> pager.getAdapter().getItemCount() == 2 && ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0) != null);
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
        await(() -> shownUpdateDialog() != null);
        shownUpdateDialog().dismiss();
        // reset forgets the earlier dialogs, so shownUpdateDialog sees only dialogs shown after
        // this point.
        ShadowDialog.reset();

        // A plain View is added to fl_content and reported through onPopUpShown, which puts a
        // start pop-up on screen.
        View popUp = new View(main);
        ((ViewGroup) main.findViewById(R.id.fl_content)).addView(popUp);
        BootDialogHelper.onPopUpShown(popUp, main);
        CheckVersionResponse.VersionBean newer = new CheckVersionResponse.VersionBean();
        newer.version = "2.0";
        newer.version_code = 200;
        // version_code 200 is above the installed 100, so an update would be offered.
        BootDialogHelper.getInstance().onVersionChecked(newer, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While the pop-up view is attached, no update dialog shows within the second.
        assertNull(shownUpdateDialog());

        ((ViewGroup) main.findViewById(R.id.fl_content)).removeView(popUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shownUpdateDialog());
    }

    @Test
    public void theCirclesVideoTabOpensOnItsOwnWithABackButton() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The same route-from-origin steps as openMain, here for the circle's standalone video
        // tab.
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
        // One tab with the title-tabs path. The second entry of header_nav_config holds the
        // channels 推荐 and 科技, which become the two pages.
        HomeConfigResponse config = JSON.parseObject("{\"config_json\": [{\"tabName\": \"要闻\", \"url\": \""
                + RuntimeEnvironment.getApplication().getString(R.string.path_newsTitleTab) + "\", \"textColor\": \"#222222\","
                + " \"header_nav_config\": [[], [{\"id\": 123, \"textColor\": \"#222222\", \"tabs\": ["
                + "{\"title\": \"推荐\", \"url\": \"/news_channelPath?code=tuijian&id=1\"},"
                + "{\"title\": \"科技\", \"url\": \"/news_channelPath?code=keji&id=4\"}]}], []]}]}", HomeConfigResponse.class);
        // createTabGroup sets each tab view's tag to its page fragment, which is read back here.
        MainTabViewGroup tabs = CreateHomeTab.createTabGroup(config);
        NewsTitleTabFragment page = (NewsTitleTabFragment) tabs.getChildView(0).getTag();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With commitNow the fragment's view exists as soon as the call returns, so the pager can
        // be read right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewPager pager = page.getView().findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("科技", pager.getAdapter().getPageTitle(1));
        ViewPagerTabLayout strip = page.getView().findViewById(R.id.mvpTitleTab);
        assertEquals(2, strip.getContentLayout().getChildCount());
    }

    @Test
    public void theTitleTabsSecondChannelListsItsOwnNews() throws Exception {
        MainActivity main = openMain();
        tap(main.tab_container.getChildView(7));   // 要闻
        NewsTitleTabFragment titleTabs = (NewsTitleTabFragment) main.currentShowFragment;
        await(() -> findText(titleTabs.getView(), "科技") != null);
        tap(findText(titleTabs.getView().findViewById(R.id.mvpTitleTab), "科技"));
        NewsTabFragment[] keji = new NewsTabFragment[1];
        // Each poll looks for the child NewsTabFragment named 科技 and also requires one of its news
        // titles to be visible.
        await(() -> (keji[0] = (NewsTabFragment) titleTabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsTabFragment && "科技".equals(((NewsTabFragment) f).getTab().name)).findFirst().orElse(null)) != null
                && findText(keji[0].getView(), "国产折叠屏手机销量翻番") != null);
        // 科技's list: its second-level channels, the first (数码) showing its news
        assertNotNull(findText(keji[0].getView(), "数码"));
        assertNotNull(findText(keji[0].getView(), "国产折叠屏手机销量翻番"));
    }

    /** The news page's 地方号 channel, its 关注 tab. */
    private static NewsFragment<?> openLocalAccountsFollowed(MainActivity main) throws InterruptedException {
        NewsFragment<?> news = (NewsFragment<?>) main.currentShowFragment;
        View strip = news.getView().findViewById(R.id.vtl_vTab);
        await(() -> findText(strip, "地方号") != null);
        tap(findText(strip, "地方号"));
        await(() -> findText(shown(news).getView(), "关注") != null);
        findText(shown(news).getView(), "关注").performClick();
        return news;
    }

    @Test
    public void aNewReaderFollowsAllTheRecommendedLocalAccountsAtOnce() throws Exception {
        // A new reader signs up through the server: first a code is requested, then the login uses
        // the code the server reports through smsCodeFor.
        MineSession.post(server, "/zbtxz/sms/send", "phone_number=13900000006", null);
        JSONObject data = JSON.parseObject(MineSession.post(server, "/zbtxz/login/sms",
                "phone_number=13900000006&code=" + server.smsCodeFor("13900000006"), null)).getJSONObject("data");   // a new reader: follows none
        // The session and account are set on the application object, which tearDown clears.
        XSBCoreApplication.getInstance().setSessionId(data.getObject("session", Session.class));
        XSBCoreApplication.getInstance().setAccount(data.getObject("account", Account.class));
        MainActivity main = openMain();
        NewsFragment<?> news = openLocalAccountsFollowed(main);
        await(() -> shown(news).getView().findViewById(R.id.rcv_recommend) != null);
        shown(news).getView().findViewById(R.id.tv_attention).performClick();   // 一键关注, all three selected
        await(() -> shown(news).getView().findViewById(R.id.rtv_localNumberName) != null);
        RecyclerView list = shown(news).getView().findViewById(R.id.xrv_news_tab);   // the 关注 list: the followed accounts' cards
        // Only beans with a place_number are account cards; their names are compared in list
        // order.
        assertEquals(List.of("江畔晨读", "城南小记", "山里人家"), ((NewsBeanListAdapter) list.getAdapter())
                .getData().stream().filter(b -> b.place_number != null).map(b -> b.place_number.name).collect(Collectors.toList()));
    }

    @Test
    public void aLocalAccountFollowedOnTheLocalAccountChannelOpensItsPageWithItsOwnArticles() throws Exception {
        com.tormenix.xsb_richEditText.ForumScreens.signIn(server.url(), "13800000001", "pass1001");   // follows 城南小记
        MainActivity main = openMain();
        NewsFragment<?> news = openLocalAccountsFollowed(main);
        await(() -> shown(news).getView().findViewById(R.id.rtv_localNumberName) != null);
        TextView account = shown(news).getView().findViewById(R.id.rtv_localNumberName);
        // Four levels up from the name label is the card that holds the account and its articles.
        View card = (View) account.getParent().getParent().getParent().getParent();   // the followed account over its articles
        assertEquals("城南小记", account.getText().toString());
        assertNotNull(findText(card, "航拍江城夜景"));

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main page started meanwhile
        }
        ((View) account.getParent().getParent()).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity.class.getName(), page.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity.class, page).setup().get();
        await(() -> detail.findViewById(R.id.tv_name) != null && "城南小记".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        assertEquals("城南小记", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.tv_attention)).getText().toString());
        await(() -> findText(detail.getWindow().getDecorView(), "老街改造完成 百年骑楼换新颜") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "老街改造完成 百年骑楼换新颜"));
        assertNull(findText(detail.getWindow().getDecorView(), "江边步道全线贯通 市民周末踏青"));   // 江畔晨读's, the newest of all
    }

    @Test
    public void aLocalAccountSubTabLeftBeforeItsListCameDoesNotShowItsListUnderTheOther() throws Exception {
        com.tormenix.xsb_richEditText.ForumScreens.signIn(server.url(), "13800000001", "pass1001");   // follows 城南小记
        MainActivity main = openMain();
        NewsFragment<?> news = openLocalAccountsFollowed(main);
        // The real-time sleep lets the network answer arrive while the main looper is not idled,
        // so the answer's posted work waits in the queue.
        Thread.sleep(1000);   // 关注's answer is in, not yet shown
        findText(shown(news).getView(), "精选").performClick();   // back to 精选 before it shows
        NewsBeanListAdapter adapter = (NewsBeanListAdapter) ((RecyclerView) shown(news).getView().findViewById(R.id.xrv_news_tab)).getAdapter();
        // Tasks are run one at a time, and after each one 精选's list is checked for
        // followed-account items.
        do {   // what the main thread has queued, 关注's answer among it
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(adapter.getData().stream().noneMatch(b -> b.place_number != null));   // no followed account under 精选
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void upgradingDownloadsTheServersPackageWithProgressAndHandsItToTheInstaller() throws Exception {
        // the file provider keeps its roots across runs of the app in one process; this run has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        MainActivity main = openMain();
        // the server's home pop-up shows at start too, before or after the update dialog
        await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null && shownUpdateDialog() != null);
        XSBDialog update = shownUpdateDialog();
        update.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        XSBDialog mobile = shownUpdateDialog();
        if (mobile != null && mobile != update) {   // not on Wi-Fi: the download is confirmed
            mobile.getRightView().performClick();
        }
        // the system's download service: fetches the package from the backend into the destination
        android.app.DownloadManager manager = (android.app.DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        android.app.DownloadManager.Request request = null;
        // Request ids in the shadow download manager are tried from 0 to 99 until one holds the
        // enqueued request.
        for (long id = 0; request == null && id < 100; id++) {
            request = shadowOf(manager).getRequest(id);
        }
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest download = shadowOf(request);
        assertEquals(server.url() + "/app/xsb-1.1.0.apk", download.getUri().toString());
        byte[] apk;
        // The test fetches the package itself and writes it to the request's destination, doing
        // the system service's part.
        try (java.io.InputStream in = new java.net.URL(download.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        java.io.File file = new java.io.File(download.getDestination().getPath());
        java.nio.file.Files.write(file.toPath(), apk);
        download.setTotalSize(apk.length);
        // With a total size set and PENDING status, the page's progress row shows the queue text.
        download.setStatus(android.app.DownloadManager.STATUS_PENDING);
        await(() -> main.llDownloadProgress != null && "正在下载队列中，请稍等…".contentEquals(main.tvMainDownText.getText()));
        assertTrue(main.llDownloadProgress.isShown());

        // Once all bytes are marked read with SUCCESSFUL status, the page starts the installer
        // with the package's MIME type.
        download.setBytesSoFar(apk.length);
        download.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        await(() -> "下载成功…".contentEquals(main.tvMainDownText.getText()));
        assertEquals("下载成功…", main.tvMainDownText.getText().toString());
        // bytesSoFar equals the total size, so the progress text reads 100%.
        assertEquals("100%", ((TextView) main.llDownloadProgress.findViewById(R.id.tvDownProgress)).getText().toString());
    }

    @Test
    public void noUpdateIsOfferedWhenTheServersVersionIsNotNewer() throws Exception {
        MainActivity main = openMain();
        await(() -> shownUpdateDialog() != null);
        shownUpdateDialog().dismiss();
        ShadowDialog.reset();
        CheckVersionResponse.VersionBean same = new CheckVersionResponse.VersionBean();
        same.version = "1.0.0";
        same.version_code = 100;
        // version_code 100 equals the installed version, so checkData shows no update dialog.
        main.presenter.checkData(same);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shownUpdateDialog());
    }

    @Test
    public void theServersHomePopUpShowsOverTheTabsAndATapOpensItsArticle() throws Exception {
        MainActivity main = openMain();
        androidx.fragment.app.DialogFragment[] popUp = new androidx.fragment.app.DialogFragment[1];
        // The home pop-up is a DialogFragment tagged "dialog", and the test waits until it has a
        // view.
        await(() -> (popUp[0] = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && popUp[0].getView() != null);
        android.widget.ImageView picture = popUp[0].getView().findViewById(R.id.iv_ad_image);
        assertTrue(picture.isShown());
        assertNotNull(picture.getDrawable());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main page started meanwhile
        }
        // Intents started earlier were drained, so the next one is the article route opened by
        // tapping the pop-up.
        popUp[0].getView().findViewById(R.id.ll_ad_content).performClick();
        assertEquals("xsb://app/news/detail?id=5001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAdPlatformsClientGoesToTheServerSettingWhichAnswersNoAd() throws Exception {
        // The ad client is set up with a fresh HttpConfig. requestAds sends "{}", and the server's
        // answer body is an empty JSON array.
        com.ads.adscore.network.HttpLoader.INSTANCE.init(false, new com.ads.adscore.config.HttpConfig());
        assertEquals("[]", com.ads.adscore.network.MainHost.INSTANCE.getHttpService().requestAds("{}").execute().body().string());
    }
}
