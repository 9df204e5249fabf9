/*
 * Tests the invite-friends page and its records screen against a local BackendServer that is
 * restarted for every test. Each test first has a friend log in and enter the code A1001 through
 * the API. It then logs the main user in, so the pages load for the owner of that code. One test
 * checks the count and code shown and that the share dialog's first action copies a download link.
 * The other opens the records list and finds the friend.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormenix.dialog.InviteFriendsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import com.pellavia.www.company.young.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import pribevan.com.xsb_vip.activity.InviteFriends_NewActivity;
import pribevan.com.xsb_vip.activity.InviteRecordActivity;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class InviteFriendsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so the referral from one test does not add to the count
        // in the other.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theInvitePageCountsFriendsWhoEnteredMyCodeAndItsShareDialogCopiesMyLink() throws Exception {
        JSONObject friend = MineSession.login(server, "13800000002", "pass1002");
        // The friend enters A1001 through the API with the friend's own session id.
        MineSession.post(server, "/account/update_ref_code", "ref_code=A1001", friend.getJSONObject("session").getString("id"));
        // The main user logs in last, so the pages below load with that user's session.
        MineSession.login(server, "13800000001", "pass1001");

        InviteFriends_NewActivity page = MineSession.open(InviteFriends_NewActivity.class, R.string.member_InviteFriends_NewActivity, null);
        TextView count = page.findViewById(R.id.tvTip);
        // The count fills in after a server request, so the test waits until it is non-empty.
        MineSession.await(() -> count.getText().length() > 0);
        // "1" is the single friend who entered the code in this test.
        assertEquals("1", count.getText().toString());
        assertEquals("A1001", ((TextView) page.findViewById(R.id.inviteCode)).getText().toString());

        page.findViewById(R.id.share).performClick();
        // The share dialog appears after the click has been handled, so the test waits for it.
        MineSession.await(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog);
        InviteFriendsDialog dialog = (InviteFriendsDialog) ShadowDialog.getLatestDialog();
        RecyclerView bottom = dialog.findViewById(R.id.bottomRecyclerView);
        // The dialog's bottom list is laid out at full width and at most 400 px high, so that its
        // item views exist.
        bottom.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        bottom.layout(0, 0, 1080, 400);
        assertEquals("复制链接", ((TextView) bottom.getChildAt(0).findViewById(R.id.rtv_itemLayout_title)).getText().toString());
        // The first item is the copy-link action, and clicking it puts the link on the clipboard.
        bottom.getChildAt(0).performClick();
        // Idling the main looper lets the work posted by the click finish before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        // The copied link is the server's download page with the user's code appended as ref_code.
        assertEquals(server.url() + "/client/download.html?ref_code=A1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theInviteRecordsOpenedFromTheInvitePageListTheFriendWhoEnteredMyCode() throws Exception {
        JSONObject friend = MineSession.login(server, "13800000003", "pass1003");
        MineSession.post(server, "/account/update_ref_code", "ref_code=A1001", friend.getJSONObject("session").getString("id"));
        MineSession.login(server, "13800000001", "pass1001");
        InviteFriends_NewActivity page = MineSession.open(InviteFriends_NewActivity.class, R.string.member_InviteFriends_NewActivity, null);

        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes a click once the previous one is done
        // The title bar's right-hand view starts the invite-records screen.
        page.findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        InviteRecordActivity records = Robolectric.buildActivity(InviteRecordActivity.class, intent).setup().get();
        XRecyclerView list = records.findViewById(R.id.recyclerView);
        // The records arrive from the server asynchronously, so the test waits for at least one
        // item.
        MineSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // An explicit measure and layout creates the row views so their text can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Exactly one record matches the one friend who entered the code, shown by that friend's
        // display name.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山里人家", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
    }
}
