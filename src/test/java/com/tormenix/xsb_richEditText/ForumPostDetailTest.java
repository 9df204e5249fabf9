/*
 * Runs the forum post detail and reply-list screens under Robolectric against a backend started
 * fresh for each test, with its address put in the xsb.server property before any screen is built.
 * Each test resolves a route through JumpUtils into an activity, then polls with
 * ForumScreens.waitFor until the server's data is drawn before it reads views or clicks. Deletions
 * go through deleteOwn and are checked both on screen and with a direct query to the server. text
 * is the shared lookup that finds a visible TextView by substring.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter;
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A post opens at the route its list items and share links use and shows its title and comments; the reply list opens under a comment; a comment's replies show under it; own comments and replies are deleted; a reporter's post shares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumPostDetailTest {
    /**
     * Replaced in every test: start creates it and stop shuts it down, so each test begins against
     * a newly started server.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        // Set before any screen is opened; stop clears it before stopping the server, so a later
        // test class does not inherit this address.
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Resolves the path the same way list items and links do, then builds whatever activity class
     * the intent names and runs it through setup, which means create, start and resume.
     */
    private static Activity open(String path) throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), path);
        // Fails with the path in the message when no screen is registered for it, instead of
        // failing later on a null intent.
        assertNotNull("no screen for " + path, intent);
        // asSubclass throws if the resolved class is not an Activity, so a wrong route fails here
        // rather than at the cast in the test.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void thePostShowsItsTitleAndComments() throws Exception {
        Activity a = open("/forum/detail?id=6001");
        // The post's content view is the first child placed in flContent; the cast fails if
        // anything else is put there first.
        ForumDetailContentView content = (ForumDetailContentView) ((ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        TextView title = content.getContentLayoutBinding().tvTitle;
        ForumCommentAdapter comments = content.getCommentAdapter();
        // Comments load asynchronously, so rows are read only once the adapter has some. waitFor
        // gives up after about five seconds without failing, which leaves the asserts below to
        // report a timeout.
        ForumScreens.waitFor(() -> comments.getItemCount() > 0);

        assertEquals("周末去滨江步道走走", title.getText().toString());
        assertEquals("驿站的咖啡不错", comments.getData().get(0).getContent());
        // The count label wraps the total in parentheses; here the post has two, which the
        // deletion test below brings down to "(1)".
        assertEquals("(2)", content.getContentLayoutBinding().tvCommentCount.getText().toString());
    }

    @Test
    public void theReplyListShowsTheRepliesUnderAComment() throws Exception {
        Activity a = open("/forum/replyList?replyId=6101");
        ForumScreens.waitFor(() -> ((com.tormenix.xsb_richEditText.activities.ForumReplyListActivity) a).getMBinding().rvList.getAdapter().getItemCount() > 0);

        // Exactly one reply sits under comment 6101.
        assertEquals(1, ((com.tormenix.xsb_richEditText.activities.ForumReplyListActivity) a).getMBinding().rvList.getAdapter().getItemCount());
    }

    @Test
    public void anOwnCommentDeletedGoesFromThePost() throws Exception {
        // Signing in comes before the screen is built, so the screen loads while this account is
        // signed in; this is the account whose comment is deleted below.
        ForumScreens.signIn(server.url(), "13800000002", "pass1002");
        Activity a = open("/forum/detail?id=6001");
        ForumDetailContentView content = (ForumDetailContentView) ((ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        RecyclerView list = content.getMBinding().xrvComment;
        ForumScreens.waitFor(() -> text(list, "驿站的咖啡不错") != null);

        deleteOwn(text(list, "驿站的咖啡不错"));
        TextView count = content.getContentLayoutBinding().tvCommentCount;
        // Both the count and the removed row are awaited together, because they can update on
        // different passes of the main looper.
        ForumScreens.waitFor(() -> "(1)".contentEquals(count.getText()) && text(list, "驿站的咖啡不错") == null);
        assertNull(text(list, "驿站的咖啡不错"));
        assertEquals("(1)", count.getText().toString());
        // The server's own list must also have lost the comment, so the screen is not merely
        // hiding it.
        assertFalse(ForumScreens.get(server.url(), "/api/bbs/api/reply/list?postId=6001&size=10").contains("驿站的咖啡不错"));
    }

    @Test
    public void anOwnReplyDeletedGoesFromTheReplyList() throws Exception {
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        Activity a = open("/forum/replyList?replyId=6101");
        RecyclerView list = ((com.tormenix.xsb_richEditText.activities.ForumReplyListActivity) a).getMBinding().rvList;
        ForumScreens.waitFor(() -> text(list, "下次一起去") != null);

        deleteOwn(text(list, "下次一起去"));
        // After the only reply goes, the list's count text reads 回复·0 and the reply row is gone.
        ForumScreens.waitFor(() -> text(list, "回复·0") != null && text(list, "下次一起去") == null);
        assertNull(text(list, "下次一起去"));
        assertNotNull(text(list, "回复·0"));
    }

    @Test
    public void aReplyShowsUnderItsCommentAndIsDeletedThroughItsOwnMenu() throws Exception {
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        Activity a = open("/forum/detail?id=6001");
        ForumDetailContentView content = (ForumDetailContentView) ((ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        RecyclerView list = content.getMBinding().xrvComment;
        ForumScreens.waitFor(() -> text(list, "下次一起去") != null);
        assertNotNull(text(list, "下次一起去"));   // the reply, in the list under its comment

        deleteOwn(text(list, "下次一起去"));
        ForumScreens.waitFor(() -> text(list, "下次一起去") == null);
        assertNull(text(list, "下次一起去"));
        // Deleting the reply leaves its parent comment in place.
        assertNotNull(text(list, "驿站的咖啡不错"));
        // The server's reply list for comment 6101 no longer holds the reply.
        assertFalse(ForumScreens.get(server.url(), "/api/bbs/api/reply/listReply?replyId=6101").contains("下次一起去"));
    }

    @Test
    public void theShareRowOfAReportersPostSharesItsLink() throws Exception {
        Activity a = open("/forum/detail?id=6006");
        ForumDetailContentView content = (ForumDetailContentView) ((ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        View share = content.getContentLayoutBinding().bottomShare.getRoot();
        // The reporter badge appearing shows the post has loaded; only then is the share row's
        // visibility meaningful.
        ForumScreens.waitFor(content.getContentLayoutBinding().rtvReporter::isShown);
        assertTrue(share.isShown());
        // This post's detail screen hides the top-right ivRight button.
        assertEquals(View.GONE, a.findViewById(R.id.ivRight).getVisibility());

        content.getContentLayoutBinding().bottomShare.imgShareMore.performClick();
        // Idling lets the share dialog show before ShadowDialog.getLatestDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the server address followed by the post's detail route, and the
        // clip's label is the post's title.
        assertEquals(server.url() + "/forum/detail?id=6006", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("江堤夜巡见闻", clipboard.getPrimaryClip().getDescription().getLabel().toString());
    }

    /** Deletes the comment of the row that shows the text: its menu's 删除, then 确定. */
    private static void deleteOwn(View shown) {
        // Climbs from the matched text up to the direct child of the RecyclerView, which is the
        // whole row, so that findViewById below only searches inside that row and presses that
        // row's menu icon.
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.iv_forum_comment).performClick();
        // The menu is a dialog shown through the main looper; idling makes it the latest dialog
        // before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The option is looked up inside the menu dialog's window, not the activity, and is then
        // climbed to its row in the menu's list the same way as above.
        View item = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // The click goes to the menu row rather than to its TextView; the dialog that opens next
        // is cast to XSBDialog and its right button confirms the deletion.
        item.performClick();
        ((XSBDialog) ShadowDialog.getLatestDialog()).getRightView().performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView that is shown and whose
     * text contains the given string, or null. isShown also requires every ancestor to be visible,
     * so rows inside hidden containers are skipped. Tests use the null result to assert that text
     * is gone.
     */
    private static TextView text(View v, String text) {
        // contains rather than equals, so text(list, "下次") would also match a row reading 下次一起去.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
