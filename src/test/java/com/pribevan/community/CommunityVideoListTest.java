/*
 * Opens a circle's video list through its route against a local BackendServer. It checks the grid,
 * the publish flow to the submit page, the upload of a video picked as content, and paging to the
 * end of the list. openSquare drives the route from a plain activity and polls the main looper
 * until the grid shows a given title. publishVideos adds videos on the server through its HTTP
 * API, and scrollDownUntil and awaitAnswers let paging requests finish before anything is counted.
 * setUp and tearDown reset static tap guards, which otherwise carry over between tests in the same
 * process.
 */
package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.activity.CommunityVideoListActivity;
import com.pribevan.community.activity.SubmitCommunityVideoActivity;
import com.pribevan.community.adapter.CommunityVideoGridAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.tormenix.xsb_richEditText.ForumScreens;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** A circle's video list page (route /community/video_list): the grid of the server's videos under the circle's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityVideoListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the submit page's double-tap guard remembers the last tap of an earlier test on its restarted clock
        java.lang.reflect.Field last = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing the static lastClickTime by reflection lets the first tap of this test pass the
        // guard.
        last.setLong(null, 0);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        System.clearProperty("xsb.server");
        server.stop();
        MineSession.allowButterKnifeTaps();   // a tap leaves ButterKnife's guard shut until a main-looper turn that this test no longer runs
    }

    /** The square as its route opens it, once its grid shows the server's videos. */
    private static CommunityVideoListActivity openSquare() throws Exception {
        return openSquare("清晨的江面");
    }

    /** The same, once its grid shows the video titled shown. */
    private static CommunityVideoListActivity openSquare(String shown) throws Exception {
        // A bare Activity serves only as the origin of the jump, so the intent the route starts
        // can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // Forum id 1 is the circle that publishVideos posts to, and the name is the text the title
        // bar must show.
        bundle.putString(CommunityVideoActivity.forumIdKey, "1");
        bundle.putString(CommunityVideoActivity.nameKey, "江边随手拍");
        JumpUtils.activityJump(from, "/community/video_list", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommunityVideoListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityVideoListActivity screen = Robolectric.buildActivity(CommunityVideoListActivity.class, intent).setup().get();

        View grid = screen.findViewById(R.id.rcv_content);
        long end = System.currentTimeMillis() + 10_000;
        // Polls up to 10 s of real time, looking the grid up again each round in case it is not
        // yet in the view tree. The method also returns when time runs out, so callers assert what
        // they need.
        while ((grid == null || !hasText(grid, shown)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = screen.findViewById(R.id.rcv_content);
        }
        return screen;
    }

    @Test
    public void routeShowsTheCirclesVideosUnderItsName() throws Exception {
        CommunityVideoListActivity screen = openSquare();
        assertTrue(hasText(screen.findViewById(R.id.rcv_content), "清晨的江面"));
        assertTrue(hasText(screen.findViewById(R.id.xsb_view_title), "江边随手拍"));
    }

    @Test
    public void publishTakesAPickedVideoToTheSubmitPage() throws Exception {
        // Storage permissions are granted and ButterKnife's tap guard is opened before the publish
        // tap.
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineSession.allowButterKnifeTaps();
        CommunityVideoListActivity screen = openSquare();
        View publish = screen.findViewById(R.id.img_publish);
        assertEquals(View.VISIBLE, publish.getVisibility());

        publish.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picked result is a plain path; the list screen must pass it on unchanged as
        // COMMUNITY_VIDEO_URI_KEY to the submit page.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/clip.mp4")));
        Intent submit = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitCommunityVideoActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", submit.getStringExtra("COMMUNITY_VIDEO_URI_KEY"));
    }

    /** The system picker's documents: the picked video, answered by its content:// address. */
    public static class PickedDocuments extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every openFile serves this file
         * read-only, whatever the uri.
         */
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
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

    @Test
    public void aVideoPickedAsContentIsUploadedAndListedOnTheServer() throws Exception {
        PickedDocuments.video = File.createTempFile("clip", ".mp4");
        Files.write(PickedDocuments.video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers the provider under the authority of the content uri returned below, so that
        // uri resolves to this provider and its temp file.
        Robolectric.setupContentProvider(PickedDocuments.class, "com.android.providers.media.documents");
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signs in through ForumScreens against this test's server before the list screen is
        // opened.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        MineSession.allowButterKnifeTaps();
        CommunityVideoListActivity screen = openSquare();

        screen.findViewById(R.id.img_publish).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A41")));
        // The submit page is built from the intent the list screen started after the picked
        // result.
        SubmitCommunityVideoActivity submit = Robolectric.buildActivity(SubmitCommunityVideoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) submit.findViewById(R.id.ret_videoTitle)).setText("江边的晚霞");
        // The test waits for the page to finish, then expects RESULT_OK and the typed title in the
        // server's video list.
        submit.findViewById(R.id.imb_right_one).performClick();
        MineSession.await(submit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertTrue(ForumScreens.get(server.url(), "/api/community_video/list").contains("江边的晚霞"));
    }

    /** The server's videos grow by count, published by a seed user from one upload, the last one newest (第1段 ...). */
    private void publishVideos(int count) throws Exception {
        // Logs in once to get the session id that each submit sends.
        String session = MineSession.login(server, "13800000001", "pass1001").getJSONObject("session").getString("id");
        // One multipart upload of a file named clip.mp4 gives a video id that every submit reuses,
        // so count posts cost a single upload.
        HttpRequest upload = HttpRequest.newBuilder(URI.create(server.url() + "/api/upload/video"))
                .header("Content-Type", "multipart/form-data; boundary=clip")
                .POST(HttpRequest.BodyPublishers.ofString("--clip\r\nContent-Disposition: form-data; name=\"file\"; filename=\"clip.mp4\"\r\n\r\nftyp\r\n--clip--\r\n"))
                .build();
        String video = JSON.parseObject(HttpClient.newHttpClient().send(upload, HttpResponse.BodyHandlers.ofString()).body()).getJSONObject("data").getString("id");
        for (int i = 1; i <= count; i++) {
            // Each post's content is 第i段, URL-encoded, so after publishVideos(25) the entry 第25段
            // is the newest.
            MineSession.post(server, "/api/community_video/submit", "forum_id=1&video_id=" + video + "&content=" + URLEncoder.encode("第" + i + "段", "UTF-8"), session);
        }
    }

    /** Scrolls the grid down a screen at a time until done says so. */
    private static void scrollDownUntil(XRecyclerView grid, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // Scrolls one grid height at a time, with a main-looper turn and a 10 ms sleep between,
        // for at most 10 s. It returns without failing when done never holds, so the caller does
        // the check.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            grid.scrollBy(0, grid.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Until the app's requests in flight are answered and their answers shown. */
    private static void awaitAnswers() throws Exception {
        // BaseTask's static OkHttp client is reached by reflection; its dispatcher counts the
        // calls still running or queued.
        Field client = BaseTask.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
        MineSession.await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // One more idle runs whatever the finished calls left on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndShowsTheVideosAfterTheFirstPageOnceAndStopsAtAnEmptyPage() throws Exception {
        publishVideos(25);   // with the seed's two, 27: a page of 20 and the 7 after it
        CommunityVideoListActivity screen = openSquare("第25段");
        XRecyclerView grid = screen.findViewById(R.id.rcv_content);
        CommunityVideoGridAdapter videos = (CommunityVideoGridAdapter) grid.getAdapter();
        // Before any scrolling the grid holds exactly the first page of 20.
        assertEquals(20, videos.getItemCount());

        scrollDownUntil(grid, () -> videos.getItemCount() == 27);
        assertEquals(27, videos.getItemCount());
        // When canScrollVertically(1) is false, the grid's last row is on screen.
        scrollDownUntil(grid, () -> !grid.canScrollVertically(1));   // the end: the next page it asks for is empty
        awaitAnswers();
        assertTrue(hasText(grid, "老街的糖画"));   // the seed's oldest, the last one

        publishVideos(1);   // had the grid asked again after the empty page, the answer would repeat the seed's oldest
        // Scrolls up a screen and back to the end, which gives the grid a second chance to ask for
        // a page. The count of 27 and the 27 distinct titles then show that nothing was appended,
        // not even a repeat.
        grid.scrollBy(0, -grid.getHeight());
        scrollDownUntil(grid, () -> !grid.canScrollVertically(1));
        awaitAnswers();
        Set<String> titles = new HashSet<>();
        for (CommunityVideoBean v : videos.getData()) {
            titles.add(v.thread_title);
        }
        assertEquals(27, videos.getItemCount());
        assertEquals(27, titles.size());
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares the TextView's CharSequence, so styled text matches on its
        // characters alone; the search goes depth first through every descendant and stops at the
        // first match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
