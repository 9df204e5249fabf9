/*
 * Drives the whole video publishing path against a local BackendServer, with a fake media store
 * that serves one real temporary file as the device's only video. pick opens the picker, or takes
 * one already opened from a circle's page, taps the single video and builds the publish form from
 * the intent the picker starts. chooseFrame registers fake frames with Robolectric's metadata
 * retriever, runs the cover screen and checks the cover that reaches the form. After publishing,
 * the tests poll the server's feeds until the post appears, and they check the cover and video
 * URLs it stored. A third test shows that, without a sign-in, no upload signature is given and the
 * form stays open.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.activity.music.LiteSearchMusicMainActivity;
import com.melnefen.jxttn.djh.activity.sendvideo.ChangeThumbActivity;
import com.melnefen.jxttn.djh.activity.sendvideo.SendVideoMainActivity;
import com.melnefen.jxttn.djh.activity.sendvideo.VideoSelectMainActivity;
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** Publishing a video: picked on the picker's route (or from 参与 on a circle's page), given a title, a frame as cover and the server's music or none, uploaded under the server's signature. */
@RunWith(RobolectricTestRunner.class)
public class DjhPublishVideoTest {
    /**
     * Static because Robolectric creates the Media provider itself, so the provider can only see
     * the path through shared state; start() sets it before any query.
     */
    static String video;

    /** The device's media store with one 20 s video, a real file. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            // Only URIs containing "video" get the row, and other media queries get an empty
            // cursor. The row has three values, so the projection must have exactly three columns,
            // or MatrixCursor rejects the row.
            if (uri.toString().contains("video")) c.addRow(new Object[]{5L, video, 20_000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods are never reached by the picker, so they return empty
            // answers.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BackendServer server;
    private ActivityController<CircleDetailMainActivity> circlePage;

    @Before
    public void start() throws Exception {
        // A small real file is needed because the upload reads its bytes, and the first test
        // downloads what was stored and compares the two.
        File f = File.createTempFile("walk", ".mp4");
        Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        video = f.getPath();
        // Registered under MediaStore's authority, so the picker's queries through the content
        // resolver reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Storage permissions are granted up front, so the picker lists videos without asking.
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        // circlePage is only set by the circle test, hence the null check.
        if (circlePage != null) circlePage.pause().stop().destroy();   // the page forgets the circle it kept
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * The picker is opened through its route string resource with no extras.
     */
    private SendVideoMainActivity pick() throws InterruptedException {
        return pick(ForumScreens.open(R.string.djh_video_select, null));
    }

