/*
 * Checks the media tab's four entries against the local server: the newspaper with its editions,
 * pages and an article, TV and radio live channels, and the campus media accounts. openEntry
 * starts the main screen, moves its pager to the media tab, waits for MediaFragment to have a
 * view, clicks the entry at a given position and returns the activity that click started. playing
 * reads the stream URI a screen's VideoView was given, and row reads one TextView of a list row.
 * tearDown destroys every started activity and stops the server.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.ui.SimpleWebActivity;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.media.R;
import com.pellavia.www.company.young.media.ui.MediaFmActivity;
import com.pellavia.www.company.young.media.ui.MediaFragment;
import com.pellavia.www.company.young.media.ui.MediaListActivity;
import com.pellavia.www.company.young.media.ui.MediaTvActivity;
import com.pellavia.www.company.young.media.ui.PaperActivity;
import com.pellavia.www.company.young.media.ui.PaperDetailsActivity;
import com.pellavia.www.company.young.media.ui.PaperMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young media tab's entries: the newspaper, TV and radio live, the campus media accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungMediaTest {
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

    /** Taps the media tab's entry at [position] and opens the screen it starts. */
    static <T extends Activity> T openEntry(int position, Class<T> screen) throws InterruptedException {
        // Each call starts a new main screen, so the TV test's second call opens the radio from a
        // fresh main screen, not from the TV screen.
        MainActivity main = startToMain();
        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(2, false);
        // The one-slot array lets the lambda hand back the MediaFragment it found once its view
        // exists.
        Fragment[] media = new Fragment[1];
        await(() -> (media[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaFragment && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView matrix = media[0].requireView().findViewById(R.id.d);
        // The tests use position 0 for the newspaper, 1 for TV, 2 for radio and 3 for the campus
        // list.
        await(() -> matrix.findViewHolderForAdapterPosition(position) != null);
        matrix.findViewHolderForAdapterPosition(position).itemView.performClick();
        return openNext(screen);
    }

    /**
     * Only direct children of video_player are scanned. The URI of the first VideoView is
     * returned, or null if there is none; a VideoView nested deeper is not found.
     */
    static String playing(Activity live) {
        ViewGroup player = live.findViewById(R.id.video_player);
        for (int i = 0; i < player.getChildCount(); i++) {
            View v = player.getChildAt(i);
            if (v instanceof VideoView) return shadowOf((VideoView) v).getVideoURIString();
        }
        return null;
    }

    /**
     * Throws NullPointerException if the row at position has no holder yet, so callers await that
     * holder first.
     */
    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theNewspaperListsItsEditionsAndPagesAndOpensAnArticle() throws Exception {
        PaperActivity paper = openEntry(0, PaperActivity.class);
        PaperMainFragment[] main = new PaperMainFragment[1];
        // The newspaper's main fragment sits in the R.id.fragment container, and both the fragment
        // and its view are awaited.
        await(() -> (main[0] = (PaperMainFragment) paper.getSupportFragmentManager().findFragmentById(R.id.fragment)) != null && main[0].getView() != null);
        RecyclerView editions = main[0].requireView().findViewById(R.id.edition_recycler_view);
        RecyclerView pages = main[0].requireView().findViewById(R.id.recycler_view);
        // The first edition must have exactly two pages, and the second row must be laid out
        // before it is read.
        await(() -> pages.getAdapter().getItemCount() == 2 && pages.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2026-06-20", row(editions, 0, R.id.title_tv));
        assertEquals("第02版：城事", row(pages, 1, R.id.title_tv));

        // Each page row holds its own nested list of articles; the first article of the first page
        // is opened.
        RecyclerView articles = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        PaperDetailsActivity article = openNext(PaperDetailsActivity.class);
        WebView body = (WebView) ((ViewGroup) article.findViewById(R.id.container)).getChildAt(0);
        await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        // The body HTML must contain the article headline, while the toolbar shows the page name
        // 第01版：要闻.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("江城新区规划公布"));
        assertEquals("第01版：要闻", ((TextView) article.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());

        // Choosing the second edition reloads the page list, which must shrink to a single page.
        editions.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> pages.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tvAndRadioPlayTheServersChannels() throws Exception {
        MediaTvActivity tv = openEntry(1, MediaTvActivity.class);
        RecyclerView channels = tv.findViewById(R.id.recycler_view);
        await(() -> channels.findViewHolderForAdapterPosition(1) != null);
        // The first channel plays as soon as the screen opens, before any tap, and its URI is the
        // server url plus /live/tv1.m3u8.
        assertEquals(server.url() + "/live/tv1.m3u8", playing(tv));
        // Tapping the second channel must change both the title and the stream.
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("江城都市频道", ((TextView) tv.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(server.url() + "/live/tv2.m3u8", playing(tv));

        MediaFmActivity fm = openEntry(2, MediaFmActivity.class);
        // The radio title fills in after the server replies, so it is awaited before the stream is
        // checked.
        await(() -> "交通广播 FM98.8".equals(((TextView) fm.findViewById(R.id.title_tv)).getText().toString()));
        assertEquals(server.url() + "/live/fm1.m3u8", playing(fm));
    }

    @Test
    public void theCampusMediaListOpensAnAccountsPage() throws Exception {
        MediaListActivity list = openEntry(3, MediaListActivity.class);
        RecyclerView accounts = list.findViewById(R.id.recycler_view);
        await(() -> accounts.findViewHolderForAdapterPosition(1) != null);
        assertEquals("江城师范学院", row(accounts, 1, R.id.c));
        // The first account opens a SimpleWebActivity whose url field points at the server's
        // campus41 page.
        accounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        SimpleWebActivity page = openNext(SimpleWebActivity.class);
        assertEquals(server.url() + "/young/page/campus41", page.url);
    }
}
