/*
 * Drives the settings screens (About, the licence and member-centre web pages, care mode and the
 * double-homepage position) against a local BackendServer and checks the resulting pages' HTML.
 * Before every test, setUp starts the server, sets xsb.server and stores HOME_CONFIG under
 * homeConfigJson, which both the settings screen and homepage() read. Each screen is built from
 * the intent the previous screen started, and open() first checks that the intent targets the
 * expected class. The page helper fetches a loaded URL over HTTP, so the tests can check that the
 * server really serves it.
 */
package com.pribevan.xsb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.DoubleHomeSettingActivity;
import com.pribevan.xsb.settings.activity.OldManUseWebViewActivity;
import com.pribevan.xsb.settings.activity.SettingActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.mainHelper.CreateHomeTab;
import com.pribevan.xsb_news.fragment.DoubleHomepageFragment;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The settings' screens: About (version, licence), care mode's web page, the double homepage's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SettingsScreensTest {
    /**
     * One home tab whose new_top_nav list has two entries: homepage() expects exactly two pager
     * pages, and pick() expects row 1's subtitle to be the second entry's desc, 区县新闻.
     */
    private static final String HOME_CONFIG = "{\"config_json\":[{\"title_name\":\"新闻\",\"url\":\"/news_fragment_route\",\"header_nav_config\":[[],[{\"id\":1001}],[]],"
            + "\"new_top_nav\":{\"show\":1,\"color\":\"#222222\",\"list\":["
            + "{\"title\":\"市区\",\"desc\":\"江城新闻\",\"url\":\"/news_fragment_route\"},"
            + "{\"title\":\"东湖区\",\"desc\":\"区县新闻\",\"url\":\"/news_channelPath?code=keji&id=4\"}]}}]}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // This is stored before any screen is built, because the settings screen reads the home
        // configuration when it is created.
        SPUtil.get().put("homeConfigJson", HOME_CONFIG);
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Asserting the target class first makes a wrong route fail with both class names, instead of
     * building a different screen from the intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static SettingActivity settings() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        return open(SettingActivity.class, JumpUtils.queryIntent(app, app.getString(R.string.settings_path)));
    }

    /**
     * This reads the whole response as UTF-8, so the Chinese headings in the server's HTML can be
     * matched as plain strings.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        AboutUsActivity about = open(AboutUsActivity.class, JumpUtils.queryIntent(settings(), "/settings/about_us"));
        // This expects the version name shown with the 版本 prefix; any change to the build's
        // version name changes this string.
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.mAppVersionText)).getText().toString());
    }

    @Test
    public void theLicenceAndTheMemberCentreAreTheWebHostsPagesFromTheServer() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class, JumpUtils.queryIntent(settings(), "/settings/about_us"));
        ((ViewGroup) about.findViewById(R.id.mSettingView)).getChildAt(3).performClick();
        // Child 3 of mSettingView is taken to be the licence row; the intent it starts is expected
        // to open the shared BaseWebActivity.
        BaseWebActivity licence = open(BaseWebActivity.class, shadowOf(about).getNextStartedActivity());
        // bwv_news_tab is the web view BaseWebActivity loads into, and the shadow reports the last
        // URL handed to it.
        String url = shadowOf(licence.bwv_news_tab).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/webFunction/licence?"));
        assertTrue(page(url).contains("<h1>相关许可证</h1>"));

        // The member centre is opened by its route from the About screen, and it lands on the same
        // web host as the licence.
        JumpUtils.activityJump(about, "/member/center");
        BaseWebActivity member = open(BaseWebActivity.class, shadowOf(about).getNextStartedActivity());
        url = shadowOf(member.bwv_news_tab).getLastLoadedUrl();
        // This prefix pins tenantId=1 and gaze_control=023 as the first query parameters, in that
        // order.
        assertTrue(url, url.startsWith(server.url() + "/user-center?tenantId=1&gaze_control=023"));
        assertTrue(page(url).contains("<h1>会员中心</h1>"));
    }

    @Test
    public void careModesPageAtTheCodesHostLoadsFromTheServer() throws Exception {
        SettingActivity settings = settings();
        ((ViewGroup) settings.findViewById(R.id.settings_view1)).getChildAt(5).performClick();
        OldManUseWebViewActivity care = open(OldManUseWebViewActivity.class, shadowOf(settings).getNextStartedActivity());
        String url = shadowOf((android.webkit.WebView) care.findViewById(R.id.webView)).getLastLoadedUrl();
        // An exact match here, unlike the suffix check in the care-mode test, because the server's
        // URL is known in this class.
        assertEquals(server.url() + "/webDist/care/index.html?tenantId=1&old=1", url);
        assertTrue(page(url).contains("<h1>关怀模式</h1>"));
    }

    @Test
    public void theHomePositionChosenInSettingsShowsOnTheDoubleHomepage() throws Exception {
        SettingActivity settings = settings();
        ((ViewGroup) settings.findViewById(R.id.settings_view3)).getChildAt(0).performClick();
        pick(open(DoubleHomeSettingActivity.class, shadowOf(settings).getNextStartedActivity()), 1);
        // Position 1 was picked, so a homepage built afterwards from the same stored configuration
        // must open on its second page.
        assertEquals(1, pager(homepage()).getCurrentItem());
        // The picked position is cleared afterwards, so homepages built later in the same store do
        // not start on page 1.
        SPUtil.get().put(DoubleHomepageFragment.HOME_TAB_KEY, null);
    }

    /** Taps a choice of the screen's selection dialog; the screen closes with it. */
    private static void pick(DoubleHomeSettingActivity screen, int position) {
        // Idling first runs the pending fragment transaction, so the dialog can be found by its
        // "double_home" tag.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("double_home");
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        // A RecyclerView creates no child rows until it is measured and laid out; 1000 by 1000
        // leaves room for both rows, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 shows the second new_top_nav entry's desc, which ties the row order to the order
        // of HOME_CONFIG's list.
        assertEquals("区县新闻", ((TextView) list.getChildAt(1).findViewById(R.id.tv_subtitle)).getText().toString());
        list.getChildAt(position).performClick();
        // The click's work is posted to the main looper, so it has to be idled before the screen
        // can be seen finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The home tab the main page builds from the kept configuration: the double homepage, shown. */
    private static DoubleHomepageFragment homepage() {
        // This parses the same JSON that setUp stored, so the tab is built from exactly the
        // configuration the settings screen used.
        HomeConfigResponse config = JSON.parseObject(SPUtil.get().getString("homeConfigJson"), HomeConfigResponse.class);
        // The fragment is carried as the tag of the tab group's first child view.
        DoubleHomepageFragment home = (DoubleHomepageFragment) CreateHomeTab.createTabGroup(config).getChildView(0).getTag();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView() is not null when pager() is called
        // next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Two pages, one for each new_top_nav entry in HOME_CONFIG.
        assertEquals(2, pager(home).getAdapter().getCount());
        return home;
    }

    private static ViewPager pager(DoubleHomepageFragment home) {
        return home.getView().findViewById(R.id.vp_content);
    }
}
