/*
 * Opens the home page of user 1003 while signed in as another account, against a local
 * BackendServer on a free port. The address is passed through the xsb.server property. Both tests
 * first wait for the server's name to appear. One clears FollowUtils' static follow set, taps the
 * follow option, waits until the cache holds the user and rebuilds the page to read the new fan
 * figure. The other enters a remark in the popup dialog and reopens the page to see the remark
 * come back. option and figure find the views by their visible labels, so the labels must match
 * the strings the screens show.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.activity.DjhPersonalDetailActivity;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * A DJH user's home page: the name and figures from the server; following the user counts as a fan;
 * a remark given to the user is shown instead of the name, now and when the page is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class DjhPersonalDetailTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signed in as a different account from the user whose page is opened, so following and
        // remarking act on someone else's page.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void followingTheUserAddsAFan() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("userId", 1003);
        // ForumScreens.open takes a route string resource, and the userId extra picks whose page
        // it shows.
        Activity a = ForumScreens.open(com.melnefen.jxttn.attendance.R.string.personal_detail_path, extras);
        TextView name = a.findViewById(R.id.dphh_user_name_rtv);
        ForumScreens.waitFor(() -> "山里人家".contentEquals(name.getText()));
        assertEquals("山里人家", name.getText().toString());
        // Before the follow the server reports no fans, which makes the later "1" come from this
        // test's follow alone.
        assertEquals("0", figure(a, "粉丝"));

        LinearLayout options = a.findViewById(R.id.dphh_user_icons_llayout);
        // followIds is a static set, so it lives as long as the JVM. If it already held 1003, the
        // waitFor below would pass before the follow request had been answered.
        java.lang.reflect.Field followIds = com.melnefen.jxttn.attendance.utils.FollowUtils.class.getDeclaredField("followIds");
        followIds.setAccessible(true);
        ((java.util.Set<?>) followIds.get(null)).clear();   // follows an earlier test left in the cache
        option(options, "关注").performClick();
        // the page is read again once the server has answered the follow
        ForumScreens.waitFor(() -> com.melnefen.jxttn.attendance.utils.FollowUtils.INSTANCE.checkFollowCache(1003));
        // A new activity built from the same intent reads the figures from the server again; the
        // first page's grid is not what is checked.
        ActivityController<DjhPersonalDetailActivity> again = Robolectric.buildActivity(DjhPersonalDetailActivity.class, a.getIntent()).setup();
        // figure returns null until the grid is laid out, and "1".equals(null) is simply false, so
        // the poll keeps going.
        ForumScreens.waitFor(() -> "1".equals(figure(again.get(), "粉丝")));

        assertEquals("1", figure(again.get(), "粉丝"));
    }

    @Test
    public void aRemarkIsShownInsteadOfTheName() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putInt("userId", 1003);
        Activity a = ForumScreens.open(com.melnefen.jxttn.attendance.R.string.personal_detail_path, extras);
        TextView name = a.findViewById(R.id.dphh_user_name_rtv);
        ForumScreens.waitFor(() -> "山里人家".contentEquals(name.getText()));

        option(a.findViewById(R.id.dphh_user_icons_llayout), "备注").performClick();
        // The remark option opens an input dialog; the latest dialog is that one, and its input
        // and confirm views come from the popup library's ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.lxj.xpopup.R.id.et_input)).setText("山里老乡");
        dialog.findViewById(com.lxj.xpopup.R.id.tv_confirm).performClick();
        ForumScreens.waitFor(() -> "山里老乡".contentEquals(name.getText()));
        assertEquals("山里老乡", name.getText().toString());

        // A fresh page for the same user, so the remark must be read back again rather than kept
        // on the first page's view.
        Activity again = ForumScreens.open(com.melnefen.jxttn.attendance.R.string.personal_detail_path, extras);
        TextView name2 = again.findViewById(R.id.dphh_user_name_rtv);
        ForumScreens.waitFor(() -> "山里老乡".contentEquals(name2.getText()));
        assertEquals("山里老乡", name2.getText().toString());
    }

    private static View option(LinearLayout options, String text) {
        for (int i = 0; i < options.getChildCount(); i++) {
            // Every child of options is assumed to hold an so_option_rtv; a child without it would
            // fail with a null pointer rather than the assertion below.
            TextView t = options.getChildAt(i).findViewById(com.melnefen.jxttn.attendance.R.id.so_option_rtv);
            if (text.contentEquals(t.getText())) return options.getChildAt(i);
        }
        // The failure names the missing label, so a renamed option shows up plainly.
        throw new AssertionError("no option " + text);
    }

    private static String figure(Activity a, String property) {
        // The figures sit in a grid whose items pair a label (vpo_property_rtv) with a value
        // (vpo_value_rtv); the value beside the matching label is returned.
        RecyclerView grid = a.findViewById(R.id.dphh_user_options_rv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView p = item.findViewById(com.melnefen.jxttn.attendance.R.id.vpo_property_rtv);
            if (property.contentEquals(p.getText())) {
                return ((TextView) item.findViewById(com.melnefen.jxttn.attendance.R.id.vpo_value_rtv)).getText().toString();
            }
        }
        // Returned when no laid-out item carries the label, for example before the server has
        // answered.
        return null;
    }
}
