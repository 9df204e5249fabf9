/*
 * Runs the search path from the video tab: the search page shows hot words, and a query typed and
 * submitted from the keyboard opens the result screen with the matching news, newest first. The
 * submitted query also joins the search history. A second test signs a reader in, switches the
 * results to the poster page and collects the one poster found. Screens follow each other through
 * openNext; tearDown signs the reader out and destroys every registered activity before the server
 * stops.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.SearchActivity;
import com.pellavia.www.company.young.news.ui.view.SearchListActivity;
import com.pellavia.www.company.young.news.ui.view.SearchListFragment;
import com.pellavia.www.company.young.news.ui.view.SearchPosterListFragment;
import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.entity.LoginInfoEntity;
import androidx.viewpager2.widget.ViewPager2;
import com.pellavia.www.company.young.news.ui.view.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young variant's search: words typed on the search page bring the server's matching news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungSearchTest {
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
        // Signed out again so the login of the poster test does not carry into later tests.
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void searchingFromTheVideoTabListsTheMatchingNewsNewestFirst() throws Exception {
        // The search icon on the video tab is the entry point for both tests.
        VideoFragment tab = YoungVideoTest.videoTab(startToMain());
        tab.requireView().findViewById(R.id.search_iv).performClick();
        SearchActivity search = openNext(SearchActivity.class);
        RecyclerView hots = search.findViewById(R.id.hot_search_recyclerView);
        // The two hot searches from the server must be listed before the query is typed.
        await(() -> hots.getAdapter().getItemCount() == 2);

        EditText box = search.findViewById(R.id.search_edt);
        // The text is set directly, then the search action is sent as if from the keyboard, which
        // submits the query.
        box.setText("江城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity results = openNext(SearchListActivity.class);
        // The result screen echoes the query in its search field.
        assertEquals("江城", ((TextView) results.findViewById(R.id.search_tv)).getText().toString());
        SearchListFragment[] news = new SearchListFragment[1];
        // Of the result pages, only the one of type 1 is taken; it must also have a view.
        await(() -> (news[0] = (SearchListFragment) results.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchListFragment && ((SearchListFragment) f).type == 1 && f.getView() != null)
                .findFirst().orElse(null)) != null);
        RecyclerView list = news[0].requireView().findViewById(R.id.recycler_view);
        // Exactly two matches are expected, with the newer one first.
        await(() -> news[0].getMAdapter().getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("江城地铁三号线今日通车", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        // The second item is read from the adapter data rather than from a view, since its row may
        // not be laid out.
        assertEquals("江城马拉松报名开启", news[0].getMAdapter().getData().get(1).getTitle());

        // The search page is still alive under the result screen, and its history list now holds
        // the one query just submitted.
        RecyclerView history = search.findViewById(R.id.historical_record_recyclerView);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void aSignedInReaderCollectsACityPosterFoundBySearch() throws Exception {
        // Reader 1004 is signed in before any screen starts.
        AppPrefs.INSTANCE.setLoginInfo(new com.google.gson.Gson().fromJson("{\"uid\":1004}", LoginInfoEntity.class));
        VideoFragment tab = YoungVideoTest.videoTab(startToMain());
        tab.requireView().findViewById(R.id.search_iv).performClick();
        SearchActivity search = openNext(SearchActivity.class);
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("江城");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity results = openNext(SearchListActivity.class);
        ((ViewPager2) results.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The result pager has just been moved, without animation, to page 2, the posters.
        SearchPosterListFragment[] posters = new SearchPosterListFragment[1];
        await(() -> (posters[0] = (SearchPosterListFragment) results.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchPosterListFragment && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView list = posters[0].requireView().findViewById(R.id.recycler_view);
        // Exactly one poster matches the query.
        await(() -> posters[0].getMAdapter().getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("江城夜市美食节", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        TextView collect = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_tv);
        // Before the tap, the label shows the uncollected text.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // The holder is fetched again on each check because the row may be rebound when its state
        // changes; the wait ends once its label reads as collected.
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "已收藏".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_tv)).getText().toString()));
    }
}
