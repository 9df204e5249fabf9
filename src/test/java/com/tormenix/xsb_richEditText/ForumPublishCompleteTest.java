/*
 * Opens the publish-complete screen by its route with no extras and checks that tapping tvComplete
 * starts finishing the activity; no backend is started for this class.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page after publishing: "完成" closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumPublishCompleteTest {
    @Test
    public void completeClosesThePage() {
        Activity a = ForumScreens.open(R.string.are_router_forum_publish_complete, null);
        a.findViewById(R.id.tvComplete).performClick();
        assertTrue(a.isFinishing());
    }
}
