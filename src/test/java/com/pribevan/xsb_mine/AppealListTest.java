/*
 * End-to-end test of the points-appeal list against a local BackendServer, restarted for every
 * test with its address in the xsb.server property. A user logs in and files an appeal through the
 * API. The list fragment, the details screen and the withdraw confirmation are then driven through
 * the UI. A final server query for waiting appeals shows that the withdrawal reached the server,
 * not just the screen.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellavia.www.company.young.R;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import pribevan.com.xsb_vip.activity.AppealDetailsActivity;
import pribevan.com.xsb_vip.fragment.AppealListFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class AppealListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and the property is set before any app request reads it.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void myWaitingAppealIsListedItsDetailsShowAndWithdrawingItRemovesItOnTheServer() throws Exception {
        // The login reply carries the session id used to authorise the direct API post.
        String session = MineSession.login(server, "13800000001", "pass1001").getJSONObject("session").getString("id");
        // appeal_int=5 is the value the list later shows as "+5".
        MineSession.post(server, "/user_mumber/savePointAppealLog",
                "user_int_log_id=77&appeal_int=5&title=阅读积分&contact_information=13800000001&reason=读完文章没有加分", session);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its recycler view can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AppealListFragment.newInstance(0)).commitNow();
        XRecyclerView list = host.findViewById(R.id.recyclerView);
        // The list fills asynchronously after its server request, so the test waits for at least
        // one item.
        MineSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out these views on its own, so a 1080x1920 measure and layout
        // creates the row views that findViewById and getChildAt look into.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("阅读积分", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("+5", ((TextView) list.findViewById(R.id.point)).getText().toString());

        list.getChildAt(0).performClick();
        // The row click starts the details screen, which is then built from that very intent.
        AppealDetailsActivity details = Robolectric.buildActivity(AppealDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView reason = details.findViewById(R.id.reason);
        // The details load asynchronously, so the reason field is empty until the server answers.
        MineSession.await(() -> reason.getText().length() > 0);
        assertEquals("读完文章没有加分", reason.getText().toString());
        // A waiting appeal shows the pending-approval marker.
        assertEquals(View.VISIBLE, details.findViewById(R.id.Pendingapproval).getVisibility());

        details.findViewById(R.id.withdraw).performClick();
        ((XSBDialog) ShadowDialog.getLatestDialog()).getRightView().performClick();
        MineSession.await(details::isFinishing);
        assertTrue(details.isFinishing());
        // An empty records array for status 0 on page 1 shows the withdrawn appeal no longer waits
        // on the server.
        assertEquals("[]", com.alibaba.fastjson.JSON.parseObject(MineSession.get(server, "/user_mumber/queryPointAppealLogByStatus?status=0&pageNo=1"))
                .getJSONObject("data").getJSONArray("records").toString());
    }
}
