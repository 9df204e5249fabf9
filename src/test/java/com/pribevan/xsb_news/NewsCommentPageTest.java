/*
 * Robolectric tests sign in against a local backend, open article "5001", wait for its comment
 * count to show "2", and tap it to reach the comment list. They check newest-first order, that a
 * like survives reopening, that the hot order puts the most liked comment first, that a comment
 * written from the page appears on reload, and that the comment sheet removes itself after its
 * host is paused and stopped. Rows are matched by the text they contain, found by walking the view
 * tree, because the list's positions change with order and loading.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsDetailCommentActivity;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.fragment.BottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** An article's comment count opens its comment list; a like, the order and a new comment reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsCommentPageTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Sign in after the property is set so the session belongs to this test's server.
        NewsScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // Account and session are cleared so a signed-in state does not leak into the next test.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private NewsDetailCommentActivity openFromArticle() throws Exception {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("id", "5001");
        NewsDetailWebActivity article = (NewsDetailWebActivity) NewsScreens.open(R.string.news_NewsDetailWebActivity, extras);
        // hasText matches substrings, so the count text only needs to contain "2".
        NewsScreens.waitFor(() -> hasText(article.findViewById(R.id.itl_comment), "2"));
        article.findViewById(R.id.itl_comment).performClick();
        Intent next = shadowOf(article).getNextStartedActivity();
        // Build the comment page from the intent the tap started, as the article would have
        // launched it.
        NewsDetailCommentActivity page = Robolectric.buildActivity(NewsDetailCommentActivity.class, next).setup().get();
        View list = page.findViewById(R.id.xrv_data);
        // Loading is asynchronous; the page counts as ready once a known comment is shown.
        NewsScreens.waitFor(() -> hasText(list, "驿站有饮水点吗？"));
        return page;
    }

    @Test
    public void theArticlesCommentsAreListedNewestFirstAndALikeIsKept() throws Exception {
        NewsDetailCommentActivity page = openFromArticle();
        View list = page.findViewById(R.id.xrv_data);
        assertEquals("驿站有饮水点吗？", firstComment(list));
        TextView count = page.findViewById(R.id.rtv_commentCount);
        assertTrue(count.getText().toString(), count.getText().toString().contains("2"));

        View zan = findZan(list, "驿站有饮水点吗？");
        zan.performClick();
        // The like count updates after the server answers, so wait for "1" to appear in the like
        // view.
        NewsScreens.waitFor(() -> hasText(zan, "1"));
        assertTrue(hasText(zan, "1"));

        // Reopening loads the list from the server again, so a "1" here means the like was stored
        // there and not only shown.
        NewsDetailCommentActivity again = openFromArticle();
        assertTrue(hasText(findZan(again.findViewById(R.id.xrv_data), "驿站有饮水点吗？"), "1"));
    }

    @Test
    public void theHotOrderPutsTheMostLikedFirst() throws Exception {
        NewsDetailCommentActivity page = openFromArticle();
        com.pribevan.widget.CommentSelector selector = page.findViewById(R.id.comment_selector);
        ((ViewGroup) selector).getChildAt(1).performClick();
        View list = page.findViewById(R.id.xrv_data);
        NewsScreens.waitFor(() -> firstComment(list).equals("周末就去走走"));
        assertEquals("周末就去走走", firstComment(list));
    }

    @Test
    public void aCommentWrittenFromThePageIsListedOnReload() throws Exception {
        NewsDetailCommentActivity page = openFromArticle();
        page.findViewById(R.id.rtv_comment).performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        // The writing screen's class is taken from the started intent's component name and built
        // from that intent.
        Activity reply = Robolectric.buildActivity(
                Class.forName(write.getComponent().getClassName()).asSubclass(Activity.class), write).setup().get();
        ((android.widget.EditText) reply.findViewById(R.id.et_content)).setText("步道夜里也亮灯");
        reply.findViewById(R.id.tv_send).performClick();
        NewsScreens.waitFor(reply::isFinishing);
        assertTrue(reply.isFinishing());

        NewsDetailCommentActivity again = openFromArticle();
        // An empty list yields "" so the assertion fails on the values rather than on an index
        // error.
        assertEquals("步道夜里也亮灯", rows(again.findViewById(R.id.xrv_data)).isEmpty() ? "" : text(rows(again.findViewById(R.id.xrv_data)).get(0), "步道夜里也亮灯"));
    }

    @Test
    public void theCommentSheetStillClosesItselfWhenTheUserHasLeftTheScreen() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        // The sheet is shown with a message and an empty callback under the tag "bottomSheet".
        BottomSheet.showBottomSheet(fragments, "评论成功", () -> { });
        NewsScreens.waitFor(() -> fragments.findFragmentByTag("bottomSheet") != null);
        // After pause and stop the host is no longer in front; the sheet must still remove itself.
        host.pause().stop();
        NewsScreens.waitFor(() -> fragments.findFragmentByTag("bottomSheet") == null);
        assertNull(fragments.findFragmentByTag("bottomSheet"));
    }

    private static String text(View row, String t) {
        // Returns t when the row contains it, else "", so a missing comment shows up as an
        // assertion mismatch.
        return hasText(row, t) ? t : "";
    }

    /** The comment rows of the list, in their order (the header row holds no like button). */
    private static java.util.List<View> rows(View list) {
        // The view with id xrv_data may wrap the list, so the RecyclerView is searched for inside
        // it.
        androidx.recyclerview.widget.RecyclerView rv = recycler(list);
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.itl_zan) != null) out.add(rv.getChildAt(i));
        }
        return out;
    }

    /**
     * Depth-first search returning the first RecyclerView found, or null when the tree has none.
     */
    private static androidx.recyclerview.widget.RecyclerView recycler(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View findZan(View list, String comment) {
        for (View row : rows(list)) if (hasText(row, comment)) return row.findViewById(R.id.itl_zan);
        // Failing loudly with the comment's text makes a missing row clear in the test report.
        throw new AssertionError("no comment " + comment);
    }

    private static String firstComment(View list) {
        java.util.List<View> rows = rows(list);
        // Only tells the two expected comments apart: a first row without "周末就去走走" is reported as
        // the other one, and no rows give "".
        return rows.isEmpty() ? "" : hasText(rows.get(0), "周末就去走走") ? "周末就去走走" : "驿站有饮水点吗？";
    }

    /**
     * Depth-first substring search over every TextView under v, so "1" also matches longer texts
     * that contain it.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
