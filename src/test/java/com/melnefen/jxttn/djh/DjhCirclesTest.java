/*
 * Drives the DJH circle screens against a local backend as member 1003, in three tests. The first
 * joins a circle from the square and follows it through to the circle's page, its curators' sheet
 * and its active members. The second searches for an account and follows it. The third joins a
 * circle from the matrix of groups. Screens opened by a tap are built from the intent the tap
 * started, taken from the shadow activity, so each step checks the navigation as well. Rows are
 * found by their shown text with findText, then by climbing to the ancestor that handles the tap
 * or holds the button. Back-to-back taps are spaced by a 600 ms real sleep.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnefen.jxttn.djh.activity.CircleListActivity;
import com.melnefen.jxttn.djh.activity.search.UserSearchFollowActivity;
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity;
import com.melnefen.jxttn.djh.activity.djhmatrix.DjhActiveCircleListActivity;
import com.melnefen.jxttn.djh.activity.djhmatrix.DjhCircleMatrixActivity;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Circles: the square joins a circle, the circle's page shows it, its active members are followed; the search-and-follow tabs. */
@RunWith(RobolectricTestRunner.class)
public class DjhCirclesTest {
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
    public void theSquareJoinsACircleWhosePageListsItsActiveMembers() throws Exception {
        CircleListActivity square = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        View list = square.findViewById(R.id.view_holder);
        // Waits for both the circle's name and its join button, because the row and its button may
        // not be filled at the same moment.
        ForumScreens.waitFor(() -> findText(list, "滨江影像") != null && findText(list, "+加入") != null);
        findText(list, "+加入").performClick();
        ForumScreens.waitFor(() -> findText(list, "已加入") != null);
        // Checks the server's own record of circle 801, so the join must have reached the server
        // and not only changed the button.
        assertTrue(ForumScreens.get(server.url(), "/api/fusion/topics/circles/801").contains("\"members\":3"));

        // The name is a plain TextView. The loop below climbs to the nearest ancestor with a click
        // listener, which is the row; if no ancestor has one, the climb ends in an exception.
        View circleRow = findText(list, "滨江影像");
        while (!circleRow.hasOnClickListeners()) circleRow = (View) circleRow.getParent();
        circleRow.performClick();
        Intent opened = shadowOf(square).getNextStartedActivity();
        // The circle page is built from exactly the intent the row started, so whatever the square
        // put in it reaches the page.
        CircleDetailMainActivity circle = Robolectric.buildActivity(CircleDetailMainActivity.class, opened).setup().get();
        View page = circle.getWindow().getDecorView();
        ForumScreens.waitFor(() -> findText(page, "3人已加入") != null);
        circle.findViewById(R.id.click1).performClick();   // its two curators, in the organizers' sheet
        // The organizers' sheet is a fragment tagged organizer, and its commit may still be
        // pending after the click.
        ForumScreens.waitFor(() -> circle.getSupportFragmentManager().findFragmentByTag("organizer") != null);
        View sheet = circle.getSupportFragmentManager().findFragmentByTag("organizer").requireView();
        ForumScreens.waitFor(() -> findText(sheet, "江畔晨读") != null);
        View curator = findText(sheet, "江畔晨读");
        while (!curator.hasOnClickListeners()) curator = (View) curator.getParent();
        curator.performClick();
        Intent profile = shadowOf(circle).getNextStartedActivity();
        // The profile intent must carry the curator's id as the int extra id; 0 is the default
        // when the extra is absent.
        assertEquals(1001, profile.getIntExtra("id", 0));
        Thread.sleep(600);   // the tap guard counts real time
        circle.findViewById(R.id.click2).performClick();   // its active members
        Intent active = shadowOf(circle).getNextStartedActivity();
        // The active-members screen is built from the intent the second click started.
        DjhActiveCircleListActivity members = Robolectric.buildActivity(DjhActiveCircleListActivity.class, active).setup().get();
        View rows = members.findViewById(R.id.list);
        ForumScreens.waitFor(() -> findText(rows, "城南小记") != null);
        assertEquals("滨江影像活跃号", ((TextView) members.findViewById(R.id.title)).getText().toString());
        View row = findText(rows, "城南小记");
        while (row.findViewById(R.id.user_follow_item_click_id) == null) row = (View) row.getParent();
        TextView follow = row.findViewById(R.id.user_follow_item_click_id);
        assertEquals("+关注", follow.getText().toString());
        Thread.sleep(600);   // the tap guard counts real time
        follow.performClick();
        // The label changes to followed only after the server answers, hence the wait and not an
        // immediate check.
        ForumScreens.waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void searchAndFollowFindsAnAccountAndFollowsIt() throws Exception {
        UserSearchFollowActivity search = Robolectric.buildActivity(UserSearchFollowActivity.class).setup().get();
        View page = search.getWindow().getDecorView();
        ForumScreens.waitFor(() -> findText(page, "江畔晨读") != null);
        ((TextView) search.findViewById(R.id.search_edit_id)).setText("城南");
        search.findViewById(R.id.search_click_id).performClick();
        // Also requires the other account to be gone, so the page shows the search result and not
        // the list it opened with.
        ForumScreens.waitFor(() -> findText(page, "城南小记") != null && findText(page, "江畔晨读") == null);
        View row = findText(page, "城南小记");
        while (row.findViewById(R.id.search_item_action_id) == null) row = (View) row.getParent();
        TextView follow = row.findViewById(R.id.search_item_action_id);
        follow.performClick();
        ForumScreens.waitFor(() -> "已关注".contentEquals(follow.getText()));
        // The server's follow list for user 1003 must now include the account, so the follow
        // reached the server.
        assertTrue(ForumScreens.get(server.url(), "/api/fusion/users/1003/follows/20-1").contains("城南小记"));
    }

    @Test
    public void theMatrixShowsAGroupsCirclesAndJoinsOne() throws Exception {
        DjhCircleMatrixActivity matrix = Robolectric.buildActivity(DjhCircleMatrixActivity.class).setup().get();
        // The groups list and the list of the selected group's circles are separate views; a tap
        // in the first fills the second.
        View groups = matrix.findViewById(R.id.grouplist), circles = matrix.findViewById(R.id.groupitemlist);
        ForumScreens.waitFor(() -> findText(groups, "热门圈子") != null);
        View group = findText(groups, "热门圈子");
        while (!group.hasOnClickListeners()) group = (View) group.getParent();
        group.performClick();
        ForumScreens.waitFor(() -> findText(circles, "滨江影像") != null);
        // The join button is a TextView, so findText's result is cast to it for the click.
        TextView join = (TextView) findText(circles, "+加入");
        Thread.sleep(600);   // the tap guard counts real time
        join.performClick();
        ForumScreens.waitFor(() -> findText(circles, "已加入") != null);
        // Same server check as in the square test: circle 801 must count three members after the
        // join.
        assertTrue(ForumScreens.get(server.url(), "/api/fusion/topics/circles/801").contains("\"members\":3"));
    }

    /**
     * Depth-first search returning the first matching TextView, or null when nothing matches.
     * isShown requires the view and all its ancestors to be visible and attached, so hidden
     * leftovers in the tree do not match.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
