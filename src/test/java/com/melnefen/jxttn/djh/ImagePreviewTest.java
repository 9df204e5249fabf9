/*
 * Opens the picture preview with two pictures served by a local BackendServer, starting at the
 * first. It pages to the second and checks that the place label goes from 1/2 to 2/2. It then taps
 * download and waits for the toast saying the picture was saved to the album. A plain host
 * activity calls the preview's companion starter, and the preview is built from the intent that
 * call recorded.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnefen.jxttn.djh.activity.ImagePreviewActivity;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** The picture preview: the pictures one to a page with their place, saving the shown one to the album. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void pagesThroughThePicturesAndSavesTheShownOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so saving to the album does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain activity is enough to host the call; only the intent it starts is used.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Two server URLs with start index 0, so the first picture is shown first.
        ImagePreviewActivity.Companion.startPreview(host, new ArrayList<>(Arrays.asList(server.url() + "/pic/a.png", server.url() + "/pic/b.png")), 0, false);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ImagePreviewActivity page = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        TextView place = page.findViewById(R.id.atlas_title_id);
        // The label is the shown position counted from one, over the number of pictures.
        assertEquals("1/2", place.getText().toString());
        ((ViewPager) page.findViewById(R.id.atlas_page_id)).setCurrentItem(1);
        // The main looper is run until idle so the page change reaches the label before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", place.getText().toString());

        // The download saves the picture now shown, the second one, and the toast reports when it
        // is done.
        page.findViewById(R.id.atlas_click_down_id).performClick();
        ForumScreens.waitFor(() -> "下载成功，保存在相册目录！".equals(ForumScreens.toastText()));
        assertEquals("下载成功，保存在相册目录！", ForumScreens.toastText());
    }
}
