/*
 * Picks a stock portrait on the avatar screen and confirms it against a local BackendServer. The
 * test waits for the two portraits from the server and taps the second. It confirms through the
 * title bar and, once the screen finishes, checks that both the in-app account and the server's
 * account detail end with that portrait's picture path.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineEditAvatarTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aPortraitPickedFromTheLibraryBecomesTheMembersPortrait() throws Exception {
        // This screen is opened by a route string resource instead of a literal route.
        MineEditAvatarActivity screen = MineSession.open(MineEditAvatarActivity.class, R.string.xsb_mine_activity_MineEditAvatarActivity, null);
        RecyclerView grid = screen.findViewById(R.id.mRvAvatar);
        // The server offers two portraits, so the grid waits for two children.
        MineSession.await(() -> grid.getChildCount() == 2);

        grid.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        // The right title button confirms the choice. The screen finishes only after the server
        // accepts it.
        screen.titleView.getTv_right_one().performClick();
        MineSession.await(screen::isFinishing);

        assertTrue(XSBCoreApplication.getInstance().getAccount().image_url.endsWith("/pic/p2.png"));
        // On the server, the account detail's image_url must also end with /pic/p2.png.
        assertTrue(JSON.parseObject(MineSession.get(server, "/user_mumber/account_detail")).getString("image_url").endsWith("/pic/p2.png"));
    }
}
