/*
 * Walks the mine tab's entries against the local server: a sign-in that continues to the page that
 * asked for it, feedback, a news tip, nickname editing, settings with night mode and text size,
 * and the user agreement on the about page. signIn writes a login holding only a uid into
 * AppPrefs. minePage moves the main screen's pager to the mine tab and returns that tab's view,
 * and webIn finds the WebView a page built. Other young tests reuse signIn and minePage. tearDown
 * resets the login, dark mode and AppCompatDelegate's static default night mode, which the
 * settings test changes.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.entity.LoginInfoEntity;
import com.pellavia.comm.ui.FontSizeActivity;
import com.pellavia.comm.ui.SimpleWebActivity;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.mine.R;
import com.pellavia.www.company.young.mine.ui.AboutActivity;
import com.pellavia.www.company.young.mine.ui.EditUserInfoActivity;
import com.pellavia.www.company.young.mine.ui.FeedbackActivity;
import com.pellavia.www.company.young.mine.ui.LoginNewActivity;
import com.pellavia.www.company.young.mine.ui.MineFragmentNew;
import com.pellavia.www.company.young.mine.ui.PublishNewsActivity;
import com.pellavia.www.company.young.mine.ui.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The young mine tab's pages: a signed-out reader's way through sign-in, feedback, news tips, user info, settings, about. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungMinePagesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        AppPrefs.INSTANCE.setDarkMode(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        System.clearProperty("xsb.server");
        server.stop();
    }

    static void signIn(int uid) {
        // Gson builds the entity from JSON that carries only the uid, so every other field is
        // missing from it. For example, signIn(1001) parses {"uid":1001}.
        AppPrefs.INSTANCE.setLoginInfo(new com.google.gson.Gson().fromJson("{\"uid\":" + uid + "}", LoginInfoEntity.class));
    }

    /** The mine tab of the main screen, once it shows. */
    static View minePage(MainActivity main) throws InterruptedException {
        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(3, false);
        // Index 3 of the pager is the mine tab. The wait needs MineFragmentNew to have its view
        // before that view is returned.
        Fragment[] mine = new Fragment[1];
        await(() -> (mine[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentNew && f.getView() != null).findFirst().orElse(null)) != null);
        return mine[0].requireView();
    }

    /** The WebView a page put into its parent. */
    static WebView webIn(View view) {
        // Depth-first search. A view that is itself a WebView wins; otherwise children are
        // searched in order and the first WebView found is returned, or null if there is none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView w = webIn(((ViewGroup) view).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void aSignedOutReaderSignsInAndLandsOnTheFeedbackPageAskedFor() throws Exception {
        // Starting from an empty login makes the feedback button lead to LoginNewActivity first.
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        minePage(startToMain()).findViewById(R.id.feed_back).performClick();
        LoginNewActivity login = openNext(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("13800004321");
        // The agreement row is ticked before asking for a code; YoungMineTest shows that without
        // the tick no code is sent.
        login.findViewById(R.id.agreement_ll).performClick();
        login.findViewById(R.id.get_code_tv).performClick();
        // The server keeps the code it issued for each number, and the test reads it back through
        // smsCodeFor.
        await(() -> server.smsCodeFor("13800004321") != null);
        ((EditText) login.findViewById(R.id.login_code_edit)).setText(server.smsCodeFor("13800004321"));
        login.findViewById(R.id.login_tv).performClick();

        // After sign-in the app goes on to FeedbackActivity, the page the first tap asked for,
        // with no further tap on the mine tab.
        FeedbackActivity feedback = openNext(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.content_edt)).setText("希望多些校园新闻");
        feedback.findViewById(R.id.submit_tv).performClick();
        // The toast is awaited because the submission completes only after the server replies; the
        // screen must then be finishing.
        await(() -> "感谢你的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aNewsTipGoesToTheEditors() throws Exception {
        signIn(1001);
        minePage(startToMain()).findViewById(R.id.publish_news).performClick();
        PublishNewsActivity tip = openNext(PublishNewsActivity.class);
        ((EditText) tip.findViewById(R.id.title_edt)).setText("江边步道路灯不亮");
        ((EditText) tip.findViewById(R.id.content_edt)).setText("滨江步道北段路灯连续三晚未亮");
        // The tip is sent from the toolbar's menu text, not from a button in the form.
        tip.findViewById(com.pellavia.comm.R.id.toolbar_menu_text).performClick();
        await(() -> "爆料已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShownOnTheMineTab() throws Exception {
        signIn(1002);
        View mine = minePage(startToMain());
        mine.findViewById(R.id.edit_btn).performClick();
        EditUserInfoActivity edit = openNext(EditUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_edt)).setText("城南新记");
        edit.findViewById(com.pellavia.comm.R.id.toolbar_menu_text).performClick();
        // The editor finishes only after saving. The stored login must then carry the new
        // nickname, and the mine tab's text must follow it.
        await(edit::isFinishing);
        assertEquals("城南新记", AppPrefs.INSTANCE.getLoginInfo().getNickname());
        await(() -> "城南新记".equals(((TextView) mine.findViewById(R.id.nickname_tv)).getText().toString()));
    }

    @Test
    public void settingsSwitchNightModeAndOpenTheTextSize() throws Exception {
        minePage(startToMain()).findViewById(R.id.more_setting).performClick();
        SettingActivity settings = openNext(SettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // Row 1 opens the text size screen, and openNext only checks that the screen started. Row
        // 0 holds the night-mode switch.
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        openNext(FontSizeActivity.class);
        // the skin change (it recreates the open screens when the looper next runs)
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_btn).performClick();
        // Both values are read right after the click with no await, so the switch must set them at
        // once.
        assertTrue(AppPrefs.INSTANCE.getDarkMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutOpensTheUserAgreementPageFromTheServer() throws Exception {
        minePage(startToMain()).findViewById(R.id.about_us).performClick();
        AboutActivity about = openNext(AboutActivity.class);
        about.findViewById(R.id.user_agreement_tv).performClick();
        SimpleWebActivity page = openNext(SimpleWebActivity.class);
        WebView web = webIn(page.findViewById(com.pellavia.comm.R.id.container));
        // the address the server's configuration gives (kept from the run's first start)
        assertEquals(AppPrefs.INSTANCE.getConfig().getUserAgreement(), shadowOf(web).getLastLoadedUrl());
        // Besides the loaded URL, the page's url field must end with the server's agreement path.
        assertTrue(page.url.endsWith("/young/page/agreement"));
        // The agreement page hides the toolbar's menu image.
        assertEquals(View.GONE, page.findViewById(com.pellavia.comm.R.id.toolbar_menu_image).getVisibility());
    }
}
