/*
 * Walks the care-mode round trip through real activities under Robolectric: it opens settings
 * through its route, taps the care-mode row, builds the web page from the captured intent and
 * leaves through the exit dialog. The "old" flag in MMKV is the state the two screens share: it is
 * 1 while the care page is open and back to 0 after exit.
 */
package com.pribevan.xsb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.activity.OldManUseWebViewActivity;
import com.pribevan.xsb.settings.activity.SettingActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Care mode: the settings page's 关怀模式 row opens the care-mode web page; leaving it goes back to the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class OldManUseWebViewTest {

    @Test
    public void careModeOpensFromSettingsAndIsLeftThroughItsDialog() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // the settings page reads the server's home configuration
        com.pribevan.mvp.utils.SPUtil.get().put("homeConfigJson", "{\"config_json\":[{\"title_name\":\"新闻\"}]}");
        // The settings screen is reached the way the app reaches it, through the route string in
        // settings_path resolved by JumpUtils.queryIntent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, JumpUtils.queryIntent(app, app.getString(com.pellavia.www.company.young.R.string.settings_path))).setup().get();
        android.view.ViewGroup general = settings.findViewById(R.id.settings_view1);
        // Child 5 of settings_view1 is taken to be the care-mode row, so reordering that group's
        // rows breaks this test.
        general.getChildAt(5).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Robolectric only records the started intent, so the care page is built by hand from it
        // on the next step.
        assertEquals(OldManUseWebViewActivity.class.getName(), started.getComponent().getClassName());

        OldManUseWebViewActivity page = Robolectric.buildActivity(OldManUseWebViewActivity.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the suffix is checked, because the host comes from the app's configuration; the
        // tenant id is read from the application rather than written as a constant.
        assertTrue(url, url.endsWith("/webDist/care/index.html?tenantId=" + app.getTENANT_ID() + "&old=1"));
        // Building the care page alone has already stored old=1.
        assertEquals(1, SPUtil_MMKV.get().getInt("old", 0));

        page.findViewById(R.id.rtvExit).performClick();
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        // The dialog's right-hand view is the confirming choice; tapping it clears the flag,
        // finishes the page and starts the main page.
        dialog.getRightView().performClick();
        // idleFor moves the main looper's clock forward 400 ms, so tasks posted with up to that
        // delay run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));

        assertEquals(0, SPUtil_MMKV.get().getInt("old", 0));
        assertTrue(page.isFinishing());
        // The started intent's data path must equal the main activity's route, which shows the
        // exit goes through a route and not through a class name.
        assertEquals(app.getString(R.string.main_activity_path), shadowOf(page).getNextStartedActivity().getData().getPath());
    }
}
