/*
 * UriOpenActivity.jump is called directly from a bare host activity. The application's
 * isAppRunning tag chooses the route: when it is set, only the linked page starts, and otherwise
 * the main page starts along with it. The qingxinwen scheme is rewritten to xsb before routing,
 * and a web address written behind the scheme comes back as jump's return value.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellavia.www.company.young.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A link handed to the app (by a push, a mini program or another app) opens its page through UriOpenActivity.jump. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class UriOpenJumpTest {
    private static final String LINK = "qingxinwen://app/newspaper/detail?id=9001";

    @After
    public void clear() {
        // Runs after every test on the isAppRunning tag that some tests set.
        XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, true);
    }

    private static Activity linkOpens(String link) {
        // A plain activity serves as the caller, so every start jump makes is recorded on its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UriOpenActivity.jump(link, activity, null);
        return activity;
    }

    @Test
    public void whileRunningTheLinkOpensItsPage() {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        Activity activity = linkOpens(LINK);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the scheme changes, from qingxinwen to xsb; the host, path and query id=9001 are
        // kept.
        assertEquals("xsb://app/newspaper/detail?id=9001", next.getDataString());
        assertEquals("com.lorvivan.newspaper.ui.NewsPaperDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void notRunningTheMainPageOpensUnderThePage() {
        // The tag is left unset here, so jump takes the not-running route.
        Activity activity = linkOpens(LINK);

        // A set is used because the two starts' order is not fixed.
        Set<String> started = new HashSet<>();
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList("com.pribevan.xsb_main.MainActivity",
                "com.lorvivan.newspaper.ui.NewsPaperDetailActivity")), started);
        // A third start would be a stray extra screen, so none must be queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWebAddressBehindTheSchemeIsKept() {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("https://news.example/a/1.html",
                UriOpenActivity.jump("qingxinwen://https://news.example/a/1.html", activity, null));
    }
}
