/*
 * Starts, with no route, the two older invite pages and the cloud shop web client, and checks what
 * each shows for the signed-in user. Setup signs in a friend, who records A1001 as a referral
 * code. It then signs in as user 1001, whose invite page shows that code and an invited count of
 * 1. A second test clears the account and checks that the share dialog's copy-link action is
 * refused with a toast.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.dialog.InviteFriendsDialog;
import com.welmeria.cloudshop.CloudShopClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import pribevan.com.xsb_vip.activity.InviteFriendsActivity;
import pribevan.com.xsb_vip.activity.InviteFriends_NewActivity_RuiAn;

/** Screens no route opens still work when started: the older invite pages and the cloud shop's web client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class UnroutedScreensTest {
    private BackendServer server;
    /**
     * Login reply of the user the screens run as; its session id is expected as the shop client's
     * token.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        JSONObject friend = MineSession.login(server, "13800000002", "pass1002");
        MineSession.post(server, "/account/update_ref_code", "ref_code=A1001", friend.getJSONObject("session").getString("id"));
        // This user logs in last, so the screens below run as this user rather than as the friend.
        me = MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theOlderInvitePagesCountMyFriendAndTheShopClientCarriesMySession() throws Exception {
        InviteFriends_NewActivity_RuiAn ruiAn = Robolectric.buildActivity(InviteFriends_NewActivity_RuiAn.class).setup().get();
        TextView invited = ruiAn.findViewById(R.id.tv_my_invite_num);
        // Invite counts load asynchronously; the wait ends once the count text is exactly 1.
        MineSession.await(() -> "1".contentEquals(invited.getText()));
        assertEquals("1", invited.getText().toString());
        assertEquals("A1001", ((TextView) ruiAn.findViewById(R.id.invite_code)).getText().toString());

        InviteFriendsActivity old = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        TextView tip = old.findViewById(R.id.tvTip);
        MineSession.await(() -> "1".contentEquals(tip.getText()));
        assertEquals("1", tip.getText().toString());

        CloudShopClientActivity shop = Robolectric.buildActivity(CloudShopClientActivity.class).setup().get();
        // The client adds a single fragment whose root view is the WebView that loads the shop
        // page.
        MineSession.await(() -> shop.getSupportFragmentManager().getFragments().size() == 1);
        WebView page = (WebView) shop.getSupportFragmentManager().getFragments().get(0).getView();
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The loaded URL is used as the failure message, so a mismatch shows what was actually
        // opened.
        assertTrue(loaded, loaded.startsWith("https://shop.example/statics/cloud-application-o2o-user-h5?userId=1001&token="
                + me.getJSONObject("session").getString("id")));
    }

    @Test
    public void signedOutTheOlderInvitePageStillOpensItsShareDialogWhichAsksToSignIn() throws Exception {
        // With no account set, the page still builds and its share button still opens the dialog.
        XSBCoreApplication.getInstance().setAccount(null);
        InviteFriends_NewActivity_RuiAn ruiAn = Robolectric.buildActivity(InviteFriends_NewActivity_RuiAn.class).setup().get();
        ruiAn.findViewById(R.id.invite_by_share).performClick();
        MineSession.await(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog);
        InviteFriendsDialog dialog = (InviteFriendsDialog) ShadowDialog.getLatestDialog();
        RecyclerView bottom = dialog.findViewById(R.id.bottomRecyclerView);
        // The dialog's RecyclerView is measured and laid out by hand, 1080 wide and at most 400
        // tall. Its rows exist as children only after layout, so without this getChildAt(0) would
        // be null.
        bottom.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        bottom.layout(0, 0, 1080, 400);
        bottom.getChildAt(0).performClick(); // 复制链接
        MineSession.await(() -> ShadowToast.getLatestToast() != null);
        // The app's toast keeps its text in the rtv_showText view of its custom layout.
        assertEquals("未登录无法分享", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pribevan.view.R.id.rtv_showText)).getText().toString());
    }
}
