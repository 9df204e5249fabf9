/*
 * Checks the reading record of a signed-in reader: an article opened from the news tab must appear
 * in the record reached from the mine tab. Clearing the record after confirming must bring the
 * list to its state 2. readAndOpenRecord walks that whole path. openNext turns the next started
 * intent into a built activity and is shared with other tests. Besides destroying every registered
 * activity and stopping the server, tearDown signs the reader out again.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.entity.LoginInfoEntity;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.mine.ui.MineFragmentNew;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
import com.pellavia.www.company.young.news.ui.view.NewsListFragment;
import com.pellavia.www.company.young.news.ui.view.RecordActivity;
import com.pellavia.www.company.young.news.ui.view.RecordListFragment;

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

/** The young variant's reading record: what a signed-in reader opened, listed from the mine tab, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungRecordTest {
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
        // Registered controllers are destroyed in lifecycle order and the shared list is emptied.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity()); // signed out again for the tests after this one
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Takes the next intent the application recorded, asserts that it targets cls, builds the
     * activity from it and registers it for tearDown; an intent for any other class fails the
     * test.
     */
    static <T extends android.app.Activity> T openNext(Class<T> cls) throws InterruptedException {
        Intent[] opened = new Intent[1];
        // The cast picks the Application overload of shadowOf, which gives the application-wide
        // record of started activities.
        await(() -> (opened[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), opened[0].getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, opened[0]).setup();
        YoungStartTest.started.add(c);
        return c.get();
    }

    /** Signs reader 1003 in, opens the second article of the news tab, then the reading record from the mine tab. */
    static RecordListFragment readAndOpenRecord(RecordActivity[] screen) throws InterruptedException {
        // Gson fills only the uid, so the stored login info carries reader 1003 and nothing else.
        AppPrefs.INSTANCE.setLoginInfo(new com.google.gson.Gson().fromJson("{\"uid\":1003}", LoginInfoEntity.class));
        MainActivity main = startToMain();
        NewsListFragment column = YoungNewsTest.firstColumn(main);
        RecyclerView news = column.requireView().findViewById(R.id.recycler_view);
        // Position 1 is the second article, the one the record must later list first.
        await(() -> news.findViewHolderForAdapterPosition(1) != null);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailsActivity details = openNext(NewsDetailsActivity.class);
        WebView body = (WebView) ((ViewGroup) details.findViewById(R.id.container)).getChildAt(0);
        // The record checked later must list this article, so the body is waited for before the
        // test leaves the detail screen.
        await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);

        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(3, false);
        // The main pager has just been moved, without animation, to page 3, the mine tab, whose
        // fragment is then searched for among the top-level fragments.
        Fragment[] mine = new Fragment[1];
        await(() -> (mine[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentNew && f.getView() != null).findFirst().orElse(null)) != null);
        // The history entry opens the record screen.
        mine[0].requireView().findViewById(com.pellavia.www.company.young.mine.R.id.history).performClick();
        // The activity is also written to the caller's array, because the method returns the list
        // fragment while the test still needs the screen's toolbar.
        RecordActivity record = screen[0] = openNext(RecordActivity.class);
        assertEquals("阅读记录", ((TextView) record.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());

        RecordListFragment[] page = new RecordListFragment[1];
        // Only the record page of type 1 with a view is taken, the one asserted here to list the
        // opened article.
        await(() -> (page[0] = (RecordListFragment) record.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordListFragment && ((RecordListFragment) f).type == 1 && f.getView() != null)
                .findFirst().orElse(null)) != null);
        RecyclerView list = page[0].requireView().findViewById(R.id.recycler_view);
        // An empty adapter or an unbound first row both keep the wait going.
        await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("江城地铁三号线今日通车", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        return page[0];
    }

    @Test
    public void anOpenedArticleIsInTheReadingRecordUntilTheReaderClearsIt() throws Exception {
        RecordActivity[] record = new RecordActivity[1];
        RecordListFragment page = readAndOpenRecord(record);
        // The toolbar's menu text opens a confirmation dialog; the latest dialog is that one and
        // must be a MaterialDialog.
        record[0].findViewById(com.pellavia.comm.R.id.toolbar_menu_text).performClick();
        MaterialDialog tips = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button clears the record.
        DialogActionExtKt.getActionButton(tips, WhichButton.POSITIVE).performClick();
        MultiStateView state = page.requireView().findViewById(R.id.multi_state_view);
        // The test passes once the multi-state view reaches state 2 after the confirmation.
        await(() -> state.getViewState() == 2);
    }
}
