/*
 * Robolectric tests drive the appeal screen against a local backend that is started for each test
 * and whose address reaches the app through the "xsb.server" system property, after which a test
 * user logs in. Helpers open the screen either for a points record, which starts a new appeal, or
 * with an existing appeal to edit, and read the app's custom toast. The tests submit an appeal,
 * browse and delete pictures in the photo browser and feed its result back, drop a picture whose
 * upload fails, and refuse a submission without a reason. setUp must run in order: server, then
 * property, then login.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.AppealNewActivity;
import com.pribevan.xsb_mine.activity.MinePhotoBrowserActivity;
import com.tormenix.bean.AppealHistoryBean;
import com.tormenix.bean.PointDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineAppealTest {
    /**
     * A fresh server per test, stopped in tearDown so no state carries between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, and the real address is always read back through url() rather than
        // assumed.
        server = BackendServer.start(0);
        // Set before logging in so the login request and every later request from the app go to
        // this test's server.
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        // Cleared before the server stops so a later test cannot pick up an address that no longer
        // answers.
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The text of the app's last toast (its own toast layout). */
    private static String toastText() throws Exception {
        // Toasts appear after asynchronous network work, so wait until one exists; the text sits
        // in the custom layout's rtv_showText view, not in the toast's own text.
        MineSession.await(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pribevan.view.R.id.rtv_showText)).getText().toString();
    }

    private AppealNewActivity openFor(String task, int points) {
        // A minimal points record passed as the serializable "bean" extra; the screen shows its
        // task name as the title and its points as "+5".
        PointDetailBean.RstBean.DetailBean record = new PointDetailBean.RstBean.DetailBean();
        record.user_int_log_id = "501";
        record.task_name = task;
        record.in_out_point = points;
        Bundle extras = new Bundle();
        extras.putSerializable("bean", record);
        // The screen is opened through its route path together with the extras.
        return MineSession.open(AppealNewActivity.class, "/xsb_mine_activity_AppealNewActivity", extras);
    }

    /** Opens the appeal to edit it with its two pictures shown, and taps the first picture. */
    private AppealNewActivity openToEdit(AppealHistoryBean.AppealBean appeal) throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("EditBean", appeal);
        AppealNewActivity screen = MineSession.open(AppealNewActivity.class, "/xsb_mine_activity_AppealNewActivity", extras);
        // With two pictures the list has three children, the two pictures plus one more item, as a
        // new appeal shows a single child; waiting for three means both pictures are bound.
        RecyclerView photos = screen.findViewById(R.id.rv_photos);
        MineSession.await(() -> photos.getChildCount() == 3);
        // Tapping the first picture starts the photo browser for a result, which callers pick up
        // with getNextStartedActivityForResult.
        photos.getChildAt(0).performClick();
        return screen;
    }

    @Test
    public void anAppealOfAPointsRecordIsSubmitted() throws Exception {
        AppealNewActivity screen = openFor("阅读新闻", 5);
        assertEquals("阅读新闻", ((TextView) screen.findViewById(R.id.appeal_title)).getText().toString());
        assertEquals("+5", ((TextView) screen.findViewById(R.id.appeal_count)).getText().toString());

        ((EditText) screen.findViewById(R.id.reason)).setText("读完了文章却没有加分");
        ((EditText) screen.findViewById(R.id.contact_information)).setText("13800000001");
        // Submitting is asynchronous, so the test waits until the screen finishes before checking
        // the outcome.
        screen.findViewById(R.id.submit_appeal).performClick();
        MineSession.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("提交成功", toastText());
    }

    @Test
    public void anAppealsPicturesAreBrowsedAndOneDeletedThereLeavesTheAppeal() throws Exception {
        AppealHistoryBean.AppealBean appeal = new AppealHistoryBean.AppealBean();
        appeal.id = "1";
        appeal.user_int_log_id = "501";
        appeal.appeal_int = 5;
        appeal.title = "阅读新闻";
        appeal.pic_list = Arrays.asList(server.url() + "/pic/a1.png", server.url() + "/pic/a2.png");
        AppealNewActivity screen = openToEdit(appeal);
        RecyclerView photos = screen.findViewById(R.id.rv_photos);

        // Reuse the intent of the browser started by the tap in openToEdit, so the result goes
        // back to the same request.
        ShadowActivity.IntentForResult browse = shadowOf(screen).getNextStartedActivityForResult();
        MinePhotoBrowserActivity browser = Robolectric.buildActivity(MinePhotoBrowserActivity.class, browse.intent).setup().get();
        // Both counters are two digits: position "01" and total "/02"; deleting one picture turns
        // the total into "/01".
        assertEquals("01", ((TextView) browser.findViewById(R.id.tv_current)).getText().toString());
        assertEquals("/02", ((TextView) browser.findViewById(R.id.tv_total)).getText().toString());
        // The title bar's right button deletes the picture being shown.
        browser.titleView.getTv_right_one().performClick();
        assertEquals("/01", ((TextView) browser.findViewById(R.id.tv_total)).getText().toString());
        browser.onBackPressed();

        // Deliver the browser's result code and intent to the screen as if the user came back; two
        // adapter items remain, one picture and the extra item.
        shadowOf(screen).receiveResult(browse.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void aPictureThatFailsToUploadIsTakenOffTheAppeal() throws Exception {
        AppealNewActivity screen = openFor("阅读新闻", 5);
        RecyclerView photos = screen.findViewById(R.id.rv_photos);
        MineSession.await(() -> photos.getChildCount() == 1);
        // On a new appeal the only child is the add item; tapping it starts the picker for a
        // result.
        photos.getChildAt(0).performClick();
        // A three-byte temp file stands in as the picked image; its content only has to be
        // uploadable.
        File picture = File.createTempFile("appeal", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());

        // the network is gone while the picture uploads
        server.stop();
        // The picker result carries paths under "extra_result_selection_path"; the upload then
        // fails, and the picture must be removed again.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", picked));
        // Waits until only the add item is left, since removal follows the failed request.
        MineSession.await(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void aPictureDeletedInTheBrowserIsNotSentWithTheAppeal() throws Exception {
        // The appeal is first created directly through the API with the current session id, so it
        // exists on the server with an id that can be edited.
        MineSession.post(server, "/user_mumber/savePointAppealLog", "user_int_log_id=501&appeal_int=5&title=阅读新闻"
                + "&contact_information=13800000001&reason=没有加分", XSBCoreApplication.getInstance().getSessionId().id);
        // Read back the first pending record (status 0, page 1) to learn the id the server gave
        // it.
        AppealHistoryBean.AppealBean appeal = JSON.parseObject(MineSession.get(server, "/user_mumber/queryPointAppealLogByStatus?status=0&pageNo=1"))
                .getJSONObject("data").getJSONArray("records").getObject(0, AppealHistoryBean.AppealBean.class);
        appeal.pic_list = Arrays.asList(server.url() + "/pic/a1.png", server.url() + "/pic/a2.png");
        AppealNewActivity screen = openToEdit(appeal);
        ShadowActivity.IntentForResult browse = shadowOf(screen).getNextStartedActivityForResult();
        MinePhotoBrowserActivity browser = Robolectric.buildActivity(MinePhotoBrowserActivity.class, browse.intent).setup().get();
        // The browser opened on the first picture, so this deletes a1 and keeps a2.
        browser.titleView.getTv_right_one().performClick();
        browser.onBackPressed();
        shadowOf(screen).receiveResult(browse.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        screen.findViewById(R.id.submit_appeal).performClick();
        MineSession.await(screen::isFinishing);
        // The saved record, fetched by id, must list only a2's address.
        assertEquals("[\"" + server.url() + "/pic/a2.png\"]", JSON.parseObject(MineSession.get(server, "/user_mumber/queryPointAppealLogById?id=" + appeal.id))
                .getJSONObject("data").getJSONArray("pic_list").toString());
    }

    @Test
    public void anAppealNeedsAReason() throws Exception {
        // The reason field is left empty while contact is filled, so the reason is the only
        // missing field.
        AppealNewActivity screen = openFor("分享新闻", 2);
        ((EditText) screen.findViewById(R.id.contact_information)).setText("13800000001");
        screen.findViewById(R.id.submit_appeal).performClick();

        assertEquals("请填写申诉理由", toastText());
        // The screen must stay open after the refusal.
        assertFalse(screen.isFinishing());
    }
}
