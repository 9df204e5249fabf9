/*
 * Drives the mine tab end to end against a backend that setUp starts fresh for each test on a free
 * port. The server's address reaches the app through the JVM-wide xsb.server property, and the
 * first seed member is signed in before any screen is built, so every screen reads that member's
 * session from the application. The first test checks the header, the counts, the notices badge,
 * the row holders, two taps and a nickname edit. The second asks the server for every link of the
 * mine page and checks that JumpUtils resolves each one to a screen.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; url() then reports the one it got, so
        // parallel or repeated runs do not collide.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the address is cleared before the server
        // stops; a later test in the same run then never reads a dead address.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theMineTabDrawsTheMemberTheCountedEntriesAndTheServersRowsAndANewNicknameAfterEditingIt() throws Exception {
        // The second member signs in only over plain HTTP, so the application's session stays the
        // first member's. That member's comment under parent 8003 is the reply counted as the
        // single unread notice asserted below.
        String other = JSON.parseObject(MineSession.post(server, "/zbtxz/login/password", "phone_number=13800000002&password=pass1002", null))
                .getJSONObject("data").getJSONObject("session").getString("id");
        MineSession.post(server, "/comment/create", "parent_id=8003&channel_article_id=5002&content=同去", other);

        ActivityController<MineMainActivity> mine = MineSession.openMine();
        TextView nickname = mine.get().findViewById(R.id.tv_nickname);
        TextView integral = mine.get().findViewById(R.id.tv_integral);
        RecyclerView medals = mine.get().findViewById(R.id.rv_medal);
        RecyclerView rows = mine.get().findViewById(R.id.rv_config);
        // The integral, the six rows and the "1" badge arrive through separate loads, so all three
        // are awaited together; waiting on one alone would let the asserts race the others.
        MineSession.await(() -> integral.getText().length() > 0 && rows.getChildCount() == 6
                && MineSession.findText(mine.get().findViewById(R.id.ll_top), "1") != null);
        assertEquals("江畔晨读", nickname.getText().toString());
        assertEquals("积分 120", integral.getText().toString());
        assertEquals(2, medals.getAdapter().getItemCount());
        // the unread notice is counted on the notices entry
        TextView badge = MineSession.findText(mine.get().findViewById(R.id.ll_top), "1");
        // findText returns only a shown TextView, so the badge is the visible "1", and the
        // tv_title beside it under the same parent names the entry that carries it.
        assertEquals("消息通知", ((TextView) ((View) badge.getParent()).findViewById(R.id.tv_title)).getText().toString());
        // the rows of myPage/list, each kind by its own holder
        int[] kinds = {81, 82, 83, 84, 85, 1};
        // View types are compared position by position, so the order in which the server lists the
        // rows matters as much as their kinds.
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], rows.getAdapter().getItemViewType(i));
        }
        // The row texts can bind after the row count is already six, so this waits again before
        // looking the text up.
        MineSession.await(() -> MineSession.findText(rows, "会员等级") != null);
        ((View) MineSession.findText(rows, "会员等级").getParent()).performClick();
        assertEquals("com.pribevan.xsb_mine.activity.MineVipGradeActivity",
                shadowOf(mine.get()).getNextStartedActivity().getComponent().getClassName());

        assertEquals("com.pribevan.xsb_mine.activity.MineMessageNotifyActivity",
                MineSession.tapCell(mine.get(), "消息通知").getComponent().getClassName());

        mine.get().findViewById(R.id.ll_header).performClick();
        // Robolectric only records a started activity, so the editor is built by hand from the
        // recorded intent.
        Intent edit = shadowOf(mine.get()).getNextStartedActivity();
        MineEditInfoActivity editor = Robolectric.buildActivity(MineEditInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.mEtContent)).setText("江边夜读");
        // The title bar's right button saves, and the editor finishes only when the save has come
        // back, so awaiting isFinishing waits for the whole round trip.
        editor.titleView.getTv_right_one().performClick();
        MineSession.await(editor::isFinishing);

        // The nickname TextView was captured before the edit, so seeing the new text in it after
        // pause and resume shows the tab rebinding its own views.
        mine.pause().resume();
        MineSession.await(() -> nickname.getText().toString().equals("江边夜读"));
        assertEquals("江边夜读", nickname.getText().toString());
    }

    /** Each entry and row link of the server's mine page is a route some screen of the app serves. */
    @Test
    public void everyLinkOfTheMinePageOpensAScreen() throws Exception {
        // config_json is an array of rows, each an array of cells carrying a url; the count of 9
        // pins the layout's size, so a dropped row fails even if its links resolve.
        JSONArray rows = JSON.parseObject(MineSession.get(server, "/app_version_customize_config/mine")).getJSONObject("data").getJSONArray("config_json");
        int cells = 0;
        for (int i = 0; i < rows.size(); i++) {
            for (Object cell : rows.getJSONArray(i)) {
                assertOpens(((JSONObject) cell).getString("url"));
                cells++;
            }
        }
        assertEquals(9, cells);
        JSONObject page = JSON.parseObject(MineSession.get(server, "/myPage/list")).getJSONObject("data");
        for (Object row : page.getJSONObject("mypage_config_list").getJSONArray("records")) {
            JSONObject r = (JSONObject) row;
            if (r.getString("url") != null) assertOpens(r.getString("url"));
            // A record without column_news_list is given an empty array, so the same loop covers
            // records with and without columns.
            for (Object item : r.getJSONArray("column_news_list") == null ? new JSONArray() : r.getJSONArray("column_news_list")) {
                assertOpens(((JSONObject) item).getString("url"));
            }
        }
        for (Object banner : page.getJSONArray("recommend_list")) {
            assertOpens(((JSONObject) banner).getString("link_url"));
            for (Object picture : ((JSONObject) banner).getJSONArray("relation_vo_list")) {
                assertOpens(((JSONObject) picture).getString("url"));
            }
        }
    }

    /**
     * The url is the assertion's message, so a failure names the link that resolved to no screen.
     */
    private static void assertOpens(String url) {
        assertNotNull(url, JumpUtils.queryIntent(RuntimeEnvironment.getApplication(), url));
    }
}
