/*
 * Shows the DJH detail pages' dialogs on a plain AppCompatActivity host: the complaint picker, the
 * full-screen advert (its size, its close button and its survival across a recreation) and the
 * download of a theme file from a local BackendServer. Each dialog is shown through the host's
 * fragment manager and the main looper is idled so the transaction and its views are in place
 * before anything is read. A dismissed dialog is recognised by its tag no longer finding a
 * fragment.
 */
package com.melnefen.jxttn.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.google.gson.Gson;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The complaint dialog and the full-screen advert of the DJH detail pages. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailDialogsTest {
    @Test
    public void theComplaintDialogListsTheReasonsAndHandsOverThePickedOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ComplaintParameterBean> reasons = Arrays.asList(new ComplaintParameterBean("色情低俗"), new ComplaintParameterBean("谣言"));
        // Holds position, bean and type exactly as the confirm callback receives them.
        Object[] picked = new Object[3];
        ComplaintSelectDialog dialog = new ComplaintSelectDialog();
        dialog.setDialogClickConfirm((position, bean, type) -> {
            picked[0] = position;
            picked[1] = bean;
            picked[2] = type;
        });
        // 7 is the type, which the callback is expected to hand back unchanged.
        dialog.show(host.getSupportFragmentManager(), "complaint", reasons, 7);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.complaint_select_recycler_id);
        list.measure(1000, 1000);
        // The list is measured and laid out by hand so its item views exist to count and click;
        // 1000 as a raw measure spec has zero mode bits, meaning unspecified with size 1000.
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals("谣言", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked[0]);
        // The very same bean object, not an equal copy.
        assertSame(reasons.get(1), picked[1]);
        assertEquals(7, picked[2]);
        // Picking a reason also dismisses the dialog.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("complaint"));
    }

    @Test
    public void theFullScreenAdvertShowsItsPictureAndCloses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdvertFullDialogFragment advert = new AdvertFullDialogFragment();
        advert.setViewType(new Gson().fromJson("{\"type\":1,\"banner\":\"/pic/a.png?w=600&h=300\","
                + "\"param\":\"https://web.news.example/a.html\",\"extend\":{\"align\":\"center\"}}", AdvertListBean.class));
        advert.show(host.getSupportFragmentManager(), "advert");
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup.LayoutParams picture = advert.getView().findViewById(R.id.full_img_root_id).getLayoutParams();
        // The picture is four fifths of the screen width, with integer division, e.g. 1080 * 4 / 5
        // = 864.
        assertEquals(AppconfigBase.getScreenWidthHeight()[0] * 4 / 5, picture.width);
        // Half the width, the same 2:1 shape as the banner's w=600&h=300, so 864 wide gives 432
        // high.
        assertEquals(picture.width / 2, picture.height);

        advert.getView().findViewById(R.id.close_img_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("advert"));
    }

    @Test
    public void theFullScreenAdvertIsShownAgainAfterARotation() {
        // The controller is kept, unlike in the other tests, so the host can be recreated.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AdvertFullDialogFragment advert = new AdvertFullDialogFragment();
        advert.setViewType(new Gson().fromJson("{\"type\":1,\"banner\":\"/pic/a.png?w=600&h=300\","
                + "\"param\":\"https://web.news.example/a.html\",\"extend\":{\"align\":\"center\"}}", AdvertListBean.class));
        advert.show(host.get().getSupportFragmentManager(), "advert");
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment found here is the one the fragment manager rebuilt in the new activity, not
        // the instance shown above.
        AdvertFullDialogFragment again = (AdvertFullDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("advert");
        // A correct width after recreation shows the rebuilt fragment still had its advert data.
        assertEquals(AppconfigBase.getScreenWidthHeight()[0] * 4 / 5, again.getView().findViewById(R.id.full_img_root_id).getLayoutParams().width);
    }

    @Test
    public void aThemePackageIsSavedInTheAppsFiles() throws Exception {
        // Started inside the test and stopped in finally, so a failed assertion does not leave it
        // running.
        BackendServer server = BackendServer.start(0);
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            AppAdvertBean theme = new AppAdvertBean();
            theme.setParam(server.url() + "/files/meeting-notes.txt");
            // Stays null until the callback runs, which lets waitFor tell "not called yet" apart
            // from a false result.
            Boolean[] saved = new Boolean[1];
            KtUtilsKt.downloadTheme(host, theme, true, ok -> {
                saved[0] = ok;
                // The callback must return a value; it is not used here.
                return null;
            });
            ForumScreens.waitFor(() -> saved[0] != null);
            assertTrue(saved[0]);
            // The file is kept under the app's files directory, in theme/, with the name of the
            // URL's last path segment.
            String text = new String(Files.readAllBytes(new File(host.getFilesDir(), "theme/meeting-notes.txt").toPath()), StandardCharsets.UTF_8);
            assertTrue(text.startsWith("江城区"));
        } finally {
            server.stop();
        }
    }
}
