/*
 * Checks video posts against a backend started for each test, signed in beforehand. The circle's
 * video tab pages through posts with a ViewPager2, and each page is a ForumVideoDetailFragment
 * that plays its video, shows its message and hosts a ForumVideoCommentFragment; a video post's
 * detail route opens the same fragment. page is the shared step that waits for the resumed page
 * whose post has loaded. The tests then read that page's bindings and drive the comment dialog,
 * which is added to the activity under the tag CommentWindowDialog.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.ForumVideoTabActivity;
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog;
import com.tormenix.xsb_richEditText.fragment.ForumVideoCommentFragment;
import com.tormenix.xsb_richEditText.fragment.ForumVideoDetailFragment;
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A video post opens as its own page from the circle's video tab (and from its detail route): it plays, shows its message, and takes comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumVideoPostTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Scans the manager's fragments on every poll and keeps the last resumed
     * ForumVideoDetailFragment. The one-element array carries it out of the lambda, which may only
     * capture effectively final locals. It returns null if no page with loaded post data appears
     * within the wait.
     */
    private static ForumVideoDetailFragment page(FragmentActivity host, androidx.fragment.app.FragmentManager fm) throws Exception {
        ForumVideoDetailFragment[] found = new ForumVideoDetailFragment[1];
        ForumScreens.waitFor(() -> {
            for (Fragment f : fm.getFragments()) {
                // Pages kept alongside the visible one are not resumed, so isResumed picks the
                // page on screen.
                if (f instanceof ForumVideoDetailFragment && f.isResumed()) found[0] = (ForumVideoDetailFragment) f;
            }
            return found[0] != null && found[0].getForumDetailData() != null;
        });
        return found[0];
    }

    @Test
    public void theVideoTabPlaysThePostShowsItsMessageAndTakesAComment() throws Exception {
        ForumVideoTabActivity tab = (ForumVideoTabActivity) ForumScreens.open(R.string.are_router_video_forum_Tab_home, null);
        // The pages live in the child fragment manager of the tab's video fragment, not in the
        // activity's manager.
        ForumVideoDetailFragment post = page(tab, tab.getVideoTabFragment().getChildFragmentManager());

        assertEquals("6004", post.getForumDetailData().getId());
        // The video path is built from the server address, so it changes with the port of each
        // test's server.
        assertEquals(server.url() + "/media/f6004.mp4", post.binding.videoPlayView.getPath());
        assertTrue(post.binding.videoPlayView.getPlayer().getPlayWhenReady());   // the page on screen plays
        // The title is filled after the post data arrives, so it is awaited on its own.
        ForumScreens.waitFor(() -> "雨后古桥航拍".contentEquals(post.binding.messageView.getBinding().acTvTitle.getText()));
        assertEquals("雨后古桥航拍", post.binding.messageView.getBinding().acTvTitle.getText().toString());
        assertEquals("城南小记", post.binding.messageView.getIncludeUser().flAuthor.tvAuthor.getText().toString());
        assertEquals("赞 2", post.binding.tvZanTitle.getText().toString());

        // The comment list is a child fragment of the post page, placed in flComment.
        ForumVideoCommentFragment comments = (ForumVideoCommentFragment) post.getChildFragmentManager().findFragmentById(R.id.flComment);
        ForumCommentAdapter rows = (ForumCommentAdapter) comments.mViewBinding.rvList.getAdapter();
        ForumScreens.waitFor(() -> rows.getItemCount() == 1);
        assertEquals("拍得真清楚", rows.getData().get(0).getContent());
        assertEquals("评论 1", post.binding.tvCommentTitle.getText().toString());

        comments.mViewBinding.includeBottomComment.tvComment.performClick();
        // The comment dialog is added to the activity's own manager, not the page's.
        ForumScreens.waitFor(() -> tab.getSupportFragmentManager().findFragmentByTag("CommentWindowDialog") != null);
        CommentWindowDialog dialog = (CommentWindowDialog) tab.getSupportFragmentManager().findFragmentByTag("CommentWindowDialog");
        // The binding is only set once the dialog's view is created, so input is typed only after
        // that.
        ForumScreens.waitFor(() -> dialog.mBinding != null);
        dialog.mBinding.etInput.setText("想去桥上走走");
        dialog.mBinding.tvSubmit.performClick();
        // The submitted comment is added to the rows, taking the count from one to two.
        ForumScreens.waitFor(() -> rows.getItemCount() == 2);
        assertTrue(rows.getData().stream().anyMatch(r -> "想去桥上走走".equals(r.getContent())));

        // loaded again from the server, the comment is there, newest first
        rows.getData().clear();
        // The rows are cleared first and then reloaded with LOAD from offset 0, so two rows
        // afterwards can only have come from the server.
        comments.initRequestData(com.pribevan.view.xrecyclerview.LoadType.LOAD, 0);
        ForumScreens.waitFor(() -> rows.getItemCount() == 2);
        assertEquals("想去桥上走走", rows.getData().get(0).getContent());
        // The comment title follows the count reloaded from the server.
        assertEquals("评论 2", post.binding.tvCommentTitle.getText().toString());
    }

    @Test
    public void swipingToTheNextPostPlaysItAndPausesTheOne() throws Exception {
        ForumVideoTabActivity tab = (ForumVideoTabActivity) ForumScreens.open(R.string.are_router_video_forum_Tab_home, null);
        androidx.fragment.app.FragmentManager pages = tab.getVideoTabFragment().getChildFragmentManager();
        ForumVideoDetailFragment first = page(tab, pages);
        ((androidx.viewpager2.widget.ViewPager2) tab.findViewById(R.id.vp_videos)).setCurrentItem(1, false);
        // Waiting for the first page to stop being resumed keeps page from returning the first
        // page again.
        ForumScreens.waitFor(() -> !first.isResumed());
        ForumVideoDetailFragment second = page(tab, pages);

        assertEquals("6005", second.getForumDetailData().getId());
        assertTrue(second.binding.videoPlayView.getPlayer().getPlayWhenReady());
        // the page that left stopped: paused, or let its player go
        com.google.android.exoplayer2.SimpleExoPlayer left = first.binding.videoPlayView.getPlayer();
        assertTrue(left == null || !left.getPlayWhenReady());
    }

    @Test
    public void aVideoPostsDetailRouteOpensItsVideoPage() throws Exception {
        // On this route the video fragment sits directly in the activity's own manager.
        android.content.Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/forum/detail?id=6005");
        FragmentActivity detail = (FragmentActivity) org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ForumVideoDetailFragment post = page(detail, detail.getSupportFragmentManager());

        assertEquals(server.url() + "/media/f6005.mp4", post.binding.videoPlayView.getPath());
        assertEquals("山里人家", post.binding.messageView.getIncludeUser().flAuthor.tvAuthor.getText().toString());
    }
}
