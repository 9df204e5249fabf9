package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.mvp.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotStartTest {

    @Test
    public void returningFromTheBackgroundShowsTheHotStartScreenAtMostOnceInHalfAnHour() {
        SPUtil.get().put("isFirstInstallKey", false);
        SPUtil.get().put("adIntervalKey", null); // no start screen shown yet
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();

        page.pause().stop();
        page.restart().start().resume();
        Intent hotStart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_splash.activity.HotStartActivity", hotStart.getComponent().getClassName());

        page.pause().stop();
        page.restart().start().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
