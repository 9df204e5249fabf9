package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineEditInfoActivity;
import com.pribevan.xsb_mine.activity.MineMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineFragmentTest {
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
    public void theMineTabShowsTheMemberAndTheServersMenuAndANewNicknameAfterEditingIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.xsb_mine_Fragment);
        ActivityController<MineMainActivity> mine = Robolectric.buildActivity(MineMainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TextView nickname = mine.get().findViewById(R.id.tv_nickname);
        TextView integral = mine.get().findViewById(R.id.tv_integral);
        LinearLayout menu = mine.get().findViewById(R.id.ll_menu);
        MineSession.await(() -> menu.getChildCount() > 0 && integral.getText().length() > 0);
        assertEquals("江畔晨读", nickname.getText().toString());
        assertEquals("积分 120", integral.getText().toString());
        LinearLayout row = (LinearLayout) menu.getChildAt(0);
        assertEquals(4, row.getChildCount());

        row.getChildAt(3).performClick();
        assertEquals("com.pribevan.xsb_mine.activity.MineMessageNotifyActivity",
                shadowOf(mine.get()).getNextStartedActivity().getComponent().getClassName());

        mine.get().findViewById(R.id.ll_header).performClick();
        Intent edit = shadowOf(mine.get()).getNextStartedActivity();
        MineEditInfoActivity editor = Robolectric.buildActivity(MineEditInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.mEtContent)).setText("江边夜读");
        editor.titleView.getTv_right_one().performClick();
        MineSession.await(editor::isFinishing);

        mine.pause().resume();
        MineSession.await(() -> nickname.getText().toString().equals("江边夜读"));
        assertEquals("江边夜读", nickname.getText().toString());
    }
}
