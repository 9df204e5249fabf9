/*
 * Robolectric tests that take the young app's first start through a declined terms dialog and then
 * use the reading-only screen it leads to. Each test starts a local BackendServer, puts its
 * address in the "xsb.server" system property, and calls decline() to reach
 * NewsWithoutPermissionActivity. The page() and columns() helpers then poll that screen's fragment
 * tree until the wanted column has a view. Every ActivityController built is added to
 * YoungStartTest.started, so tearDown can pause, stop and destroy each one before it clears the
 * property and stops the server.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungMinePagesTest.webIn;
import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.entity.LoginInfoEntity;
import com.pellavia.www.company.jxkjxy.comm.view.NewsDetailsNoPermissionActivity;
import com.pellavia.www.company.jxkjxy.comm.view.NewsListNoPermissionFragment;
import com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionActivity;
import com.pellavia.www.company.jxkjxy.comm.view.NewsWithoutPermissionFragment;
import com.pellavia.www.company.young.comm.view.LoadingActivity;
import com.pellavia.www.company.young.media.ui.PaperMainFragment;
import com.pellavia.www.company.young.mine.ui.LoginNewActivity;
import com.pellavia.www.company.young.news.ui.view.NewsWebFragment;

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

import backend.BackendServer;

/** The young variant for a reader who declines the privacy terms: reading only, the news columns without sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungNoPermissionTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. The address the app uses is read back through
        // server.url(), so setUp has to run before any screen is built.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Both libraries get the Robolectric application as their context before any activity
        // starts.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // The started list is static and shared with the other young tests, so each activity is
        // destroyed here and the list emptied; otherwise activities from one test would stay alive
        // into the next.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        // The property is cleared so that a later test never sees the address of a server that has
        // been stopped.
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Starts LoadingActivity, declines the terms and opens the screen it starts. */
    static NewsWithoutPermissionActivity decline() throws InterruptedException {
        // A fresh, empty LoginInfoEntity replaces whatever login info an earlier test stored.
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        AppPrefs.INSTANCE.setFirstJoin(true); // the terms are asked for on a first start only
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        YoungStartTest.started.add(loading);
        // A one-element array lets the lambda given to await hand back the Intent it found,
        // because a lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll taps the disagree button if the latest dialog is showing and contains it, then
        // checks whether LoadingActivity has started a screen. The dialog can appear only after
        // some main-thread work, so a single check could miss it.
        await(() -> {
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                TextView disagree = ShadowDialog.getLatestDialog().findViewById(R.id.first_disagree_tv);
                if (disagree != null) disagree.performClick();
            }
            // getNextStartedActivity removes the intent it returns, so the result is stored in
            // next[0] at once rather than asked for a second time.
            return (next[0] = shadowOf(loading.get()).getNextStartedActivity()) != null;
        });
        assertEquals(NewsWithoutPermissionActivity.class.getName(), next[0].getComponent().getClassName());
        // The screen is built from the exact Intent LoadingActivity sent, so any extras it carries
        // reach the screen.
        ActivityController<NewsWithoutPermissionActivity> c = Robolectric.buildActivity(NewsWithoutPermissionActivity.class, next[0]).setup();
        YoungStartTest.started.add(c);
        return c.get();
    }

    /**
     * Finds the first grandchild fragment of the screen, through the child managers of its
     * top-level fragments, that is of the given type and already has a view. A fragment added
     * directly to the activity, or nested deeper, is not searched.
     */
    static <T extends Fragment> T page(NewsWithoutPermissionActivity screen, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(() -> (found[0] = screen.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    @Test
    public void aReaderWhoDeclinesReadsTheColumnsAndAnArticleWithoutSigningIn() throws Exception {
        NewsWithoutPermissionActivity screen = decline();
        NewsListNoPermissionFragment column = page(screen, NewsListNoPermissionFragment.class);
        // The recycler id comes from the news module's R class, not from this package's R.
        RecyclerView news = column.requireView().findViewById(com.pellavia.www.company.young.news.R.id.recycler_view);
        // The test waits until the holder at adapter position 1 is bound, because clicking before
        // then would find a null holder.
        await(() -> news.findViewHolderForAdapterPosition(1) != null);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();

        // openNext, from YoungRecordTest, yields the activity that the item click started, given
        // as NewsDetailsNoPermissionActivity.
        NewsDetailsNoPermissionActivity details = openNext(NewsDetailsNoPermissionActivity.class);
        // The article page is loaded from the local server, with contentid 1010 for the clicked
        // item.
        assertEquals(server.url() + "/api/young/news/page?contentid=1010", shadowOf(webIn(details.findViewById(R.id.container))).getLastLoadedUrl());
        // The multi-state view must reach state 0 before the comment controls are tapped.
        await(() -> details.binding.multiStateView.getViewState() == 0);
        details.findViewById(R.id.comment_num_ly).performClick();
        assertEquals("正文", ((TextView) details.findViewById(R.id.comment_num_tv)).getText().toString());
        // The comment box of a reader who declined the terms leads to the next started activity,
        // which openNext takes as LoginNewActivity.
        details.findViewById(R.id.comment_tv).performClick();
        openNext(LoginNewActivity.class);
    }

    /** The declined reader's column pager, its five columns there. */
    static ViewPager2 columns(NewsWithoutPermissionActivity screen) throws InterruptedException {
        // Waiting for the list column first makes sure the column fragments exist before the pager
        // is looked up. findFirst().get() throws if no top-level NewsWithoutPermissionFragment is
        // present.
        page(screen, NewsListNoPermissionFragment.class);
        ViewPager2 columns = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsWithoutPermissionFragment)
                .findFirst().get().requireView().findViewById(R.id.view_pager);
        // The adapter has to report five pages; the tests use index 3 for the web column and index
        // 4 for the newspaper column.
        await(() -> columns.getAdapter().getItemCount() == 5);
        return columns;
    }

    @Test
    public void theWebAndNewspaperColumnsShowTheirPages() throws Exception {
        NewsWithoutPermissionActivity screen = decline();
        ViewPager2 columns = columns(screen);
        // With smoothScroll false the pager switches at once, so page() finds the new column
        // without waiting out a scroll.
        columns.setCurrentItem(3, false);
        NewsWebFragment web = page(screen, NewsWebFragment.class);
        assertEquals(server.url() + "/young/page/service", shadowOf(webIn(web.requireView())).getLastLoadedUrl());
        columns.setCurrentItem(4, false);
        PaperMainFragment paper = page(screen, PaperMainFragment.class);
        RecyclerView pages = paper.requireView().findViewById(com.pellavia.www.company.young.media.R.id.recycler_view);
        // The newspaper column's list has to reach the two pages served by the backend.
        await(() -> pages.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theWebColumnShowsItsPageAgainInItsNewView() throws Exception {
        NewsWithoutPermissionActivity screen = decline();
        columns(screen).setCurrentItem(3, false);
        NewsWebFragment web = page(screen, NewsWebFragment.class);
        // Detaching and reattaching with commitNow destroys the fragment's view and creates a new
        // one synchronously. The assertion then checks the web view inside the new view, not the
        // old one.
        web.getParentFragmentManager().beginTransaction().detach(web).commitNow();
        web.getParentFragmentManager().beginTransaction().attach(web).commitNow();
        assertEquals(server.url() + "/young/page/service", shadowOf(webIn(web.requireView())).getLastLoadedUrl());
    }
}
