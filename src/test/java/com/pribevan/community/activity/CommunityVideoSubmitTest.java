/*
 * Robolectric tests for the page that submits a video to a community circle. The page is opened by
 * the route in R.string.SubmitCommunityVideoActivity, with forum id 801 and the path of a
 * temporary mp4 file in its extras. A signed-in test waits for the upload to set video_id, fills
 * in the title and taps the top-right button, then fetches the circle's list from the local
 * BackendServer to check what was kept. setUp resets two static click guards by reflection,
 * because static state outlives a test in the same JVM. The last test calls MediaUploader directly
 * with one picture and records which callback answers.
 */
package com.pribevan.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.SubordinateChangeTest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_media.MediaUploadImgListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The submit page as the circle's video grid opens it (its route, with the picked file): the video
 * uploads, the text and place go with it, the server keeps it first in the circle's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityVideoSubmitTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // ButterKnife shuts its taps until the main thread runs again; an earlier test may have left them shut
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Both fields are static, so the reflective set passes null as its target.
        enabled.setBoolean(null, true);
        // and the app's double-tap guard remembers the last tap of an earlier test on its restarted clock
        java.lang.reflect.Field last = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Resetting lastClickTime to 0 puts the first tap of this test far from any tap an earlier
        // test recorded.
        last.setLong(null, 0);
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private SubmitCommunityVideoActivity open() throws Exception {
        // Each call makes a new temp file with a unique name. The replacement test later looks for
        // such a name in the server's list.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), XSBCoreApplication.getInstance().getString(R.string.SubmitCommunityVideoActivity));
        Bundle extras = new Bundle();
        extras.putString("forum_idKey", "801");
        extras.putString("COMMUNITY_VIDEO_URI_KEY", video.getAbsolutePath());
        // putExtras(Bundle) adds these keys to whatever extras the routed intent already has.
        intent.putExtras(extras);
        return Robolectric.buildActivity(SubmitCommunityVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aSignedInUserPublishesAVideo() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        SubmitCommunityVideoActivity a = open();
        // Publishing is tapped only after video_id is non-null, that is after the upload has
        // answered.
        SubordinateChangeTest.waitFor(() -> a.video_id != null);
        a.ret_videoTitle.setText("江边的晚霞");
        a.findViewById(R.id.imb_right_one).performClick();
        // SubordinateChangeTest.waitFor polls until the activity finishes after the publish
        // request.
        SubordinateChangeTest.waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String list = ForumScreens.get(server.url(), "/api/community_video/list");
        // The new title has to appear in the list text before 清晨的江面. This shows that the new video
        // is listed ahead of the one the server already had.
        assertTrue(list, list.indexOf("江边的晚霞") >= 0 && list.indexOf("江边的晚霞") < list.indexOf("清晨的江面"));
    }

    @Test
    public void withoutATextNothingIsPublished() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        SubmitCommunityVideoActivity a = open();
        // The title is left empty, so the tap is refused with a toast and the page stays open. No
        // wait for the upload is needed here.
        a.findViewById(R.id.imb_right_one).performClick();

        assertEquals("请输入视频描述内容", ForumScreens.toastText());
        assertTrue(!a.isFinishing());
    }
    @Test
    public void theVideoOpensInThePreviewWhoseRightButtonDropsIt() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        SubmitCommunityVideoActivity a = open();
        a.findViewById(R.id.civ_videoImg).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        SubmitCommunityVideoPreviewActivity preview = Robolectric.buildActivity(SubmitCommunityVideoPreviewActivity.class, next).setup().get();
        // The preview is built from the intent the thumbnail tap started, so it has to hold the
        // same path.
        assertEquals(a.path, preview.path);

        preview.titleView.findViewById(R.id.tv_right_one).performClick();
        // The right title button sets RESULT_OK; the replacement test feeds that same result back
        // to drop the first video.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void aVideoPickedAfterDroppingTheFirstIsTheOnePublished() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        SubmitCommunityVideoActivity a = open();
        SubordinateChangeTest.waitFor(() -> a.video_id != null);
        a.findViewById(R.id.civ_videoImg).performClick();
        // RESULT_OK from the preview request is delivered to the submit page. The second of
        // main-looper time lets any delayed work run before the next tap.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        a.findViewById(R.id.civ_AddVideoIcon).performClick();
        File second = File.createTempFile("second", ".mp4");
        Files.write(second.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The picker's answer carries the second file's absolute path as the intent data, parsed
        // as a Uri.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(second.getAbsolutePath())));
        SubordinateChangeTest.waitFor(() -> a.video_id != null);
        a.ret_videoTitle.setText("江边的晚霞");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.imb_right_one).performClick();
        SubordinateChangeTest.waitFor(a::isFinishing);

        String list = ForumScreens.get(server.url(), "/api/community_video/list");
        // The temp name is unique, so finding it in the list shows that the second file, not the
        // first, was published with the title.
        assertTrue(list, list.contains(second.getName()) && list.contains("江边的晚霞"));
    }

    @Test
    public void anUploadOfPicturesAloneIsAnswered() throws Exception {
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        List<String> answer = new ArrayList<>();
        // Only a picture path is passed, with null in the second place and 1 as the last argument.
        new MediaUploader().upload_new(Collections.singletonList(picture.getAbsolutePath()), null, new MediaUploadImgListener() {
            @Override
            public void onUploadVideoProgress(long perLoad, long totalSize, boolean isDone, String curFileName) {
            }

            @Override
            public void onMediaUploadCanceled() {
                answer.add("canceled");
            }

            @Override
            public void onMediaUploadFailed(int rspCode, String rspMsg) {
                answer.add("failed");
            }

            @Override
            public void onMediaUploadSuccess(List<String> images, List<UploadedVideo> videos) {
                answer.addAll(images);
            }
        }, 1);
        SubordinateChangeTest.waitFor(() -> !answer.isEmpty());

        // A single entry means exactly one callback answered, and it has to be an uploaded image
        // address containing /pic/upload_.
        assertEquals(1, answer.size());
        assertTrue(answer.get(0), answer.get(0).contains("/pic/upload_"));
    }
}
