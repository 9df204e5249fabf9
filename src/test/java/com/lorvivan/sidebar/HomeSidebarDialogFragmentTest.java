/*
 * Shows the home sidebar dialog in a bare activity and lays its list out by hand. The test then
 * checks three things: the list holds six entries, the fourth is the news-tips entry, and tapping
 * that entry with no one signed in starts an activity whose data ends with the login path and
 * removes the sidebar.
 */
package com.lorvivan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home sidebar: its six entries show; news tips ask a signed-out user to log in first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class HomeSidebarDialogFragmentTest {

    @Test
    public void newsTipsWhenSignedOutOpensLoginAndClosesSidebar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeSidebarDialogFragment sidebar = new HomeSidebarDialogFragment();
        sidebar.show(activity.getSupportFragmentManager(), "sidebar");
        // Showing a dialog fragment commits a transaction through the main looper, and idling the
        // looper runs it. Without this, requireDialog would have no dialog to search.
        ShadowLooper.idleMainLooper();

        RecyclerView list = sidebar.requireDialog().findViewById(R.id.recycler);
        // Nothing lays the list out here on its own. Measuring it and laying it out at 300 by 2000
        // makes the RecyclerView bind its rows, so getChildAt(3) is the fourth row and not null.
        list.measure(0, 0);
        list.layout(0, 0, 300, 2000);
        assertEquals(6, list.getAdapter().getItemCount());
        TextView tips = list.getChildAt(3).findViewById(R.id.title);
        assertEquals("新闻报料", tips.getText().toString());

        list.getChildAt(3).performClick();
        // Idling again runs whatever the click posted before the started intent is read. If
        // nothing started, getNextStartedActivity returns null and the test fails at
        // getDataString.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getDataString(), started.getDataString().endsWith(activity.getString(R.string.loginregister_login_path)));
        assertFalse(sidebar.isAdded());
    }
}
