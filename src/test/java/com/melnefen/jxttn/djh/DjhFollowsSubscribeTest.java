/*
 * Opens the signed-in user's follows through the /personal_follow route and checks its single
 * followed account. It then presses the title bar's second right button and builds the
 * subscribe-add screen from the intent that press started. On that screen the tabs come from the
 * server; the first page's list shows the account as followed, and tapping its button turns it
 * back to follow. A second test adds HeadlineAddFragment for type 7 on its own and expects the
 * server's refusal as a toast. page() reaches the ViewPager2's first page through its inner
 * RecyclerView and returns null until that page is bound.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.melnefen.jxttn.djh.activity.PersonalFollowActivity;
import com.melnefen.jxttn.djh.activity.search.DjhHeadLineSubscribeAddMainActivity;
import com.melnefen.jxttn.djh.fragment.search.HeadlineAddFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import me.jingbin.library.ByRecyclerView;

/**
 * The user's follows, and from their "+" the subscribe-add page: a tab per type of account from
 * the server, the first (government accounts) listing them; unfollowing from the row. A type the
 * server refuses shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class DjhFollowsSubscribeTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void followsThenSubscribeAddByType() throws InterruptedException {
        // The intent comes from the route path, not built by hand, so the screen opens as the
        // route defines it.
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/personal_follow");
        Activity follows = Robolectric.buildActivity(PersonalFollowActivity.class, intent).setup().get();
        // These ids come from the attendance and mvp modules' R classes, not this package's.
        RecyclerView list = follows.findViewById(com.melnefen.jxttn.attendance.R.id.af_follows_rv);
        ForumScreens.waitFor(() -> list.getChildCount() == 1);
        assertEquals("江畔晨读", ((TextView) list.getChildAt(0).findViewById(com.melnefen.jxttn.attendance.R.id.vf_follow_name_rv)).getText().toString());

        follows.findViewById(com.pribevan.mvp.R.id.imb_right_two).performClick();
        Intent next = shadowOf(follows).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(DjhHeadLineSubscribeAddMainActivity.class, next).setup().get();
        DslTabLayout tabs = add.findViewById(R.id.tab);
        // page(add) returns null before the first page is bound, so it is null-checked before its
        // rows are counted.
        ForumScreens.waitFor(() -> tabs.getChildCount() == 2 && page(add) != null && page(add).getChildCount() == 1);
        assertEquals("政务号", ((TextView) tabs.getChildAt(0)).getText().toString());
        ByRecyclerView accounts = page(add);
        assertEquals("江畔晨读", text(accounts, R.id.rank_name_tv));
        // The account the user already follows shows as followed here too.
        assertEquals("已关注", text(accounts, R.id.rank_follow_bt));

        // Tapping the button of a followed account unfollows it, and the label turns back once the
        // server answers.
        accounts.getChildAt(0).findViewById(R.id.rank_follow_bt).performClick();
        ForumScreens.waitFor(() -> "+关注".equals(text(accounts, R.id.rank_follow_bt)));
        assertEquals("+关注", text(accounts, R.id.rank_follow_bt));
    }

    @Test
    public void anUnknownTypeShowsTheServersMessage() throws InterruptedException {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 7 is one the backend does not know. commitNow creates the fragment at once, so its
        // request starts immediately.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HeadlineAddFragment.newInstance(7)).commitNow();
        // ShadowToast's latest text stays null until some toast is shown.
        ForumScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("类型不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The list of the pager's first page, once it is made. */
    private static ByRecyclerView page(Activity a) {
        // ViewPager2 holds its pages in an inner RecyclerView as child 0. Adapter position 0 is
        // the first tab's page, and findViewHolderForAdapterPosition returns null until that page
        // is bound.
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.page_id)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(0);
        return holder == null ? null : (ByRecyclerView) holder.itemView.findViewById(R.id.list);
    }

    /**
     * Reads only the first row; each list checked here is expected to hold a single row.
     */
    private static String text(ByRecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
