/*
 * Fills in the tip form opened from the Mine tab's 我要爆料 cell and checks what reaches the server.
 * The first test shows that a tip without a category is not counted. A tip filed under a category
 * from the popup raises the sent count to 1 and then appears with its category in the user's tips
 * list. The second test stops the server before a picked picture uploads and checks how the photo
 * grid and the selection end up.
 */
package com.pribevan.xsb_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.pribevan.xsb_mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/** 我要爆料 from the mine tab: a category from the popup, a tip sent, and the tip in my tips' list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineSubmitNewTest {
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
    public void aTipFiledUnderAPickedCategoryIsSentAndListedAsMine() throws Exception {
        MineSubmitNewActivity form = Robolectric.buildActivity(MineSubmitNewActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我要爆料")).setup().get();
        // The category list lives in the popup's content view, which exists before the popup is
        // shown.
        RecyclerView categories = form.categoryPopup.getContentView().findViewById(R.id.folder_list);
        // Waits for both the sent count of 0 and the categories, which load separately from the
        // server.
        MineSession.await(() -> "0".contentEquals(form.rtv_feedBackNum.getText())
                && categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);

        // without a category the tip is not sent
        form.mEtContent.setText("地铁口的路灯坏了三天");
        form.titleView.getTv_right_one().performClick();
        assertEquals("0", form.rtv_feedBackNum.getText().toString());

        form.rl_category.performClick();
        assertTrue(form.categoryPopup.isShowing());
        // A RecyclerView in a popup is not laid out on its own here. Measuring it at 1080 wide and
        // up to 1920 tall, then laying it out at the measured height, creates a row view for each
        // of the three categories.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 1080, categories.getMeasuredHeight());
        assertEquals(3, categories.getChildCount());
        // Picking a row sets the form's category label at once.
        MineSession.findText(categories, "社区生活").performClick();
        assertEquals("社区生活", form.tv_category.getText().toString());

        form.titleView.getTv_right_one().performClick();
        // With a category set the tip is sent, and the count turns to 1 only after the server
        // replies.
        MineSession.await(() -> "1".contentEquals(form.rtv_feedBackNum.getText()));
        assertEquals("1", form.rtv_feedBackNum.getText().toString());

        MineSession.allowButterKnifeTaps();
        form.ll_feedClick.performClick();
        // The tips list is built from the intent that the count row started.
        MineBrokeNewsActivity tips = Robolectric.buildActivity(MineBrokeNewsActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        XRecyclerView list = tips.findViewById(R.id.xrv_content);
        MineSession.await(() -> MineSession.findText(list, "地铁口的路灯坏了三天") != null);
        assertNotNull(MineSession.findText(list, "社区生活"));
    }

    @Test
    public void aPictureThatFailsToUploadIsTakenOffTheTip() throws Exception {
        MineSubmitNewActivity form = Robolectric.buildActivity(MineSubmitNewActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我要爆料")).setup().get();
        // The photo grid starts with one cell; tapping it starts the picture picker for a result.
        MineSession.await(() -> form.mRvPhotos.getChildCount() == 1);
        form.mRvPhotos.getChildAt(0).performClick();
        // Any readable file serves as the pick; three bytes give the upload something to send.
        File picture = File.createTempFile("tip", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());

        // the network is gone while the picture uploads
        server.stop();
        // The picked path goes back under the extra_result_selection_path key, as the result of
        // the picker request started above.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", picked));
        MineSession.await(() -> form.mSelectedImages.size() == 1 && form.mRvPhotos.getChildCount() == 1);
        // After the failed upload, the selection is one null entry rather than the file path, and
        // the grid keeps a single cell.
        assertEquals("[null]", form.mSelectedImages.toString());
        assertEquals(1, form.mRvPhotos.getChildCount());
        assertEquals(View.VISIBLE, form.mRvPhotos.getChildAt(0).findViewById(R.id.appreal_choose).getVisibility());
    }
}
