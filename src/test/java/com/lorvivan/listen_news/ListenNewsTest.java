/*
 * Drives the listen-news flow against a local BackendServer. Each test opens the playlist dialog
 * from a mine-page row and waits for the article list, then binds a ListenNewsServices instance
 * built by the test and taps an article. It then inspects Robolectric's TextToSpeech shadow. The
 * server URL is published as the xsb.server property for the run. Teardown closes the activity,
 * drops it from AppManager, stops the service and its timer, and shuts the server, because those
 * shared instances outlive a single test. readerAfterTap needs a row laid out by articles first.
 */
package com.lorvivan.listen_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.listen_news.fragment.BroadcastingDialogFragment;
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager;
import com.lorvivan.listen_news.service.ListenNewsServices;
import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.fragment.mineViewHolder.MineConfigAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Listen to news from the mine page's "听新闻" task: the playlist dialog lists the default listen
 * channel's articles from the server; tapping one has the service read it aloud, then the next one
 * (Robolectric's TextToSpeech finishes each text at once); with the stop timer on "播完当前" the
 * reading stops after the current article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ListenNewsTest {
    private BackendServer server;
    /**
     * Set by openDialogFromMinePage and used by stop, so every test must call that method before
     * it ends.
     */
    private org.robolectric.android.controller.ActivityController<AppCompatActivity> controller;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        AppManager.getAppManager().removeActivity(controller.get());
        // The service manager and its stop timer are shared instances; stopping both keeps reading
        // or timing from running on into the next test.
        ListenNewsServiceManager.Companion.getInstance().stopService();
        ListenNewsServiceManager.Companion.getInstance().cancelTiming();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Lets the app's time run (its delayed posts) until done, at most 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 5 s limit is real time, and a timeout returns silently, so the caller's assertions
        // report the failure. Each round sleeps 5 ms so work on other threads, such as server
        // replies, can advance. It then moves the main looper's clock 20 ms so the app's delayed
        // posts run.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * An exact 1080×1920 measure and layout makes a RecyclerView create and place its rows; before
     * that they are not children to search.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; returns the
     * first match in child order, or null.
     */
    private static View childWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = childWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private AppCompatActivity openDialogFromMinePage() throws Exception {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity page = controller.get();
        // AppManager follows the activities through the first test's Application only (one per process in the app)
        if (AppManager.getAppManager().currentActivity() != page) AppManager.getAppManager().addActivity(page);
        RecyclerView mine = new RecyclerView(page);
        mine.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(page));
        page.setContentView(mine);
        // The adapter gets a single NewsBean of list type 81; the test expects its row to carry
        // the listen label.
        MineConfigAdapter adapter = new MineConfigAdapter();
        NewsBean mall = new NewsBean();
        mall.list_type = 81;
        adapter.setData(Collections.singletonList(mall), page);
        mine.setAdapter(adapter);
        // The rows must be laid out before childWithText can find the label among them.
        layout(mine);
        layout(mine);
        View listen = childWithText(mine, "听新闻");
        ((View) listen.getParent()).performClick();
        // Waits until a BroadcastingDialogFragment has been added and has created its view.
        waitFor(() -> dialog(page) != null && dialog(page).getView() != null);
        return page;
    }

    /**
     * The first fragment of the dialog's type, or null while it is not shown.
     */
    private static Fragment dialog(AppCompatActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof BroadcastingDialogFragment) return f;
        }
        return null;
    }

    /**
     * Requires the dialog to be shown. Waits until its list has an adapter with at least one
     * article from the server, then lays the list out so the rows exist as children.
     */
    private static RecyclerView articles(AppCompatActivity page) throws Exception {
        Fragment dialog = dialog(page);
        waitFor(() -> {
            if (dialog.getView() == null) return false;
            RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        layout(list);
        return list;
    }

    private static ShadowTextToSpeech readerAfterTap(View row) throws Exception {
        // The service is built and created directly, and its binder is registered with the
        // application shadow for that component. Registering before the tap means a bindService
        // started by the click connects to this instance.
        ListenNewsServices service = Robolectric.buildService(ListenNewsServices.class).create().get();
        shadowOf(XSBCoreApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(XSBCoreApplication.getInstance(), ListenNewsServices.class), service.onBind(null));
        row.performClick();
        // The tap is expected to have created this TextToSpeech, the last one made.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test reports the engine's initialisation itself, with SUCCESS, then waits for the
        // first text to be spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> tts.getLastSpokenText() != null);
        return tts;
    }

    @Test
    public void aChannelsArticlesAreReadInOrder() throws Exception {
        AppCompatActivity page = openDialogFromMinePage();
        RecyclerView list = articles(page);
        // The server's default listen channel gives two articles, the first with this title.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("本地高校发布新型储能电池", first.getText().toString());

        ShadowTextToSpeech tts = readerAfterTap(list.getChildAt(0));
        // Both articles are read, in list order; each spoken text begins with the article's title.
        waitFor(() -> tts.getSpokenTextList().size() == 2);
        assertTrue(tts.getSpokenTextList().get(0).startsWith("本地高校发布新型储能电池。研究团队"));
        assertTrue(tts.getSpokenTextList().get(1).startsWith("智慧公交站台上线"));
    }

    @Test
    public void aListReadToItsEndShowsPlay() throws Exception {
        AppCompatActivity page = openDialogFromMinePage();
        RecyclerView list = articles(page);
        TextView play = dialog(page).getView().findViewById(R.id.playBtn);
        ShadowTextToSpeech tts = readerAfterTap(list.getChildAt(0));
        // Waits for both texts and for the play button's label to return to "播放" once the list has
        // run out.
        waitFor(() -> tts.getSpokenTextList().size() == 2 && "播放".contentEquals(play.getText()));
        assertEquals(2, tts.getSpokenTextList().size());
        assertFalse(ListenNewsServiceManager.Companion.getInstance().isPlaying());
        assertEquals("播放", play.getText().toString());
    }

    @Test
    public void playCurrentStopsAfterTheArticle() throws Exception {
        AppCompatActivity page = openDialogFromMinePage();
        RecyclerView list = articles(page);
        // The ds button opens the stop-timer dialog under the tag "listendialog". Its playcurrent
        // option sets ds's label to "播完当前", which is awaited before the tap so the mode is in
        // force.
        dialog(page).getView().findViewById(R.id.ds).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("listendialog") != null
                && page.getSupportFragmentManager().findFragmentByTag("listendialog").getView() != null);
        page.getSupportFragmentManager().findFragmentByTag("listendialog").getView().findViewById(R.id.playcurrent).performClick();
        waitFor(() -> "播完当前".equals(((TextView) dialog(page).getView().findViewById(R.id.ds)).getText().toString()));

        ShadowTextToSpeech tts = readerAfterTap(list.getChildAt(0));
        waitFor(() -> !ListenNewsServiceManager.Companion.getInstance().isPlaying());
        // Exactly one article is read; on failure the message lists what was spoken.
        assertEquals(tts.getSpokenTextList().toString(), 1, tts.getSpokenTextList().size());
        assertFalse(ListenNewsServiceManager.Companion.getInstance().isPlaying());
    }
}