    private SendVideoMainActivity pick(Activity picker) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.video_grid_recycle_id);
        // The fake store has one video, so exactly one row is expected.
        ForumScreens.waitFor(() -> list.getChildCount() == 1);
        // A second passes before the tap, as in the picker's own test, so the row accepts it.
        SystemClock.sleep(1000);
        list.getChildAt(0).performClick();
        // The picker's started intent carries the chosen video to the form, which is built from
        // it.
        return Robolectric.buildActivity(SendVideoMainActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aVideoWithTitleCoverAndMusicIsPublished() throws Exception {
        // A sign-in is needed for the server to hand out the upload signature; the last test shows
        // what happens without one.
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        SendVideoMainActivity send = pick();
        ((EditText) send.findViewById(R.id.send_video_title_id)).setText("江边的早晨");

        // Position 0 is the 16x9 frame, so the first choice can be told apart from the second by
        // size.
        chooseFrame(send, 0);
        chooseFrame(send, 1);   // a second choice replaces the first on the form

        send.findViewById(R.id.send_video_music_id).performClick();
        // The music screen is started for a result, so the test builds it from that intent and
        // feeds its result back into the form by hand with receiveResult.
        Intent toMusic = shadowOf(send).getNextStartedActivityForResult().intent;
        LiteSearchMusicMainActivity music = Robolectric.buildActivity(LiteSearchMusicMainActivity.class, toMusic).setup().get();
        // The list view may not exist until the layout is set up, so it is checked for null before
        // its three songs are counted.
        ForumScreens.waitFor(() -> music.findViewById(R.id.lite_music_list_id) != null
                && ((RecyclerView) music.findViewById(R.id.lite_music_list_id)).getChildCount() == 3);
        RecyclerView songs = music.findViewById(R.id.lite_music_list_id);
        assertEquals("江边晨跑", ((TextView) songs.getChildAt(0).findViewById(R.id.lite_music_name)).getText().toString());
        songs.getChildAt(0).findViewById(R.id.lite_music_use).performClick();
        // Tapping use finishes the music screen; only then are its result code and intent
        // complete.
        ForumScreens.waitFor(music::isFinishing);
        shadowOf(send).receiveResult(toMusic, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals("江边晨跑", ((TextView) send.findViewById(R.id.send_video_music_id)).getText().toString());

        // Publishing closes the form, but the upload and post may still be going, so the feed is
        // polled below.
        send.findViewById(R.id.send_video_publish_id).performClick();
        ForumScreens.waitFor(send::isFinishing);
        String feed = ForumScreens.get(server.url(), "/api/fusion/sblog/news/selfies/20-1");
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for up to 5 s; if the title never appears, the regex assertion below
        // fails with the last feed.
        while (!feed.contains("江边的早晨") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            feed = ForumScreens.get(server.url(), "/api/fusion/sblog/news/selfies/20-1");
        }
        // The title must be followed straight away by a face URL on this server, of the form
        // /pic/u<digits>.png.
        assertTrue(feed.matches("(?s).*\"title\":\"江边的早晨\",\"face\":\"" + server.url() + "/pic/u\\d+\\.png\".*"));   // the uploaded cover
        // [^}]* keeps the match inside the same JSON object as the title, so the video URL belongs
        // to this post.
        java.util.regex.Matcher sent = java.util.regex.Pattern.compile("江边的早晨\"[^}]*\"video\":\"([^\"]*)\"").matcher(feed);
        assertTrue(feed, sent.find());
        // The stored video is downloaded from the URL the server gave and must equal the temporary
        // file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(video).toPath()), new java.net.URL(sent.group(1)).openStream().readAllBytes());
    }

    /** 更换封面: the video's frames (16x9 and 32x18), the one at position chosen, 完成: the form shows it as its cover. */
    private void chooseFrame(SendVideoMainActivity send, int position) throws InterruptedException {
        // Registered again on each call, so the cover screen finds the duration and both frames
        // (16x9 and 32x18, at two different times) however often it is run.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addFrame(video, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(video, 2_000_000, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        send.findViewById(R.id.send_video_change_cover_id).performClick();
        // The cover screen is built from the intent the form started when change cover was tapped.
        ChangeThumbActivity thumb = Robolectric.buildActivity(ChangeThumbActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        RecyclerView frames = thumb.findViewById(R.id.video_thumb_frames_id);
        ForumScreens.waitFor(() -> frames.getChildCount() == 2);
        frames.getChildAt(position).performClick();
        thumb.findViewById(R.id.confirm).performClick();
        // Confirming closes the cover screen at once; the cover reaches the form afterwards.
        assertTrue(thumb.isFinishing());
        ImageView cover = send.findViewById(R.id.send_video_cover_id);
        // The frame sizes scale with position: for example position 1 gives 16*2 by 9*2, that is
        // 32x18, so the width shows which frame the form got.
        int width = 16 * (position + 1), height = 9 * (position + 1);
        // The cover is set without blocking, so the test waits until the drawable has the expected
        // width.
        ForumScreens.waitFor(() -> cover.getDrawable() != null && cover.getDrawable().getIntrinsicWidth() == width);
        assertNotNull("no cover on the form", cover.getDrawable());
        assertEquals(width, cover.getDrawable().getIntrinsicWidth());
        assertEquals(height, cover.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void takingPartInACirclePublishesToItWithoutASong() throws Exception {
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        // Circle 801 is passed as the "id" extra; the controller is kept in circlePage so stop()
        // can take the page through its end of life.
        circlePage = Robolectric.buildActivity(CircleDetailMainActivity.class, new Intent().putExtra("id", 801)).setup();
        CircleDetailMainActivity circle = circlePage.get();
        TextView takePart = circle.findViewById(R.id.circle_take_parts);
        // The test waits until the button carries a tag before tapping it.
        ForumScreens.waitFor(() -> takePart.getTag() != null);
        Thread.sleep(600);   // the tap guard counts real time
        takePart.performClick();   // 参与, then the publish menu's video
        // 参与 opens a fragment tagged "showCircle", the publish menu, whose video entry starts the
        // picker.
        ForumScreens.waitFor(() -> circle.getSupportFragmentManager().findFragmentByTag("showCircle") != null);
        circle.getSupportFragmentManager().findFragmentByTag("showCircle").requireView().findViewById(R.id.send_video_id).performClick();
        Intent toPicker = shadowOf(circle).getNextStartedActivity();
        // The picker is built from the intent the circle started, so the circle travels through it
        // to the form, which shows the circle's name.
        SendVideoMainActivity send = pick(Robolectric.buildActivity(VideoSelectMainActivity.class, toPicker).setup().get());
        assertEquals("滨江影像", ((TextView) send.findViewById(R.id.send_video_circle_id)).getText().toString());
        ((EditText) send.findViewById(R.id.send_video_title_id)).setText("圈子里的江景");
        // No music is chosen here, so the post goes out without a song.
        chooseFrame(send, 1);

        send.findViewById(R.id.send_video_publish_id).performClick();
        ForumScreens.waitFor(send::isFinishing);
        // The circle's own list of new posts must show the post, with a cover uploaded to this
        // server.
        String posts = ForumScreens.get(server.url(), "/api/fusion/topics/circles/801/new/20-1");
        long end = System.currentTimeMillis() + 5000;
        while (!posts.contains("圈子里的江景") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            posts = ForumScreens.get(server.url(), "/api/fusion/topics/circles/801/new/20-1");
        }
        assertTrue(posts, posts.matches("(?s).*\"title\":\"圈子里的江景\",\"face\":\"" + server.url() + "/pic/u\\d+\\.png\".*"));
    }

    @Test
    public void withoutSignInNothingIsUploaded() throws Exception {
        // start() signs no one in, so this form has no account behind it.
        SendVideoMainActivity send = pick();
        ((EditText) send.findViewById(R.id.send_video_title_id)).setText("江边的早晨");
        send.findViewById(R.id.send_video_publish_id).performClick();
        // The signature request fails and the form reports it with a toast.
        ForumScreens.waitFor(() -> "获取上传签名失败，请登录后重试".equals(ForumScreens.toastText()));
        assertEquals("获取上传签名失败，请登录后重试", ForumScreens.toastText());
        // The form stays open, so the user can sign in and try again.
        assertFalse(send.isFinishing());
    }
}
