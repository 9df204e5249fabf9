package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineEditInfoTest {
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
    public void aNewNicknameIsSavedOnTheServerAndInTheAccount() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        MineEditInfoActivity screen = MineSession.open(MineEditInfoActivity.class, R.string.xsb_mine_activity_MineEditInfoActivity, bundle);
        EditText input = screen.findViewById(R.id.mEtContent);
        assertEquals("江畔晨读", input.getText().toString());

        input.setText(" 江边 夜读 ");
        screen.titleView.getTv_right_one().performClick();
        MineSession.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("江边夜读", XSBCoreApplication.getInstance().getAccount().nick_name);
        assertEquals("江边夜读", JSON.parseObject(MineSession.get(server, "/user_mumber/account_detail")).getString("nick_name"));
    }
}
