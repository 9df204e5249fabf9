/*
 * Drives the attachment preview screen, opened through its route string via NewsScreens.open with
 * an Appendix in the extras, against a local BackendServer that serves files under /files/. It
 * checks the name and size labels, and that a download writes the file into the download directory
 * and then starts an ACTION_VIEW intent. It also checks that a file missing on the server shows an
 * error and leaves no file, and that a name containing a path segment is never downloaded. setUp
 * grants the storage permissions and resets two static states that would otherwise carry over from
 * earlier tests in the same JVM.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsPreviewFileActivity;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.bean.Appendix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The attachment page, opened by its route: it downloads the server's file and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsPreviewFileTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Granted up front so the download does not depend on a runtime permission result.
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // ButterKnife's tap debounce is static and re-armed by a post that a past test may have left
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Setting the static flag to true lets this test's first tap through even if an earlier
        // test left it cleared.
        enabled.setBoolean(null, true);
        // the file provider keeps the roots of an earlier test's files folder; this test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private NewsPreviewFileActivity open(String name) {
        Appendix a = new Appendix();
        a.name = name;
        a.file_type = "txt";
        a.file_url = server.url() + "/files/" + name;
        // 1536 bytes is 1.5 × 1024, which the screen shows as 1.50KB with two decimals.
        a.size = 1536;
        Bundle b = new Bundle();
        b.putParcelable(NewsDetailAppendixAdapter.appendixKey, a);
        // The route string resolves to an activity through JumpUtils.queryIntent; the cast fails
        // if the route maps to another screen.
        return (NewsPreviewFileActivity) NewsScreens.open(R.string.news_NewsPreviewFileActivity, b);
    }

    private static String text(NewsPreviewFileActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsTheAttachmentAndOpensIt() throws Exception {
        NewsPreviewFileActivity screen = open("meeting-notes.txt");
        assertEquals("meeting-notes.txt", text(screen, R.id.rtv_fileName));
        assertEquals("文件大小：1.50KB", text(screen, R.id.rtv_fileSize));
        assertEquals("下载", text(screen, R.id.rtv_down));

        SystemClock.sleep(1000);
        screen.findViewById(R.id.rtv_down).performClick();
        // The button switches from its download label to its open label when the download
        // finishes; waitFor allows five seconds.
        NewsScreens.waitFor(() -> "打开".equals(text(screen, R.id.rtv_down)));
        assertEquals("打开", text(screen, R.id.rtv_down));

        // The expected content is compared with the bytes read as UTF-8 from the download
        // directory, so the file must be saved there under its plain name.
        File file = new File(Utils.getDownloadDir(screen), "meeting-notes.txt");
        assertEquals("江城区第三次城市更新工作会议纪要：老街改造二期将于下月开工。",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The viewer intent may start after the label changes, so the test waits for it instead of
        // reading it at once.
        NewsScreens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void aFileTheServerNoLongerHasShowsTheErrorAndLeavesNothingBehind() throws Exception {
        NewsPreviewFileActivity screen = open("removed.pdf");
        SystemClock.sleep(1000);
        screen.findViewById(R.id.rtv_down).performClick();
        // The server has no removed.pdf, and the screen reports that through the error view rather
        // than through the download button.
        NewsScreens.waitFor(() -> screen.findViewById(R.id.rtv_error).getVisibility() == View.VISIBLE);
        assertEquals("文件已过期或已被清理", text(screen, R.id.rtv_error));
        // No partial file may remain in the download directory after the failed request.
        assertFalse(new File(Utils.getDownloadDir(screen), "removed.pdf").exists());
    }

    @Test
    public void aNameWithAPathIsNotDownloaded() {
        // A ../ prefix would point outside the download directory. The tap must start no transfer:
        // the label keeps its download text and the progress view never shows.
        NewsPreviewFileActivity screen = open("../meeting-notes.txt");
        SystemClock.sleep(1000);
        screen.findViewById(R.id.rtv_down).performClick();
        assertEquals("下载", text(screen, R.id.rtv_down));
        assertTrue(screen.findViewById(R.id.downloadProgressView).getVisibility() != View.VISIBLE);
    }
}
