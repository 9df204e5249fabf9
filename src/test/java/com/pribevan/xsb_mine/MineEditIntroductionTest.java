/*
 * Edits the member's introduction against a local BackendServer. The test opens the editor with
 * the current text and a status in its extras and checks the prefilled text and its length
 * counter. It types new text, saves through the title bar and, once the screen finishes, reads the
 * server's autograph field.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditIntroductionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineEditIntroductionTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aNewIntroductionReachesTheServer() throws Exception {
        MineSession.login(server, "13800000001", "pass1001");
        Bundle extras = new Bundle();
        // The editor takes its starting text from "mineIntroduction" and a status from
        // "mineIntroductionStatus".
        extras.putString("mineIntroduction", "每天读一点新闻");
        extras.putInt("mineIntroductionStatus", 1);

        MineEditIntroductionActivity screen = MineSession.open(MineEditIntroductionActivity.class, "/xsb_mine_activity_MineEditIntroductionActivity", extras);
        EditText content = screen.findViewById(R.id.etContent);
        TextView counter = screen.findViewById(R.id.rtvTextLength);
        assertEquals("每天读一点新闻", content.getText().toString());
        // The counter reads "7/60" because the prefilled text has 7 characters and the limit is
        // 60.
        assertEquals("7/60", counter.getText().toString());

        content.setText("爱骑行的江边人");
        // The right title button saves. The screen finishes once the server has taken the text.
        screen.titleView.getTv_right_one().performClick();
        MineSession.await(screen::isFinishing);

        // The new introduction is stored as "autograph" under the account detail's data object.
        assertEquals("爱骑行的江边人", JSON.parseObject(MineSession.get(server, "/user_mumber/account_detail"))
                .getJSONObject("data").getString("autograph"));
    }
}
