/*
 * Covers sign-in from the mine tab with a phone number and SMS code, the agreement tick that gates
 * the code, and a signed-in reader's message screen with its pushes, comments and replies tabs.
 * openMessages stores a login, starts the main screen, taps my messages and builds the started
 * MineMsgActivity itself from the captured intent. openLogin does the same for a signed-out reader
 * and returns LoginNewActivity, handing the mine tab's view back through an array so a test can
 * later read the nickname there. page finds a MessageListFragment by its type, and every built
 * activity goes into YoungStartTest.started so tearDown destroys it.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.comm.AppPrefs;
import com.pellavia.comm.entity.LoginInfoEntity;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.comm.view.MainActivity;
import com.pellavia.www.company.young.mine.R;
import com.pellavia.www.company.young.mine.ui.CommentMsgAdapter;
import com.pellavia.www.company.young.mine.ui.LoginNewActivity;
import com.pellavia.www.company.young.mine.ui.MessageListFragment;
import com.pellavia.www.company.young.mine.ui.MineFragmentNew;
import com.pellavia.www.company.young.mine.ui.MineMsgActivity;
import com.pellavia.www.company.young.mine.ui.PushMsgAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** The young variant's mine tab: signing in, the signed-in reader's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungMineTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // blankj's utils and TheRouter keep the application they first saw; a test run has one per test
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Activities built here and in YoungStartTest are destroyed alike; the list is static and
        // shared, so it is emptied for the next test.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** Signs the reader in, taps "my messages" on the mine tab and opens the screen it starts. */
    static MineMsgActivity openMessages(int uid) throws InterruptedException {
        // The login holds only the uid. For example, openMessages(1001) stores {"uid":1001}, the
        // same JSON that signIn builds.
        AppPrefs.INSTANCE.setLoginInfo(new com.google.gson.Gson().fromJson("{\"uid\":" + uid + "}", LoginInfoEntity.class));
        MainActivity main = startToMain();
        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(3, false);
        // Index 3 of the pager is the mine tab, and its fragment must have a view before its
        // button can be found.
        Fragment[] mine = new Fragment[1];
        await(() -> (mine[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentNew && f.getView() != null).findFirst().orElse(null)) != null);
        mine[0].requireView().findViewById(R.id.my_message).performClick();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes the intent off the application's queue, so a later call
        // sees only later starts. The wait covers a start that happens on a later looper turn.
        await(() -> (opened[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Robolectric does not create started activities by itself. The activity is built from the
        // captured intent, and setup() drives it through create, start and resume.
        ActivityController<MineMsgActivity> c = Robolectric.buildActivity(MineMsgActivity.class, opened[0]).setup();
        YoungStartTest.started.add(c);
        return c.get();
    }

    /** The message page of the pager's current tab once it has its view. */
    static MessageListFragment page(MineMsgActivity screen, int type) throws InterruptedException {
        // The tests ask for type 1 on the first tab, type 2 after tapping the second tab title,
        // and type 3 after moving the pager to index 2.
        MessageListFragment[] page = new MessageListFragment[1];
        await(() -> (page[0] = (MessageListFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageListFragment && ((MessageListFragment) f).type == type && f.getView() != null)
                .findFirst().orElse(null)) != null);
        return page[0];
    }

    /**
     * Throws NullPointerException when no holder exists at position, so callers await that holder
     * first.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps "my messages" on the mine tab of a reader who is not signed in and opens the sign-in page it starts instead. */
    static LoginNewActivity openLogin(MainActivity main, View[] minePage) throws InterruptedException {
        ((ViewPager2) main.findViewById(com.pellavia.www.company.young.R.id.view_pager)).setCurrentItem(3, false);
        Fragment[] mine = new Fragment[1];
        await(() -> (mine[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentNew && f.getView() != null).findFirst().orElse(null)) != null);
        // The mine tab's view goes back through the caller's array because the method already
        // returns the sign-in screen.
        minePage[0] = mine[0].requireView();
        // For a signed-out reader this button starts LoginNewActivity, which is built below in the
        // same way openMessages builds its screen.
        minePage[0].findViewById(R.id.my_message).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<LoginNewActivity> c = Robolectric.buildActivity(LoginNewActivity.class, opened[0]).setup();
        YoungStartTest.started.add(c);
        return c.get();
    }

    @Test
    public void aReaderSignsInWithPhoneAndSmsCodeAndTheMineTabShowsTheirName() throws Exception {
        // An empty login carries no uid, which is the signed-out case this test needs.
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        View[] mine = new View[1];
        LoginNewActivity login = openLogin(startToMain(), mine);
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("13800001234");
        login.findViewById(R.id.agreement_ll).performClick();
        login.findViewById(R.id.get_code_tv).performClick();
        // First the server must have issued a code, then the toast must appear; the code is then
        // read from the server and typed in.
        await(() -> server.smsCodeFor("13800001234") != null);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.login_code_edit)).setText(server.smsCodeFor("13800001234"));
        login.findViewById(R.id.login_tv).performClick();
        // The sign-in screen finishes on success. The nickname 用户1234 ends in the number's last
        // four digits, 1234, and both the stored login and the mine tab's view must show it.
        await(login::isFinishing);
        assertEquals("用户1234", AppPrefs.INSTANCE.getLoginInfo().getNickname());
        await(() -> "用户1234".equals(((TextView) mine[0].findViewById(R.id.nickname_tv)).getText().toString()));
    }

    @Test
    public void withoutTheAgreementTickedNoCodeIsSent() throws Exception {
        AppPrefs.INSTANCE.setLoginInfo(new LoginInfoEntity());
        LoginNewActivity login = openLogin(startToMain(), new View[1]);
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("13800005678");
        login.findViewById(R.id.get_code_tv).performClick();
        // Idling the main looper for one second lets any posted work run, so an absent code is not
        // just a slow one.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // A null from smsCodeFor shows that the server issued no code for this number.
        assertNull(server.smsCodeFor("13800005678"));
    }

    @Test
    public void myMessagesShowThePushesAndOnTheCommentsTabOnlyMyComments() throws Exception {
        MineMsgActivity screen = openMessages(1001);
        assertEquals("我的消息", ((TextView) screen.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        RecyclerView pushes = page(screen, 1).requireView().findViewById(R.id.c);
        // The wait needs both conditions: exactly two pushes in the adapter, and row 0 laid out.
        await(() -> ((PushMsgAdapter) pushes.getAdapter()).getData().size() == 2 && pushes.findViewHolderForAdapterPosition(0) != null);
        assertEquals("江城马拉松报名开启", rowText(pushes, 0, R.id.title_tv));

        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) screen.findViewById(R.id.magic_indicator)).getNavigator();
        assertEquals("我的评论", ((TextView) tabs.getPagerTitleView(1)).getText().toString());
        ((View) tabs.getPagerTitleView(1)).performClick();
        RecyclerView comments = page(screen, 2).requireView().findViewById(R.id.c);
        // Exactly one comment must show for reader 1001, the one this reader left.
        await(() -> ((CommentMsgAdapter) comments.getAdapter()).getData().size() == 1 && comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("祝同学们一路顺利", rowText(comments, 0, R.id.tv_content));
        assertEquals("暑期实践团出发", rowText(comments, 0, R.id.tv_title));
    }

    @Test
    public void aReaderWithoutRepliesSeesTheEmptyStateOnTheRepliesTab() throws Exception {
        MineMsgActivity screen = openMessages(1002);
        ((ViewPager2) screen.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        MultiStateView state = page(screen, 3).requireView().findViewById(R.id.b);
        await(() -> state.getViewState() == 2);
    }
}
