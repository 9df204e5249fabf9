/*
 * Checks the young main screen's first news column against a backend started for each test. The
 * first page holds ten articles, an eleventh is loaded at the end, and a tapped article opens its
 * detail screen with the server's body text and its source as the toolbar title. firstColumn finds
 * the column page for both tests. Built activities go into YoungStartTest.started so that tearDown
 * destroys them before the server stops.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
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

import backend.BackendServer;

/** The young variant's news: a column's list from the server, an article opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungNewsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The server's url is published as a system property and cleared again in tearDown.
        System.setProperty("xsb.server", server.url());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Controllers are destroyed in lifecycle order and the shared list is emptied, so no
        // activity outlives its test.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The news page of the news tab's first column, once it is on screen. */
    static NewsListFragment firstColumn(MainActivity main) throws InterruptedException {
        // The array lets the lambda hand out the fragment it found, because a lambda may only
        // capture effectively final locals.
        NewsListFragment[] page = new NewsListFragment[1];
        // Column pages are children of top-level fragments, so each child manager is flattened;
        // the first page that has a view is taken.
        await(() -> (page[0] = (NewsListFragment) main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof NewsListFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return page[0];
    }

    @Test
    public void theFirstColumnShowsTheServersNewsTenAPageAndTheRestAtTheEnd() throws Exception {
        NewsListFragment page = firstColumn(startToMain());
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Both the ten items of the first page and a bound holder for position 0 are needed before
        // its title can be read.
        await(() -> page.getMAdapter().getData().size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("校园开放日迎来八方来客", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        // Triggers the adapter's load-more directly instead of scrolling to the end; the next page
        // adds exactly one article, making eleven.
        page.getMAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> page.getMAdapter().getData().size() == 11);
        // The new article is appended at index 10, after the ten of the first page.
        assertEquals("暑期实践团出发", page.getMAdapter().getData().get(10).getTitle());
    }

    @Test
    public void tappingAnArticleOpensItsPageWithTheServersText() throws Exception {
        NewsListFragment page = firstColumn(startToMain());
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Position 1 is the second article; its content id is 1010.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NewsDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        ActivityController<NewsDetailsActivity> details = Robolectric.buildActivity(NewsDetailsActivity.class, opened[0]).setup();
        YoungStartTest.started.add(details);
        assertEquals(1010, details.get().contentId);
        // The detail screen's body is the first child of its container, a WebView filled through
        // loadDataWithBaseURL, so the shadow's last such call carries the HTML.
        WebView body = (WebView) ((ViewGroup) details.get().findViewById(R.id.container)).getChildAt(0);
        await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("江城地铁三号线今日通车"));
        // The toolbar title shows the article's source.
        assertEquals("江城日报", ((TextView) details.get().findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
    }
}
