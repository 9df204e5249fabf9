/*
 * Tests the canteen card screen opened from the mine tab's "食堂码" cell against a local
 * BackendServer, with a login done in setUp before every test. The test waits for the payment-code
 * image and checks the masked ID on the refresh button. It then follows the history button to the
 * records screen and waits for a record row.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.CanteenActivity;
import com.pribevan.xsb_mine.activity.CanteenHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** 食堂码 from the mine tab: my card's payment code (my ID masked) and, with its token, the card's records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CanteenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Logging in before the screen opens means the card requests go out with a user session.
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void myCardsCodeShowsAndItsRecordsOpenWithItsToken() throws Exception {
        // tapCell returns the intent the mine tab's cell starts, so the canteen screen is built
        // exactly as the tab would open it.
        CanteenActivity canteen = Robolectric.buildActivity(CanteenActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "食堂码")).setup().get();
        TextView button = canteen.findViewById(R.id.acl_user_btn);
        ImageView code = canteen.findViewById(R.id.acl_user_view);
        // The code image is set only after the card data arrives, so the test waits for a
        // drawable.
        MineSession.await(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());
        // The ID keeps its first four and last four digits with stars between, followed by the
        // tap-to-refresh label.
        assertEquals("3301**********1234·点击更新", button.getText().toString());

        canteen.findViewById(R.id.acl_go_history_btn).performClick();
        // The history screen is built from the intent the canteen screen started, which carries
        // what the history needs to load the card's records.
        CanteenHistoryActivity history = Robolectric.buildActivity(CanteenHistoryActivity.class,
                shadowOf(canteen).getNextStartedActivity()).setup().get();
        // Rows load asynchronously; the place text marks a loaded record, and its amount shows as
        // a negative charge.
        MineSession.await(() -> MineSession.findText(history.findViewById(R.id.rv_records), "一食堂 二楼") != null);
        assertNotNull(MineSession.findText(history.findViewById(R.id.rv_records), "-12.50"));
    }
}
