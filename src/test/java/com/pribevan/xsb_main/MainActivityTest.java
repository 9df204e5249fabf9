/*
 * Opens MainActivity from the intent its route produces, and checks that the application registers
 * it as the main activity. With the main page up, a link passed to UriOpenActivity.jump starts the
 * newspaper detail page directly, and it starts nothing else.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash's route xsb://app/main opens the main page; while it runs, links open their pages directly. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clear() {
        XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, true);
    }

    @Test
    public void theMainRouteOpensTheMainPageAndALinkThenOpensItsPageDirectly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.main_activity_path);
        Intent route = shadowOf(from).getNextStartedActivity();
        // The route intent carries the main page's route as its data, and that intent is what
        // builds MainActivity.
        assertEquals("xsb://app/main", route.getDataString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        assertEquals(main, XSBCoreApplication.getInstance().getMainActivity());
        assertNotNull(main.findViewById(R.id.fl_content));

        Activity linkFrom = Robolectric.buildActivity(Activity.class).setup().get();
        UriOpenActivity.jump("qingxinwen://app/newspaper/detail?id=9001", linkFrom, null);
        Intent next = shadowOf(linkFrom).getNextStartedActivity();
        assertEquals("com.lorvivan.newspaper.ui.NewsPaperDetailActivity", next.getComponent().getClassName());
        // Exactly one activity was started by the link: the detail page, with no main page or
        // start screen before it.
        assertNull(shadowOf(linkFrom).getNextStartedActivity());
    }
}
