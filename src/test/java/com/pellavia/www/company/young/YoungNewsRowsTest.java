/*
 * Drives the young main screen to the news tab's campus column and checks three kinds of row in
 * its list against a backend started for each test. The rows are a media grid whose entries open
 * an article, a row of sub-column chips that changes the list's selected sub column, and a big
 * video row that opens the video list. Each test starts from startToMain and reaches its row
 * through campusRow, which selects the column page and scrolls the row into view. Every activity a
 * test builds must be added to YoungStartTest.started, so that tearDown destroys it before the
 * server stops.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.adapter.NewsListAdapter;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
import com.pellavia.www.company.young.news.ui.view.NewsFragment;
import com.pellavia.www.company.young.news.ui.view.VideoListActivity;
import com.pellavia.comm.utils.VideoProxy;
import com.pellavia.www.company.young.news.ui.view.NewsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The young news list's own rows: a grid of media entries, a row of sub columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungNewsRowsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; its url is published as the xsb.server system property,
        // and both the property and the server are undone in tearDown.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Both libraries get the Robolectric application as their context before any activity is
        // built.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Every controller a test registered is taken down in lifecycle order, then the shared
        // list is emptied so the next test starts with none.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        // The server is stopped last, after the property is cleared and the activities are
        // destroyed.
        server.stop();
    }

    /** The row of the campus column (12) at the adapter position, once its list has it. */
    static RecyclerView.ViewHolder campusRow(MainActivity main, int position) throws InterruptedException {
        // One-element arrays carry the found fragment out of the lambda, because a lambda may only
        // capture effectively final locals.
        Fragment[] news = new Fragment[1];
        await(() -> (news[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment && f.getView() != null).findFirst().orElse(null)) != null);
        ViewPager2 columns = news[0].requireView().findViewById(R.id.view_pager);
        // The column pager must have an adapter holding all five pages before page 1 is selected.
        await(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() == 5);
        // Page 1 is selected without smooth scrolling, so the pager jumps straight to it instead
        // of animating.
        columns.setCurrentItem(1, false);
        NewsListFragment[] page = new NewsListFragment[1];
        // The list page is a child fragment of a top-level fragment, so the search flattens each
        // fragment's child manager; only a page with a view whose column has channel id 12
        // qualifies.
        await(() -> (page[0] = (NewsListFragment) main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof NewsListFragment && f.getView() != null
                        && ((NewsListFragment) f).column != null && ((NewsListFragment) f).column.getChannelId() == 12)
                .findFirst().orElse(null)) != null);
        RecyclerView list = page[0].requireView().findViewById(R.id.recycler_view);
        // The condition both checks and acts: once the adapter holds its four rows, it scrolls to
        // the wanted position on every check, because the holder exists only after the
        // RecyclerView has laid that position out.
        await(() -> {
            if (page[0].getMAdapter().getData().size() != 4) return false;
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again outside the lambda; the condition has just seen it non-null.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aMediaGridRowShowsTheServersEntriesAndATapOpensTheEntrysArticle() throws Exception {
        MainActivity main = startToMain();
        // Row 0 holds its own nested RecyclerView, which is the media grid.
        RecyclerView grid = campusRow(main, 0).itemView.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() == 2);
        // The grid's two entries must appear in the server's order.
        assertEquals("自习预约", ((TextView) grid.getChildAt(0).findViewById(R.id.c)).getText().toString());
        assertEquals("地铁通车", ((TextView) grid.getChildAt(1).findViewById(R.id.c)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // past the rows' double-tap window
        // The second entry is tapped; its article, content id 1010, is what the detail screen
        // below must carry.
        grid.getChildAt(1).performClick();
        Intent[] opened = new Intent[1];
        // Robolectric records started activities instead of running them, so the intent is taken
        // from the application's shadow and the detail screen is built from it by hand.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NewsDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        ActivityController<NewsDetailsActivity> details = Robolectric.buildActivity(NewsDetailsActivity.class, opened[0]).setup();
        // Registered so tearDown destroys it.
        YoungStartTest.started.add(details);
        assertEquals(1010, details.get().contentId);
    }

    @Test
    public void aSubColumnTapSelectsThatColumnForTheList() throws Exception {
        MainActivity main = startToMain();
        // Row 1 is the sub-column row; its chips sit in a nested RecyclerView.
        RecyclerView.ViewHolder row = campusRow(main, 1);
        RecyclerView chips = row.itemView.findViewById(R.id.recycler_view);
        await(() -> chips.getChildCount() == 2);
        assertEquals("讲座", ((TextView) chips.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());

        chips.getChildAt(1).performClick();
        // A short idle lets the click's posted work run before the adapter's live data is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // The outer list's adapter, reached through the row's parent, holds the selected sub
        // column; tapping the second chip must set it to 122.
        NewsListAdapter list = (NewsListAdapter) ((RecyclerView) row.itemView.getParent()).getAdapter();
        assertEquals(Integer.valueOf(122), list.getSubColumnLiveData().getValue());
        // The selected chip turns opaque white while the other keeps the dark grey 0xFF222222; the
        // wait covers the rebinding after the selection changes.
        await(() -> ((TextView) chips.getChildAt(1).findViewById(R.id.name_tv)).getCurrentTextColor() == 0xFFFFFFFF);
        assertEquals(0xFF222222, ((TextView) chips.getChildAt(0).findViewById(R.id.name_tv)).getCurrentTextColor());
    }

    @Test
    public void aBigVideoRowShowsItsTaggedTitleAndTipsAndATapOpensTheVideoList() throws Exception {
        MainActivity main = startToMain();
        // Row 3 is the big video row; its views are read directly, with no nested list.
        RecyclerView.ViewHolder row = campusRow(main, 3);
        String title = ((TextView) row.itemView.findViewById(R.id.title_tv)).getText().toString();
        // The title must start with the tag text and end with the video's title; trim allows for
        // leading spacing before the tag, and the title itself is passed as the failure message.
        assertTrue(title, title.trim().startsWith("视频") && title.endsWith("新生军训风采"));
        assertEquals("01:20", ((TextView) row.itemView.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("校园台", ((TextView) ((ViewGroup) row.itemView.findViewById(R.id.tag_ly)).getChildAt(0)).getText().toString());

        // The tap goes to the player view, not to the whole row.
        row.itemView.findViewById(R.id.player).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(VideoListActivity.class.getName(), opened[0].getComponent().getClassName());
        // Besides opening the list, the tap must leave the video's title in the VideoProxy cache.
        assertEquals("新生军训风采", VideoProxy.INSTANCE.getCache().getTitle());
    }
}
