/*
 * Tests SelectNaviDialog, which offers only the map apps installed on the device and sends the
 * chosen one a route built from a JSON string. Each test installs at most one package through the
 * shadow package manager, shows the dialog with show(), clicks an entry and reads the intent the
 * activity started. The listener set in show() records every code the dialog reports into results.
 * The tests expect 1 after a map app was opened and 10042 when no map app is installed.
 */
package com.pribevan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The map app picker of the web pages: it offers the installed map apps and hands them the route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SelectNaviDialogTest {
    /**
     * The route JSON holds start and end points with name, latitude and lontitude keys, plus a
     * type of 2 that appears as t=2 in the first test's link.
     */
    private static final String ROUTE = "{\"start\":{\"name\":\"江城站\",\"latitude\":\"30.1\",\"lontitude\":\"120.2\"},"
            + "\"end\":{\"name\":\"老街\",\"latitude\":\"30.3\",\"lontitude\":\"120.4\"},\"type\":2}";

    /**
     * Filled by the dialog's listener; JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<Integer> results = new ArrayList<>();

    private SelectNaviDialog show(FragmentActivity activity) {
        return show(activity, ROUTE);
    }

    private SelectNaviDialog show(FragmentActivity activity, String route) {
        // The Kotlin companion's getInstance builds the dialog from the route string.
        SelectNaviDialog dialog = SelectNaviDialog.Companion.getInstance(route);
        dialog.setNaviListener(code -> {
            results.add(code);
            // The listener is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "navi");
        // Runs the fragment transaction so that the dialog's view exists before the tests read it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theInstalledMapAppGetsTheWalkingRoute() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only this package is installed, so its entry is visible and the other app's entry is
        // gone.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        SelectNaviDialog dialog = show(activity);

        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.navi_item_gd).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.navi_item_bd).getVisibility());
        dialog.requireView().findViewById(R.id.navi_item_gd).performClick();
        ShadowLooper.idleMainLooper();

        Intent map = shadowOf(activity).getNextStartedActivity();
        // The intent targets the installed package and carries the route as its data URI.
        assertEquals("com.autonavi.minimap", map.getPackage());
        String uri = map.getData().toString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan/?sourceApplication="));
        // The end point's latitude 30.3, longitude 120.4 and name appear in the link, followed by
        // t=2 from the route type.
        assertTrue(uri, uri.contains("&dlat=30.3&dlon=120.4&dname=老街&dev=0&t=2"));
        assertEquals(List.of(1), results);
        // After the launch the dialog reports code 1 and removes itself.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutAStartTheRouteStartsWhereTheUserIs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo qqmap = new PackageInfo();
        qqmap.packageName = "com.tencent.map";
        shadowOf(activity.getPackageManager()).installPackage(qqmap);
        // This route has only an end point.
        SelectNaviDialog dialog = show(activity, "{\"end\":{\"name\":\"老街\",\"latitude\":\"30.3\",\"lontitude\":\"120.4\"},\"type\":2}");

        dialog.requireView().findViewById(R.id.navi_item_tx).performClick();
        ShadowLooper.idleMainLooper();

        String uri = shadowOf(activity).getNextStartedActivity().getData().toString();
        assertTrue(uri, uri.startsWith("qqmap://map/routeplan?type=") && uri.contains("&to=老街&tocoord=30.3,120.4"));
        // Without a start point the link has no from part at all.
        assertFalse(uri, uri.contains("from"));
        assertEquals(List.of(1), results);
    }

    @Test
    public void withNoMapAppTheCallerIsToldAndNothingOpens() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No package is installed, so showing the dialog alone reports 10042 and starts no
        // activity.
        show(activity);
        assertTrue(results.contains(10042));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
