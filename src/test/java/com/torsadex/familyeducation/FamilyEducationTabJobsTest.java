/*
 * Drives the family-education tab end to end against a local BackendServer: joining a class from
 * the class-sections header, completing the profile from the main page's tab, and pausing the
 * course video when the network turns to mobile data. Each test starts its own server and logs in
 * through its HTTP API, so every screen acts as the same signed-in user. Screens are chained by
 * taking the intent each one started and building the next activity from it with open. The await
 * helper advances the main looper's clock in small steps until the rows and answers appear.
 */
package com.torsadex.familyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.torsadex.familyeducation.activity.FamilyEducationClassActivity;
import com.torsadex.familyeducation.activity.FamilyEducationClassDetailActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCompleteDataActivity;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.fragment.FamilyEducationFragment;
import com.torsadex.familyeducation.receiver.NetChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The family-education tab of the main page: the class list, completing the profile, the player on a network change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, qualifiers = "w360dp-h1600dp")
public class FamilyEducationTabJobsTest {
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The app finds the server through the xsb.server system property, so it must be set
        // before any screen is built.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // The login goes over plain HTTP as a form post. The session id and account from its JSON
        // data object are then stored on the application singleton, so later requests carry that
        // user's session.
        String answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/login/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=13800000001&password=pass1001")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        JSONObject data = JSON.parseObject(answer).getJSONObject("data");
        Session session = new Session();
        session.id = data.getJSONObject("session").getString("id");
        XSBCoreApplication.getInstance().setSessionId(session);
        XSBCoreApplication.getInstance().setAccount(data.getJSONObject("account").toJavaObject(Account.class));
    }

    @After
    public void tearDown() {
        // The property is cleared so that a later test does not reach a server that has already
        // stopped.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theClassSectionsHeaderListsItsClassesAndOneIsJoinedFromThere() throws Exception {
        FamilyEducationTest.TabHost host = tab();
        ((RecyclerView) host.findViewById(R.id.xrl_content)).getChildAt(1).findViewById(R.id.ll_title).performClick();
        FamilyEducationClassActivity classes = open(FamilyEducationClassActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = classes.findViewById(R.id.xrv_content);
        // The class list is filled from the server, so the test waits for its single row before
        // reading its title.
        await(() -> list.getChildCount() == 1);
        assertEquals("青春期情绪管理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        FamilyEducationClassDetailActivity room = open(FamilyEducationClassDetailActivity.class, shadowOf(classes).getNextStartedActivity());
        TextView join = room.findViewById(R.id.tv_joinClass);
        // The join button's text comes from the server's answer, so the test waits for the
        // not-joined state before tapping it.
        await(() -> "加入班级".contentEquals(join.getText()));
        join.performClick();
        // The text changes only after the join request returns, which shows the server accepted
        // it.
        await(() -> "已加入".contentEquals(join.getText()));
        assertEquals("已加入", join.getText().toString());
    }

    /**
     * This test needs the full XSBApplication rather than the core one, because it builds
     * MainActivity itself.
     */
    @Test
    @Config(application = XSBApplication.class)
    public void completingTheProfileIsKeptOnTheServerAndTheStudyTabStopsAsking() throws Exception {
        // the main page's family-education tab (route /FamilyEducationStudyActivity)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The main page is reached through its route from a blank activity, and MainActivity is
        // then built from the intent that jump started.
        JumpUtils.activityJump(from, R.string.MainActivity);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> host.tab_container != null);
        // Robolectric's SystemClock.sleep moves the emulated clock forward a second without
        // blocking, before the tab is tapped.
        SystemClock.sleep(1000);
        MainTabView tab = host.tab_container.getChildView(6);   // the seed's 家教 tab
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's tag is the fragment it shows, so after the click it must be the host's current
        // fragment.
        assertEquals(tab.getTag(), host.currentShowFragment);
        await(() -> ((Fragment) tab.getTag()).getView() != null
                && ((RecyclerView) ((Fragment) tab.getTag()).getView().findViewById(R.id.xrl_content)).getChildCount() == 2);
        RecyclerView sections = ((Fragment) tab.getTag()).getView().findViewById(R.id.xrl_content);
        // The complete-data button sits in the second section and starts the form for a result.
        sections.getChildAt(1).findViewById(R.id.tv_completeData).performClick();
        ShadowActivity.IntentForResult complete = shadowOf(host).getNextStartedActivityForResult();
        // The form must be started with request code 10, because the host's result handling is
        // reached through that code.
        assertEquals(10, complete.requestCode);
        FamilyEducationCompleteDataActivity form = open(FamilyEducationCompleteDataActivity.class, complete.intent);
        ((TextView) form.findViewById(R.id.et_name)).setText("王芳");
        // The toast is read straight after the click because a form with a missing field shows it
        // without waiting for any request.
        form.findViewById(R.id.tv_save).performClick(); // the grade is missing: nothing is sent
        assertEquals("请填写完整资料", toast());
        ((TextView) form.findViewById(R.id.et_grade)).setText("初二");
        form.findViewById(R.id.tv_save).performClick();
        // Only a complete form is sent, and the activity finishes once the save succeeds.
        await(form::isFinishing);
        assertTrue(form.isFinishing());

        // Robolectric does not pass results between separately built activities, so the form's
        // result code and intent are handed to the host by hand.
        shadowOf(host).receiveResult(complete.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // After the result, the second section is rebuilt without the complete-data button, which
        // shows the host reloads once the form reports success.
        await(() -> sections.getChildCount() == 2 && sections.getChildAt(1).findViewById(R.id.tv_completeData) == null);
        assertNull(sections.getChildAt(1).findViewById(R.id.tv_completeData));
        // A new form opened through the route must show the saved grade loaded from the server,
        // which proves the data was stored there and not only in the first form.
        FamilyEducationCompleteDataActivity again = open(FamilyEducationCompleteDataActivity.class,
                JumpUtils.queryIntent(host, XSBCoreApplication.getInstance().getString(R.string.FamilyEducationCompleteDataActivity)));
        TextView grade = again.findViewById(R.id.et_grade);
        await(() -> grade.getText().length() > 0);
        assertEquals("初二", grade.getText().toString());
    }

    @Test
    public void onMobileDataTheCourseVideoPausesWithTheReceiversToast() throws Exception {
        FamilyEducationTest.TabHost host = tab();
        // The first section's grid holds the courses, and its first cell opens a course detail
        // screen.
        RecyclerView courses = ((RecyclerView) host.findViewById(R.id.xrl_content)).getChildAt(0).findViewById(R.id.rlv_grid);
        courses.getChildAt(0).performClick();
        FamilyEducationCourseDetailActivity course = open(FamilyEducationCourseDetailActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = course.findViewById(R.id.xrv_content);
        await(() -> list.getAdapter().getItemCount() == 7); // header, teachers, 林晓, lessons, chapter, video lesson, text lesson
        // findViewHolderForAdapterPosition only returns rows that are laid out, so the list is
        // scrolled and the looper idled before the video lesson row at position 5 is tapped.
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        VideoPlayerView video = course.findViewById(R.id.vpv_video);
        await(() -> video.getPlayer() != null);
        // Tapping a video lesson creates the player and starts playback.
        assertTrue(video.getPlayer().getPlayWhenReady());

        ConnectivityManager cm = (ConnectivityManager) course.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // delivered as Android does, to the screen that registered (Robolectric would hand over its base context)
        for (ShadowApplication.Wrapper w : shadowOf(course.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetChangeReceiver && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                w.broadcastReceiver.onReceive(course, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the one sent on registering
                // The second call is the one that acts, because the receiver ignores the first
                // event it gets after registering.
                w.broadcastReceiver.onReceive(course, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to mobile data must both show this notice and stop playback.
        assertEquals("切换至流量", toast());
        assertFalse(video.getPlayer().getPlayWhenReady());
    }

    /**
     * Reads the text of the newest toast from its custom view, which must have an rtv_showText
     * view. It fails with an exception if no toast has been shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pribevan.view.R.id.rtv_showText)).getText().toString();
    }

    /** The main page's family-education tab with its study sections listed. */
    private static FamilyEducationTest.TabHost tab() throws InterruptedException {
        // The family-education fragment is added to a bare host activity and committed at once, so
        // its views exist when the wait starts.
        FamilyEducationTest.TabHost host = Robolectric.buildActivity(FamilyEducationTest.TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FamilyEducationFragment()).commitNow();
        // The tab is ready once both study sections are laid out as rows.
        await(() -> host.findViewById(R.id.xrl_content) != null && ((RecyclerView) host.findViewById(R.id.xrl_content)).getChildCount() == 2);
        return host;
    }

    /**
     * Fails when a route resolved to no screen, or to a different screen than expected, and
     * otherwise builds the activity through create, start and resume.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        assertNotNull("no screen takes the route", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at ten seconds of wall time. It never fails by itself, so when the
        // condition never holds, the assertions that follow report it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));   // with the clock running, so the lists lay out their rows
            // The short real sleep gives work on other threads time to finish between looper
            // steps.
            Thread.sleep(10);
        }
        // A last idle runs anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
