/*
 * Starts two detail screens straight from intents with Robolectric. The web video player runs once
 * with a url extra and once without, and the picture preview gets three paths and a start
 * position.
 */
package com.melnefen.jxttn.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.vedio.WebViewVideoPlayer;
import com.melnefen.jxttn.djh.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The web video player plays the url it is given and closes without one; the picture preview counts its pages. */
@RunWith(RobolectricTestRunner.class)
public class DjhDetailScreensTest {
    @Test
    public void webVideoPlayerNeedsAUrl() {
        Intent intent = new Intent(XSBCoreApplication.getInstance(), WebViewVideoPlayer.class).putExtra("url", "https://v.example/a.mp4");
        WebViewVideoPlayer player = Robolectric.buildActivity(WebViewVideoPlayer.class, intent).setup().get();
        // The player hands the url extra unchanged to its video view.
        assertEquals("https://v.example/a.mp4", player.getBinding().video.getUrl());

        WebViewVideoPlayer none = Robolectric.buildActivity(WebViewVideoPlayer.class,
                new Intent(XSBCoreApplication.getInstance(), WebViewVideoPlayer.class)).setup().get();
        // With no url extra, the player finishes itself during setup.
        assertTrue(none.isFinishing());
    }

    @Test
    public void previewShowsThePositionOfThePicture() {
        Intent intent = new Intent(XSBCoreApplication.getInstance(), MelnefenPreviewActivity.class)
                .putExtra("pic_data", new ArrayList<>(Arrays.asList("/pic/a.png", "/pic/b.png", "/pic/c.png")))
                .putExtra("pos", 1);
        MelnefenPreviewActivity a = Robolectric.buildActivity(MelnefenPreviewActivity.class, intent).setup().get();
        // pos counts from zero, so position 1 of three pictures is shown as 2/3.
        assertEquals("2/3", ((TextView) a.findViewById(R.id.atlas_title_id)).getText().toString());
    }
}
