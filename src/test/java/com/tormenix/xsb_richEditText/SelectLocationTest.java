/*
 * Checks that denying the location permission on the select-location screen shows the error text
 * in the loading view and keeps the ll_no_choose_location view hidden.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a place for a post: without the location permission the page says so and offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SelectLocationTest {
    @Test
    public void aRefusedLocationShowsTheError() throws InterruptedException {
        // The screen is opened by its route string with no extra data, and the permission answer
        // is then fed straight into the activity.
        Activity a = ForumScreens.open(R.string.are_router_select_location, null);
        // A denied coarse-location result is delivered to the request code the screen is expected
        // to use, so the denial path runs without any system dialog.
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView error = a.findViewById(R.id.loading_view).findViewById(R.id.tv_emptyText);
        // The error text is set asynchronously, so the test polls for it before asserting.
        ForumScreens.waitFor(() -> "定位获取失败".contentEquals(error.getText()));

        assertEquals("定位获取失败", error.getText().toString());
        // Besides the error text, the view with id ll_no_choose_location must be GONE after a
        // refusal.
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_choose_location).getVisibility());
    }
}
