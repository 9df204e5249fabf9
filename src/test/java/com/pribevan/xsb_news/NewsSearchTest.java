/*
 * Exercises the search screen opened by route: hot words from the server, typed suggestions, a
 * submitted search listing news and services, history on reopening, paging of a long result list,
 * a posts tab whose rows open a post's page, and the local-account search variant. Each test has
 * its own BackendServer. One test seeds extra articles and reads request counters straight from
 * the server's private fields via serverField. waitFor idles the main looper with a 20 ms clock
 * step per pass so layout frames run, and findText and hasText search view trees for exact text.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The search page, opened by its route: the server's hot words, then a search and its results (news and services, and posts under 帖子, which open on the post's page); a long result list pages to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsSearchTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aSearchListsTheMatchingNewsAndServicesAndIsKeptInTheHistory() throws Exception {
        NewsSearchActivity<?> screen = (NewsSearchActivity<?>) NewsScreens.open(R.string.news_NewsSearchActivity, null);
        // The screen behind this route is a NewsSearch_NewActivity.
        assertTrue(screen instanceof com.pribevan.xsb_news.activity.NewsSearch_NewActivity);
        View hot = screen.findViewById(R.id.xrv_hotSearch);
        waitFor(() -> hasText(hot, "骑楼"));
        assertTrue(hasText(hot, "骑楼"));

        EditText input = screen.findViewById(R.id.rev_search);
        input.setText("公交");
        View suggestions = screen.findViewById(R.id.xrv_keyWordSearch);
        waitFor(() -> hasText(suggestions, "城区新增五条夜间公交线路")); // typed text brings suggestions first
        // Submitting through the editor action takes the same path as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View result = screen.findViewById(R.id.xrv_result);
        View services = screen.findViewById(R.id.rcv_service);
        waitFor(() -> hasText(result, "城区新增五条夜间公交线路") && hasText(services, "公交到站"));
        assertTrue(hasText(result, "城区新增五条夜间公交线路"));
        assertTrue(hasText(services, "公交到站"));
        // The non-matching article must be absent, so the results are filtered by the words rather
        // than showing the whole feed.
        assertFalse(hasText(result, "老街改造完成 百年骑楼换新颜"));

        // A second instance of the screen must list the earlier words in the hot-search view, so
        // the history outlives the first activity.
        NewsSearchActivity<?> again = (NewsSearchActivity<?>) NewsScreens.open(R.string.news_NewsSearchActivity, null);
        View history = again.findViewById(R.id.xrv_hotSearch);
        waitFor(() -> hasText(history, "公交"));
        assertTrue(hasText(history, "公交"));
    }

    @Test
    public void aSearchScrolledToItsEndListsEachArticleOnceAndStops() throws Exception {
        // Mutates the server's live article array before searching. 25 copies of the first article
        // get ids 7901 to 7925 and numbered titles.
        JsonArray articles = ((JsonObject) serverField("db")).getAsJsonArray("articles");   // 25 articles hold the words: a page and a bit
        for (int i = 1; i <= 25; i++) {
            JsonObject a = articles.get(0).getAsJsonObject().deepCopy();
            a.addProperty("id", String.valueOf(7900 + i));
            a.addProperty("doc_title", "元宵灯谜第" + i + "则");
            articles.add(a);
        }
        NewsSearchActivity<?> screen = (NewsSearchActivity<?>) NewsScreens.open(R.string.news_NewsSearchActivity, null);
        EditText input = screen.findViewById(R.id.rev_search);
        input.setText("元宵灯谜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView result = screen.findViewById(R.id.xrv_result);
        NewsBeanListAdapter rows = (NewsBeanListAdapter) result.getAdapter();
        // Per-word request counts kept by the server. For example, a value of 2 under search:元宵灯谜
        // means the first page plus one more.
        Map<?, ?> asked = (Map<?, ?>) serverField("counters");   // search/list requests by words
        // A page holds at least 20 rows here, so the 25 matches need a second request for the last
        // 5.
        waitFor(() -> rows.getItemCount() >= 20);
        result.scrollBy(0, 100000);   // to the end: the next page
        waitFor(() -> rows.getItemCount() >= 25 && hasText(result, "元宵灯谜第25则"));
        // The second page came back short of a full page, so this scroll is expected to ask for
        // nothing more.
        result.scrollBy(0, 100000);   // on past the end: nothing more to ask
        // Waits only while the count is still exactly 2. If no third request arrives, the wait
        // runs the full five seconds, giving a stray request time to land before the assertion
        // below.
        waitFor(() -> !Long.valueOf(2).equals(asked.get("search:元宵灯谜")));

        List<String> titles = rows.getData().stream().map(n -> n.doc_title).collect(Collectors.toList());
        // Each title appears exactly once and there are 25 in total, so the second page neither
        // repeated nor dropped rows.
        for (int i = 1; i <= 25; i++) assertEquals(1, Collections.frequency(titles, "元宵灯谜第" + i + "则"));
        assertEquals(25, titles.size());
        assertTrue(hasText(result, "元宵灯谜第25则"));
        assertEquals(2L, asked.get("search:元宵灯谜"));
    }

    @Test
    @Config(application = XSBApplication.class)   // the app's own start, which tells the search the forum is open
    public void aSearchUnderThePostsTabListsTheMatchingPostWhichOpensOnItsPage() throws Exception {
        NewsSearchActivity<?> screen = (NewsSearchActivity<?>) NewsScreens.open(R.string.news_NewsSearchActivity, null);
        EditText input = screen.findViewById(R.id.rev_search);
        input.setText("糖画");
        View suggestions = screen.findViewById(R.id.xrv_keyWordSearch);
        waitFor(() -> hasText(suggestions, "古镇糖画手艺")); // typed text brings suggestions first
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View tabs = screen.findViewById(R.id.vtl_vTab);
        View result = screen.findViewById(R.id.xrv_result);
        // the results come under 帖子 and 新闻, the news first: their answer, if it came after the tap, would replace the posts
        waitFor(() -> tabs.isShown() && hasText(tabs, "帖子") && hasText(result, "古镇糖画手艺"));
        ((View) findText(tabs, "帖子").getParent()).performClick();   // the words are searched again under the tab
        // The tab tap searches again under posts, and the new answer replaces the rows in the same
        // result list.
        waitFor(() -> hasText(result, "老街糖画哪家好"));
        assertTrue(hasText(result, "老街糖画哪家好"));
        assertFalse(hasText(result, "古镇糖画手艺"));   // the news article is under 新闻

        ((View) findText(result, "老街糖画哪家好").getParent()).performClick();   // the post opens its own page
        // Tapping a post row starts ForumDetailActivity. Robolectric only records it, so the test
        // builds the activity from the recorded intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), opened.getComponent().getClassName());
        ForumDetailActivity post = Robolectric.buildActivity(ForumDetailActivity.class, opened).setup().get();
        View page = post.getWindow().getDecorView();
        waitFor(() -> hasText(page, "老街糖画哪家好"));
        assertTrue(hasText(page, "老街糖画哪家好"));
        // The post body goes into the WebView through loadDataWithBaseURL, which the shadow
        // records for the content check.
        assertTrue(shadowOf((WebView) page.findViewById(com.tormenix.xsb_richEditTex.R.id.webView)).getLastLoadDataWithBaseURL().data.contains("巷口张师傅的糖画现浇现卖"));
    }

    @Test
    public void theLocalAccountSearchOffersNoHotWordsButSearches() throws Exception {
        NewsSearchActivity<?> screen = (NewsSearchActivity<?>) NewsScreens.open(R.string.news_NewsLocalNumberSearchActivity, null);
        View hot = screen.findViewById(R.id.xrv_hotSearch);
        // A condition that is never true makes waitFor run its full five seconds, giving a
        // hot-word reply time to arrive so its absence means something.
        waitFor(() -> false);
        assertFalse(hasText(hot, "骑楼"));

        EditText input = screen.findViewById(R.id.rev_search);
        input.setText("步道");
        View suggestions = screen.findViewById(R.id.xrv_keyWordSearch);
        waitFor(() -> hasText(suggestions, "周末去滨江步道走走"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View result = screen.findViewById(R.id.xrv_result);
        waitFor(() -> hasText(result, "周末去滨江步道走走"));
        assertTrue(hasText(result, "周末去滨江步道走走"));
    }

    /**
     * Reads a private field of the running BackendServer by reflection. The returned objects are
     * the server's own, so edits and counters are shared with it.
     */
    private Object serverField(String name) throws Exception {
        java.lang.reflect.Field f = BackendServer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(server);
    }

    /** Waits for the server's answer, letting the main thread's frames (layout) run. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            // A 20 ms step advances the looper clock as well as running what is due, so delayed
            // posts such as frames get to run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static boolean hasText(View v, String text) {
        return findText(v, text) != null;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the string. Tests click
     * its parent to reach the row's own click listener.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
