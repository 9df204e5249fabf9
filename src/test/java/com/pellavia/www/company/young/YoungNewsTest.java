/*
 * Checks the young variant's news tab against a local BackendServer: the first column's list and
 * its paging, opening an article from it, and the city column receiving the reader's location once
 * the permission is granted. Each test starts a server, publishes its URL in the xsb.server
 * property and clears the shared bus, then uses startToMain and await from YoungStartTest to reach
 * MainActivity. Activities built by hand are added to YoungStartTest.started, so tearDown can
 * pause, stop and destroy them before the property is cleared and the server stopped.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.location.BDLocation;

import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
import com.pellavia.www.company.young.news.ui.view.NewsFragment;
import com.pellavia.www.company.young.news.ui.view.NewsListFragment;
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** The young variant's news: a column's list from the server, an article opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungNewsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in lifecycle order, and the list is
        // emptied so the next test starts from none.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The news page of the news tab's first column, once it is on screen. */
    static NewsListFragment firstColumn(MainActivity main) throws InterruptedException {
        NewsListFragment[] page = new NewsListFragment[1];
        await(() -> (page[0] = (NewsListFragment) main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof NewsListFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return page[0];
    }

    @Test
    public void theFirstColumnShowsTheServersNewsTenAPageAndTheRestAtTheEnd() throws Exception {
        NewsListFragment page = firstColumn(startToMain());
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // The first page holds 10 items, and position 0 must also be laid out before its title is
        // read.
        await(() -> page.getMAdapter().getData().size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("校园开放日迎来八方来客", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        // Asks for the next page by hand; a total of 11 means it adds one more item.
        page.getMAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> page.getMAdapter().getData().size() == 11);
        assertEquals("暑期实践团出发", page.getMAdapter().getData().get(10).getTitle());
    }

    @Test
    public void tappingAnArticleOpensItsPageWithTheServersText() throws Exception {
        NewsListFragment page = firstColumn(startToMain());
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // Position 1 must be laid out before its view can be clicked.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity consumes the intent; it is kept so the details activity can be
        // built from it, since Robolectric does not launch it.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NewsDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        ActivityController<NewsDetailsActivity> details = Robolectric.buildActivity(NewsDetailsActivity.class, opened[0]).setup();
        YoungStartTest.started.add(details);
        // 1010 is the content id carried by the intent from the clicked item.
        assertEquals(1010, details.get().contentId);
        // The article body is the first child of the container.
        WebView body = (WebView) ((ViewGroup) details.get().findViewById(R.id.container)).getChildAt(0);
        await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("江城地铁三号线今日通车"));
        assertEquals("江城日报", ((TextView) details.get().findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void theCityColumnGetsTheReadersPlaceOnceTheLocationPermissionIsGranted() throws Exception {
        MainActivity main = startToMain();
        // A GPS fix with the current time, so it reads as a fresh last-known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.59);
        here.setLongitude(114.31);
        here.setTime(System.currentTimeMillis());
        LocationManager places = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(places).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(places).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Fragment[] news = new Fragment[1];
        await(() -> (news[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment && f.getView() != null).findFirst().orElse(null)) != null);
        ViewPager2 columns = news[0].requireView().findViewById(R.id.view_pager);
        // The column pager has five columns once the server's columns are loaded.
        await(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() == 5);
        columns.setCurrentItem(2, false); // 城市, the city column
        NewsListFragment[] city = new NewsListFragment[1];
        // Waits for the list page of channel 13, the one the pager now shows.
        await(() -> (city[0] = (NewsListFragment) news[0].getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsListFragment && f.getView() != null && ((NewsListFragment) f).column.getChannelId() == 13)
                .findFirst().orElse(null)) != null);
        await(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();

        // the reader allows it in the system's prompt
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, and PERMISSION_GRANTED is 0, so every requested
        // permission is reported granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        BDLocation place = new ViewModelProvider(city[0]).get(NewsViewModel.class).getLocationLiveData().getValue();
        // A missing value is turned into 0, so the test fails on the assertion instead of with a
        // NullPointerException; 1e-9 allows only rounding differences.
        assertEquals(30.59, place == null ? 0 : place.getLatitude(), 1e-9);
    }
}
