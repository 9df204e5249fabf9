/*
 * Starts the young variant the way a user would, from LoadingActivity through the consent dialog
 * to MainActivity, against a local BackendServer, and checks the screens built from the server's
 * answers. Every test begins with a fresh server whose address goes into the xsb.server property.
 * Every test ends by destroying the activities recorded in started, then clearing the property and
 * stopping the server. The static helpers clearBus, await and startToMain, together with started,
 * are shared by the other young tests, which repeat the same setUp and tearDown. Most checks go
 * through await because the screens fill in only after the main looper has run.
 */
package com.pellavia.www.company.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.utils.PushEntity;
import com.pellavia.www.company.young.comm.view.LoadingActivity;
import com.pellavia.www.company.young.receiver.PushMessageReceiver;
import cn.jpush.android.service.JPushMessageReceiver;
import com.therouter.TheRouter;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.media.ui.MediaAdapter;
import com.pellavia.www.company.young.media.ui.MediaFragment;
import com.pellavia.www.company.young.mine.ui.MineFragmentNew;
import com.pellavia.www.company.young.news.ui.view.NewsFragment;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
import com.pellavia.www.company.young.news.ui.view.VideoListActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The young variant from its start screen: consent, start-up, the main screen with the server's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungStartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // blankj's utils and TheRouter keep the application they first saw; a process has one, a test run has one per test
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        // Cleared before any screen starts, so the screens of this test are not handed sticky
        // values from another test.
        clearBus();
    }

    /** Screens a test opened, closed after it (the app's activity stack outlives a test). */
    static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Empties LiveEventBus, whose sticky values (a model's columns with an earlier test's server address) outlive a test. */
    static void clearBus() throws Exception {
        // Reaches the private map field named bus on the LiveEventBusCore singleton by reflection;
        // clearing the map drops every channel together with its sticky value. If the library has
        // no field of that name, getDeclaredField throws NoSuchFieldException and setUp fails.
        java.lang.reflect.Field bus = com.jeremyliao.liveeventbus.core.LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(com.jeremyliao.liveeventbus.core.LiveEventBusCore.get())).clear();
    }

    /** Runs the main looper with real time between, until the condition holds (at most ~10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested once before any waiting, so a condition that already holds
        // returns without idling the looper. Otherwise each of at most 1500 rounds sleeps 20 ms of
        // real time, then advances the main looper's clock by 100 ms and runs what is due, so
        // delayed posts also fire. That is at most 30 s of sleep in all.
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 1500 && !reached; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            reached = done.getAsBoolean();
        }
        // Fails the test when the rounds run out and the condition is still false.
        assertTrue("condition not reached", reached);
    }

    /** Starts LoadingActivity, agrees to the terms when asked, and opens the MainActivity it starts. */
    static MainActivity startToMain() throws InterruptedException {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // A one-element array, because the lambda can capture only effectively final locals but
        // must hand the intent out.
        Intent[] next = new Intent[1];
        await(() -> {
            // The consent dialog may appear after some rounds, or not at all, so each round taps
            // the agree view only if the latest dialog is showing and has one.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.first_agree_tv);
                if (agree != null) agree.performClick();
            }
            // getNextStartedActivity removes the intent it returns, so the intent is kept here
            // rather than read again after the wait.
            next[0] = shadowOf(loading.get()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is built from the very intent LoadingActivity started, so its extras arrive
        // as the app passed them.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        // Main is listed before loading, so tearDown destroys the main screen first.
        started.add(main);
        started.add(loading);
        return main.get();
    }

    @Test
    public void startsFromLoadingThroughConsentToTheMainScreenWithTheServersTabs() throws Exception {
        MainActivity main = startToMain();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        CommonNavigator navigator = (CommonNavigator) ((MagicIndicator) main.findViewById(R.id.magic_indicator)).getNavigator();
        assertNotNull(navigator.getPagerTitleView(3));
        assertEquals("我的", ((TextView) navigator.getPagerTitleView(3)).getText().toString());
        assertEquals("新闻", ((TextView) navigator.getPagerTitleView(0)).getText().toString());
    }

    @Test
    public void theNewsTabShowsTheColumnsOfItsModelFromTheServer() throws Exception {
        MainActivity main = startToMain();
        Fragment[] news = new Fragment[1];
        // Searches the fragment manager each round, assigning inside the lambda, until a
        // NewsFragment exists and has created its view; requireView would throw before that.
        await(() -> (news[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment && f.getView() != null).findFirst().orElse(null)) != null);
        MagicIndicator columns = news[0].requireView().findViewById(R.id.magic_indicator);
        // Waits until the indicator holds a CommonNavigator whose adapter counts all five columns
        // of the news model.
        await(() -> columns.getNavigator() instanceof CommonNavigator
                && ((CommonNavigator) columns.getNavigator()).getAdapter().getCount() == 5);
        CommonNavigator navigator = (CommonNavigator) columns.getNavigator();
        assertEquals("要闻", ((TextView) navigator.getPagerTitleView(0)).getText().toString());
        assertEquals("城市", ((TextView) navigator.getPagerTitleView(2)).getText().toString());
    }

    @Test
    public void theMediaTabShowsTheServersMediaMatrix() throws Exception {
        MainActivity main = startToMain();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // After the jump to page 2 without smooth scrolling, the media fragment is looked up each
        // round, as for the news tab, through an array that the lambda fills.
        Fragment[] media = new Fragment[1];
        await(() -> (media[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaFragment && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView matrix = media[0].requireView().findViewById(com.pellavia.www.company.young.media.R.id.d);
        await(() -> matrix.getAdapter().getItemCount() == 4);
        assertEquals("江城电视", ((MediaAdapter) matrix.getAdapter()).getItem(1).getName());
    }

    @Test
    public void theMineTabAsksToSignInChecksTheCacheAndReopensTheStartPicture() throws Exception {
        MainActivity main = startToMain();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        Fragment[] mine = new Fragment[1];
        await(() -> (mine[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentNew && f.getView() != null).findFirst().orElse(null)) != null);
        View page = mine[0].requireView();
        assertEquals("点击登录", ((TextView) page.findViewById(com.pellavia.www.company.young.mine.R.id.nickname_tv)).getText().toString());

        page.findViewById(com.pellavia.www.company.young.mine.R.id.delete_cache).performClick();
        // The toast is checked right after the click with no looper run, so the cache check and
        // its message must happen within the click.
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());

        page.findViewById(com.pellavia.www.company.young.mine.R.id.spalsh).performClick();
        Intent[] opened = new Intent[1];
        // The intent is read from the application's shadow. It then builds a second
        // LoadingActivity, whose isBack flag must be set and whose join_tv must be visible.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class, opened[0]).setup().get();
        assertTrue(again.isBack);
        assertEquals(View.VISIBLE, again.findViewById(R.id.join_tv).getVisibility());
    }

    @Test
    public void theVideoListRouteCarriesItsArgumentsAndCommentingWaitsForSignIn() throws Exception {
        MainActivity main = startToMain();
        // Navigates the route with INDEX 2 and BOOLEAN true; the VideoListActivity built from the
        // started intent must expose them as initIndex and isCache.
        TheRouter.build("/news/video/listAct").withInt("INDEX", 2).withBoolean("BOOLEAN", true).navigation(main);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, opened[0]).setup().get();
        assertEquals(2, videos.initIndex);
        assertTrue(videos.isCache);
        assertEquals(View.VISIBLE, videos.findViewById(com.pellavia.comm.R.id.toolbar_menu_image).getVisibility());
        // With nobody signed in, tapping send and running the main looper must not show a new
        // dialog: the latest dialog stays the same object as before.
        Dialog before = ShadowDialog.getLatestDialog();
        videos.findViewById(com.pellavia.www.company.young.news.R.id.m_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void anOpenedPushStartsTheAppThroughLoadingWithThePushedContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extra is the push payload as JSON; PushMessageReceiver must turn it into a start of
        // LoadingActivity that carries a PushEntity under DATA.
        Intent opened = new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA, "{\"type\":1,\"id\":3001,\"title\":\"夜市开张\"}");
        new PushMessageReceiver().onReceive(app, opened);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());
        PushEntity push = start.getParcelableExtra("DATA");
        assertEquals(Integer.valueOf(3001), push.getId());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, start).setup();
        // the main screen, and the pushed news over it once the router has its routes
        java.util.List<String> screens = new java.util.ArrayList<>();
        await(() -> {
            // Each round drains every intent LoadingActivity has started since the last round,
            // because getNextStartedActivity gives one at a time and removes it. It keeps their
            // class names until the pushed news screen is among them; the main screen must have
            // been started as well.
            for (Intent i; (i = shadowOf(loading.get()).getNextStartedActivity()) != null; ) screens.add(i.getComponent().getClassName());
            return screens.contains(NewsDetailsActivity.class.getName());
        });
        assertTrue(screens.contains(MainActivity.class.getName()));
    }
}
