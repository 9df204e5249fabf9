package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb.settings.activity.SettingActivity;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.item.SettingItemView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** The settings page, opened from the Mine tab's server menu: cache, font size, signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SettingFromMineTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before login because MineSession.login is given this server, and
        // the user must be signed in before any page is opened.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
        // the main page keeps the server's home configuration; its first tab shows the top navigation
        SPUtil.get().put("homeConfigJson", "{\"config_json\":[{\"title_name\":\"新闻\",\"new_top_nav\":{\"show\":1}}]}");
        // Runs the main-looper tasks due within the next two seconds, so work posted during login
        // and setup is done before a test starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The Mine tab's "设置" menu item opens the settings page. */
    private SettingActivity openFromMine() throws Exception {
        ActivityController<MineMainActivity> mine = MineSession.openMine();
        Intent started = MineSession.tapCell(mine.get(), "设置");
        // setup() takes the page through create, start and resume, so its rows are filled when it
        // is returned.
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    /**
     * Reads a row's sub-title by relying on the row layout: the item's first child is a
     * LinearLayout whose second child is the sub-title TextView. Any other layout ends in a
     * ClassCastException.
     */
    private static String subTitle(SettingView group, int position) {
        SettingItemView item = (SettingItemView) group.getChildAt(position);
        return ((TextView) ((LinearLayout) item.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** The app's toasts show their text in a custom view. */
    private static String toastText(android.view.View v) {
        // Returns the first non-empty text found depth-first, or null when the view holds none, so
        // a label nested inside the toast's custom layout is still reached.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String text = toastText(((android.view.ViewGroup) v).getChildAt(i));
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }

    @Test
    public void clearingTheCacheEmptiesItAndSigningOutEndsTheSessionAtTheServer() throws Exception {
        // A 2048-byte file under the cache directory gives the cache row a non-zero size, shown in
        // KB, and gives the clear something to delete.
        File cached = new File(XSBCoreApplication.getInstance().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity page = openFromMine();
        SettingView general = page.findViewById(com.pribevan.xsb.settings.R.id.settings_view1);
        // six rows, and 区县漫游 last once the start has kept the tenant list
        assertEquals(android.text.TextUtils.isEmpty(com.selrovel.passport.util.SharedPreferencesUtil.getInstance().getString("tenant_list_cache")) ? 6 : 7,
                general.getChildCount());
        // Counting every child of the section, row 3 is the cache size and row 4 the font size.
        assertTrue(subTitle(general, 3).endsWith("KB"));
        assertEquals("系统字体 中号", subTitle(general, 4));
        // the home position section shows, as the home configuration asks
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.pribevan.xsb.settings.R.id.settings_view3).getVisibility());

        // The clear runs within the click: the file is gone and the sub-title reads 0B with no
        // wait.
        general.getChildAt(3).performClick();
        assertFalse(cached.exists());
        assertEquals("0B", subTitle(general, 3));
        assertEquals("清理完成", toastText(ShadowToast.getLatestToast().getView()));

        // The id is taken before signing out, so the id afterwards can be shown to differ.
        String oldSession = XSBCoreApplication.getInstance().getSessionId().id;
        page.findViewById(com.pribevan.xsb.settings.R.id.tv_logout).performClick();
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", dialog.getTv_title().getText().toString());
        // The right button of the confirm dialog is the one that goes on with the sign-out.
        dialog.getRightView().performClick();
        // The page finishes only after the sign-out completes, not within the click, hence the
        // wait.
        MineSession.await(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("退出登录成功", toastText(ShadowToast.getLatestToast().getView()));
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        assertNotEquals(oldSession, XSBCoreApplication.getInstance().getSessionId().id);
    }

    @Test
    public void aSizeChosenOnTheFontPageIsKeptAndShownOnReturn() throws Exception {
        SettingActivity page = openFromMine();
        SettingView general = page.findViewById(com.pribevan.xsb.settings.R.id.settings_view1);
        // taps are numbered among the rows without a switch: the font row is the third
        general.getChildAt(4).performClick();
        // The font page is started for a result, so the settings page updates its row only once
        // that result comes back.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FontSettingActivity.class.getName(), started.getComponent().getClassName());

        FontSettingActivity font = Robolectric.buildActivity(FontSettingActivity.class, started).setup().get();
        LinearLayout sizes = font.findViewById(com.pribevan.xsb.settings.R.id.font_size_choice_view);
        // Child 2 of the size choices stores font_size 2, which the settings row shows as 系统字体 大号
        // once the result arrives.
        sizes.getChildAt(2).performClick();
        assertEquals(2, SPUtil.get().getInt("font_size", -1));

        // Robolectric passes no result between two separately built activities, so RESULT_OK is
        // delivered to the settings page by hand.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("系统字体 大号", subTitle(general, 4));
    }

    @Test
    public void theAboutPageShowsTheServersCopyrightAndOffersTheNewerVersion() throws Exception {
        SettingActivity page = openFromMine();
        SettingView about = page.findViewById(com.pribevan.xsb.settings.R.id.settings_view2);
        // The first row of the second section opens the about page with a plain start, not for a
        // result.
        about.getChildAt(0).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), started.getComponent().getClassName());

        AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class, started).setup().get();
        TextView copyright = us.findViewById(com.pribevan.xsb.settings.R.id.mCopyright);
        SettingView rows = us.findViewById(com.pribevan.xsb.settings.R.id.mSettingView);
        MineSession.await(() -> copyright.getText().length() > 0 && rows.getChildCount() > 4);
        assertEquals("Copyright © 2026 Jiangcheng News\n江城新闻 版权所有", copyright.getText().toString());
        // The app name shown comes from the app's own app_name string resource.
        assertEquals(us.getString(R.string.app_name), ((TextView) us.findViewById(com.pribevan.xsb.settings.R.id.mAppNameText)).getText().toString());

        // the server's version (1.1.0) is newer than the installed one (1.0.0): a fifth row offers it
        rows.getChildAt(4).performClick();
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v1.1.0", dialog.getTv_title().getText().toString());
        dialog.getLeftView().performClick();

        rows.getChildAt(0).performClick();
        // Row 0 of the about page starts SettingWebActivity.
        assertEquals(SettingWebActivity.class.getName(), shadowOf(us).getNextStartedActivity().getComponent().getClassName());
    }
}
