/*
 * Drives the young app under Robolectric against a local BackendServer to check two entries of a
 * news article's share sheet: collecting the article, and choosing the body text size. Each test
 * starts the main screen with YoungStartTest.startToMain, walks to the second article of the first
 * news column through shareEntry, and taps a sheet entry found by its title. Activities opened
 * along the way land in YoungStartTest.started, which tearDown destroys. tearDown also resets the
 * login and font size kept in AppPrefs, so no test sees another test's sign-in or size.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungMinePagesTest.minePage;
import static com.pellavia.www.company.young.YoungMinePagesTest.signIn;
import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.FontSize;
import com.pellavia.comm.entity.LoginInfoEntity;
import com.pellavia.comm.ui.FontSizeActivity;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.comm.weight.SharePickerAdapter;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.CollectionActivity;
import com.pellavia.www.company.young.news.ui.view.CollectionListFragment;
import com.pellavia.www.company.young.news.ui.view.NewsDetailsActivity;
import com.pellavia.www.company.young.news.ui.view.NewsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The young article's share sheet: collecting it into the reader's collection, and picking the body text size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungCollectionTest {
    /**
     * A fresh server for each test; its url goes into the xsb.server system property before any
     * screen starts, and both are undone in tearDown.
     */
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
        // Each activity goes through pause, stop and destroy in that order, which is the lifecycle
        // order Android expects. The shared static list is then cleared so the next test starts
        // with none.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        // AppPrefs.INSTANCE is one object for the whole run, so the sign-in made by signIn(1003)
        // and the size picked in the second test are put back to an empty login and the normal
        // size.
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        AppPrefs.INSTANCE.setFontSize(FontSize.NORMAL.getSize());
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Opens the second article of the news tab and its share sheet; the sheet's entry of that title is tapped. */
    static void shareEntry(MainActivity main, String title) throws InterruptedException {
        NewsListFragment column = YoungNewsTest.firstColumn(main);
        RecyclerView news = column.requireView().findViewById(R.id.recycler_view);
        // The list fills only after the server answers, so the holder at position 1 is awaited
        // before it is clicked; clicking earlier would dereference null.
        await(() -> news.findViewHolderForAdapterPosition(1) != null);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        // openNext takes the activity the click started; the article body is the first child of
        // its container, cast to WebView.
        NewsDetailsActivity details = openNext(NewsDetailsActivity.class);
        WebView body = (WebView) ((ViewGroup) details.findViewById(R.id.container)).getChildAt(0);
        // Waiting for loadDataWithBaseURL means the article content has arrived before the share
        // button is tapped.
        await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        details.findViewById(R.id.share_iv).performClick();
        // The sheet is taken as the latest dialog Robolectric has seen, so nothing else may open a
        // dialog between the click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView other = sheet.findViewById(com.pellavia.comm.R.id.other_recycler_view);
        SharePickerAdapter entries = (SharePickerAdapter) other.getAdapter();
        // Every entry is scanned and the last index with a matching title is kept. With no match
        // the position stays -1, no holder ever exists there, and the wait below never succeeds.
        int at = -1;
        for (int i = 0; i < entries.getItemCount(); i++) if (title.equals(entries.getItem(i).getTitle())) at = i;
        // Copied into an effectively final local so the lambda can capture it.
        int position = at;
        await(() -> other.findViewHolderForAdapterPosition(position) != null);
        other.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aCollectedArticleIsInTheCollectionUntilTheReaderTakesItOut() throws Exception {
        signIn(1003);
        MainActivity main = startToMain();
        shareEntry(main, "收藏");
        // The sheet stays open after the tap, so its adapter is read again from the latest dialog
        // and its data is watched.
        SharePickerAdapter entries = (SharePickerAdapter) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.pellavia.comm.R.id.other_recycler_view)).getAdapter();
        await(() -> entries.getData().stream().anyMatch(e -> "已收藏".equals(e.getTitle()))); // the server has the article once the entry turns
        // With user 1003 signed in before the main screen started, the mine tab's collection
        // button leads to CollectionActivity.
        minePage(main).findViewById(com.pellavia.www.company.young.mine.R.id.collection).performClick();
        CollectionActivity collection = openNext(CollectionActivity.class);
        assertEquals("我的收藏", ((TextView) collection.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        // The one-slot array lets the lambda hand back the fragment it found. The filter keeps
        // only the CollectionListFragment whose type is 1 and whose view exists.
        CollectionListFragment[] page = new CollectionListFragment[1];
        await(() -> (page[0] = (CollectionListFragment) collection.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionListFragment && ((CollectionListFragment) f).type == 1 && f.getView() != null)
                .findFirst().orElse(null)) != null);
        RecyclerView list = page[0].requireView().findViewById(R.id.recycler_view);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 must hold the article collected through shareEntry, identified by its title.
        assertEquals("江城地铁三号线今日通车", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        // A long press on the row opens a MaterialDialog, and its positive button is pressed to
        // take the article out.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        MultiStateView state = page[0].requireView().findViewById(R.id.multi_state_view);
        // Once the only collected article is gone, the page's MultiStateView must reach view state
        // 2.
        await(() -> state.getViewState() == 2);
    }

    @Test
    public void theShareSheetsTextSizeEntryStoresTheSizeThatIsPicked() throws Exception {
        // No signIn here, so the text size entry is shown to work for a signed-out reader.
        shareEntry(startToMain(), "字号");
        FontSizeActivity screen = openNext(FontSizeActivity.class);
        assertEquals("正文字号", ((TextView) screen.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        RecyclerView sizes = screen.findViewById(com.pellavia.comm.R.id.b);
        // getChildAt counts laid-out children, so this relies on all four sizes fitting on screen.
        // The fourth, at index 3, must read 特大 and store FontSize.HUGE.
        await(() -> sizes.getChildCount() == 4);
        assertEquals("特大", ((TextView) sizes.getChildAt(3).findViewById(com.pellavia.comm.R.id.d)).getText().toString());
        sizes.getChildAt(3).performClick();
        // The pick is stored and the screen finishes straight after the click, with no confirm
        // step and no await.
        assertEquals(FontSize.HUGE.getSize(), AppPrefs.INSTANCE.getFontSize());
        assertTrue(screen.isFinishing());
    }
}
