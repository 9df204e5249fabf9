/*
 * Runs the app inside Robolectric against one local BackendServer shared by the whole class, and
 * checks that values fetched at start decide what the screens show. These values are tags on the
 * application object and a cached tenant list, and they choose the login screens and the main
 * page's content. Every wait goes through await, which advances the main looper until a condition
 * holds. Every screen change goes through open, which builds whatever activity the last captured
 * Intent names. The roaming test chains the helpers roaming, pickList, pick, confirm and
 * mainAgain: from the main page to settings, to the roaming screen and its list, to the
 * confirmation dialog, and then to the rebuilt main page.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.settings.activity.DoubleHomeSettingActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginOneClickLoginActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.selrovel.passport.util.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The app's switches and tenant list, which the start asks the server for, choose what the screens show;
 * 区县漫游 switches the app to another tenant of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSwitchesTest {
    /**
     * One instance serves both tests: it is started before the first test and stopped after the
     * last, so anything it records, such as lastTenantId, is shared by them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server's url is set as the xsb.server system property for the whole class;
        // stopBackend clears the property before stopping the server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Polls done until it is true or ten seconds of real time pass. Each round idles the main
     * looper for 50 ms of virtual time and sleeps 10 ms of real time, so that both posted
     * main-thread work and background threads can move on. On timeout it returns quietly, and the
     * assertion after the call reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Builds the activity class named by the intent's component, passes it the intent and runs it
     * to the resumed state with setup(). The intent must name an explicit component; if it does
     * not, getComponent() returns null and this line throws.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void theServersSwitchesChooseTheOneClickLoginAndShowPasswordLogin() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Waits until the application holds a password_login value; the wakeup and broadcast-time
        // switches checked next are read only after that.
        await(() -> app.getTag(R.id.password_login, false) != null);
        assertEquals(true, app.getTag(R.id.wakeup_switch, false));
        assertEquals(300, app.getTag(R.id.listen_broadcast_task_time, false));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.loginregister_bridge_path);
        // The bridge activity starts its next screen later, not during setup. Its started intent
        // is therefore polled for, and the one-element array lets the lambda hand that intent out.
        Activity bridge = open(shadowOf(from).getNextStartedActivity());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(bridge).getNextStartedActivity()) != null);
        Activity oneClick = open(next[0]);
        assertEquals(LoginOneClickLoginActivity.class, oneClick.getClass());

        // the carrier's number check is unavailable here: the other logins follow (past the taps' guards)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The debouncing listener's enabled flag is a static field. Forcing it to true lets the
        // tap below register even if an earlier click left it disabled.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // ClickTracker's static lastClick is set to 0, so the previous click looks long past and
        // this tap is not dropped.
        java.lang.reflect.Field last = com.pribevan.xsb.loginregister.utils.ClickTracker.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        oneClick.findViewById(R.id.tv_loginOther).performClick();
        await(() -> (next[0] = shadowOf(oneClick).getNextStartedActivity()) != null);
        Activity login = open(next[0]);
        assertEquals(LoginMainActivity.class, login.getClass());
        // The password login entry is visible on the login page, as the server's password_login
        // switch has it.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_password_login).getVisibility());
    }

    @Test
    public void aTenantPickedInRoamingAndConfirmedRemakesTheMainPageWithItsNewsAndItsReturnWindowGoesBack() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Waits until the tenant list is cached under tenant_list_cache; only then can tenant 2 be
        // looked up, which gives site 102.
        await(() -> !SharedPreferencesUtil.getInstance().getString("tenant_list_cache").isEmpty());
        assertEquals("102", AppBaseConfigUtils.Companion.getInstance().getTenantSiteId("2"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.main_activity_path);
        MainActivity main = (MainActivity) open(shadowOf(from).getNextStartedActivity());
        // tab_container stays null until the main page has built its bottom tabs, so the tests
        // wait on it.
        await(() -> main.tab_container != null);

        // the districts by name, the current one marked; cancelled, the tenant stays
        DoubleHomeSettingActivity roaming = roaming(main);
        RecyclerView rows = pickList(roaming);
        // Row 0 is the tenant in use, 江城, marked 当前; row 1, 东湖区, is the tenant picked below.
        assertEquals("江城", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("东湖区", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Tapping a row does not switch at once; it shows a confirmation naming the district.
        Dialog check = pick(rows, 1);
        assertTrue(((TextView) check.findViewById(R.id.lad_message_tv)).getText().toString().startsWith("是否切换到【东湖区】"));
        // The negative button still finishes the roaming screen, but it starts nothing and leaves
        // the tenant id at 1.
        check.findViewById(R.id.negative_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(roaming.isFinishing());
        assertNull(shadowOf(roaming).getNextStartedActivity());
        assertEquals("1", app.getTENANT_ID());

        // confirmed: the main page is made again with the district's tabs and news, and the 返回 window
        MainActivity donghu = confirm(roaming(main), 1);
        // After confirming, the application's tenant id is 2, and the floating window is on the
        // rebuilt page.
        assertEquals("2", app.getTENANT_ID());
        assertTrue(donghu.findViewById(R.id.mssfl_background_cl).isShown());
        // The second tenant's configuration gives 2 bottom tabs, against 8 for the first tenant.
        assertEquals(2, donghu.tab_container.getChildCount());
        assertTrue(SPUtil.get().getString("homeConfigJson2").contains("东湖新闻"));
        NewsFragment<?> news = (NewsFragment<?>) donghu.currentShowFragment;
        // Waits until the news page's channel strip shows 民生 and its first channel page has both a
        // view and the district's headline.
        await(() -> MineSession.findText(news.getView(), "民生") != null && news.pagerAdapter.getFragment(0).getView() != null
                && MineSession.findText(news.pagerAdapter.getFragment(0).getView(), "东湖绿道春季开放 赏樱游客络绎不绝") != null);
        assertNotNull(MineSession.findText(news.pagerAdapter.getFragment(0).getView(), "东湖绿道春季开放 赏樱游客络绎不绝"));
        // The server saw tenant id 2 on the last request it received.
        assertEquals("2", server.lastTenantId());

        // the window folds itself after 3 s; unfolded, its 返回 goes back to the first tenant's tabs and
        // channels at once, and the window is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The window folded itself during the 4 s above, so it is unfolded first; one more second
        // lets the unfolding finish before 返回 is checked.
        donghu.findViewById(R.id.mssfl_unfold_riv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(donghu.findViewById(R.id.mssfl_return_tv).isShown());
        donghu.findViewById(R.id.mssfl_return_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 返回 rebuilds the main page once more through a new task, read by mainAgain like the first
        // rebuild.
        MainActivity jiangcheng = mainAgain();
        assertEquals("1", app.getTENANT_ID());
        assertNull(donghu.findViewById(R.id.mssfl_return_tv));
        assertNull(jiangcheng.findViewById(R.id.mssfl_return_tv));
        // Back on the first tenant, the page has 8 tabs again, and its first page shows the 推荐
        // channel.
        assertEquals(8, jiangcheng.tab_container.getChildCount());
        await(() -> MineSession.findText(jiangcheng.currentShowFragment.getView(), "推荐") != null);
        assertNotNull(MineSession.findText(jiangcheng.currentShowFragment.getView(), "推荐"));
        assertEquals("1", server.lastTenantId());
        SPUtil.get().put("homeConfigJson2", null);
    }

    /** 我的 → 设置 → 区县漫游 from the main page. */
    private static DoubleHomeSettingActivity roaming(MainActivity main) throws Exception {
        // Clicks each tab labelled 我的. The one-second sleep moves the clock past the taps' guards,
        // so a tap that soon follows an earlier one still registers.
        for (int i = 0; i < main.tab_container.getChildCount(); i++) {
            if ("我的".contentEquals(main.tab_container.getChildView(i).getRtv_TabText().getText())) {
                SystemClock.sleep(1000);
                main.tab_container.getChildView(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent the main page started so far, so that the settings tap's intent is
        // the next one read.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main page started meanwhile
        }
        Activity settings = open(MineSession.tapCell(main, "设置"));
        // The settings rows live in settings_view1, an id from another module's R class; the row
        // holding 区县漫游 is searched for among them.
        ViewGroup rows = settings.findViewById(com.pellavia.www.company.young.R.id.settings_view1);
        View roaming = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (MineSession.findText(rows.getChildAt(i), "区县漫游") != null) roaming = rows.getChildAt(i);
        }
        // roaming stays null, and this line throws, if no row holds 区县漫游.
        roaming.performClick();
        return (DoubleHomeSettingActivity) open(shadowOf(settings).getNextStartedActivity());
    }

    /** The rows of the roaming screen's selection dialog, laid out. */
    private static RecyclerView pickList(DoubleHomeSettingActivity roaming) {
        shadowOf(Looper.getMainLooper()).idle();
        // The roaming screen shows its tenant list as a DialogFragment tagged double_home.
        DialogFragment dialog = (DialogFragment) roaming.getSupportFragmentManager().findFragmentByTag("double_home");
        RecyclerView rows = dialog.requireView().findViewById(R.id.rv_list);
        // Views are not laid out without being asked here. Measuring with unspecified specs and
        // laying out in a 1000 by 1000 box makes the RecyclerView bind its rows, so getChildAt can
        // find them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows;
    }

    /** Taps the row; the switch's confirmation shows (among the main page's dialogs). */
    private static Dialog pick(RecyclerView rows, int position) {
        rows.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Among all dialogs shown, the confirmation is the one still showing that has
        // lad_message_tv; get() throws if there is none.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.lad_message_tv) != null).findFirst().get();
    }

    /** Picks the tenant at position and confirms: the main page made again, its tabs shown. */
    private static MainActivity confirm(DoubleHomeSettingActivity roaming, int position) throws Exception {
        pick(pickList(roaming), position).findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming also finishes the roaming screen before the main page is rebuilt.
        assertTrue(roaming.isFinishing());
        return mainAgain();
    }

    /** The main page that the switch made again, in a new task, its tabs shown. */
    private static MainActivity mainAgain() throws Exception {
        // The rebuild is started from the application, so its intent is read from the
        // application's shadow. Its flags must be exactly NEW_TASK together with CLEAR_TASK, with
        // no other bits set.
        Intent again = shadowOf(XSBCoreApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, again.getFlags());
        MainActivity main = (MainActivity) open(again);
        await(() -> main.tab_container != null);
        return main;
    }
}
