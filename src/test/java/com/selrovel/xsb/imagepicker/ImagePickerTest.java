/*
 * Robolectric tests that drive the image picker and the screens that call it against a local
 * backend and a test media store built in setUp. setUp fills a SQLite table with three generated
 * PNG files in two buckets, routes MediaStore queries to the nested provider, and logs in. Most
 * tests open a caller, take the picker intent it starts for a result, build the picker from that
 * intent, tap grid cells, and hand the picker's result back with receiveResult. They then check
 * the caller's list, the backend's stored records, or the returned file paths against the
 * generated pictures.
 */
package com.selrovel.xsb.imagepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.pribevan.xsb_mine.activity.AppealNewActivity;
import com.pribevan.xsb_mine.activity.MineSubmitNewActivity;
import com.selrovel.xsb.imagepicker.ui.AlbumPreviewActivity;
import com.selrovel.xsb.imagepicker.ui.XsbImageCropActivity;
import com.selrovel.xsb.imagepicker.ui.XsbImagePickerActivity;
import com.selrovel.xsb.imagepicker.ui.XsbVideoEditActivity;
import com.selrovel.xsb.imagepicker.widget.FolderPopupWindow;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.xsb_richEditText.ForumScreens;
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog;
import com.tormenix.xsb_richEditText.models.CommentDialogBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The image picker on /imagepicker/main: the device's pictures (a test-side MediaStore), selection, preview, crop, and its callers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {
    /** The device's media store: rows in SQLite, answered for MediaStore's files table. */
    public static class Media extends ContentProvider {
        /**
         * Shared by setUp, which creates and fills it, and by the provider instance that
         * Robolectric builds, which only reads it. It must be assigned before any picker queries
         * the store.
         */
        static SQLiteDatabase db;

        /**
         * Nothing to prepare here, because the database is handed in through the static field.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri and always reads the files table, passing the caller's projection,
         * selection and sort order straight to SQLite. Every MediaStore uri therefore sees the
         * same three rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider only answers queries: inserts return null and deletes and updates report
         * zero rows, so the table stays exactly as setUp wrote it.
         */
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

    /**
     * Started fresh in each setUp and stopped in tearDown, so every test sees its own backend
     * state.
     */
    private BackendServer server;
    /**
     * Filled in row order, so index 0, 1 and 2 hold the files of ids 1, 2 and 3. Tests compare
     * uploads and returned paths with these files.
     */
    private final List<File> pictures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The server's url is published as a system property for the app under test, and tearDown
        // clears it again.
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Granted before any picker opens, so the storage permission is already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Media.db = SQLiteDatabase.create(null);
        // The columns mirror the MediaStore file columns that the picker may project. Each row is
        // an image with media_type 1 and duration 0.
        Media.db.execSQL("CREATE TABLE files (_id INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, _data TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER, date_modified INTEGER)");
        // Each row is an id, a bucket name and a colour code. The two Camera rows share one bucket
        // and Screenshots has the other, which gives the folder list its two named entries.
        String[][] rows = {{"1", "Camera", "#c0392b"}, {"2", "Camera", "#2980b9"}, {"3", "Screenshots", "#27ae60"}};
        for (String[] row : rows) {
            File f = new File(app.getCacheDir(), "DCIM/p" + row[0] + ".png");
            f.getParentFile().mkdirs();
            BufferedImage img = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
            // The left half takes the row's colour. The right half adds 0x20 to the low byte,
            // which is blue. For the third row that gives 0x27ae60 on the left and 0x27ae80 on the
            // right, with no carry into green.
            for (int y = 0; y < 900; y++) for (int x = 0; x < 1200; x++) img.setRGB(x, y, Integer.parseInt(row[2].substring(1), 16) + (x < 600 ? 0 : 0x20));
            ImageIO.write(img, "png", f);
            pictures.add(f);
            // bucket_id is the name's hashCode, so both Camera rows get the same id. date_modified
            // is 10 minus the id, giving 9, 8 and 7, so picture 1 is the newest. The tests treat
            // grid order as picture 1 first.
            Media.db.execSQL("INSERT INTO files VALUES (?, 'image/png', ?, 0, ?, ?, ?, 1, ?)",
                    new Object[]{row[0], f.length(), f.getAbsolutePath(), row[1].hashCode(), row[1], 10 - Integer.parseInt(row[0])});
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // the file provider keeps the roots of an earlier test's files folder; this test has its own
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        // Runs after the property is cleared, so nothing left over can point at a stopped server.
        server.stop();
    }

    /**
     * Builds and sets up the picker from a caller's intent. It then waits until the store has
     * loaded at least three items and every item has been laid out as a grid child, so later
     * getChildAt calls find real cells.
     */
    private static XsbImagePickerActivity picker(Intent intent) throws InterruptedException {
        XsbImagePickerActivity picker = Robolectric.buildActivity(XsbImagePickerActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        MineSession.await(() -> grid.getAdapter().getItemCount() >= 3 && grid.getChildCount() == grid.getAdapter().getItemCount());
        return picker;
    }

    /**
     * Resolves the picker's route through the app's router and adds the caller's extras, as a
     * caller screen would.
     */
    private static XsbImagePickerActivity openPicker(Bundle extras) throws InterruptedException {
        Intent intent = new Intent(com.pribevan.mvp.utils.JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/imagepicker/main"));
        intent.putExtras(extras);
        return picker(intent);
    }

    /**
     * Idling the main looper runs whatever the click posted, such as the count label update or a
     * toast, before the test asserts on it.
     */
    private static void tapCheck(Activity picker, int cell) {
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        grid.getChildAt(cell).findViewById(R.id.check_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The extras a caller passes for a counted pick of one media type, with the limit given by
     * max. Tests add IsCrop or Capture on top of this bundle.
     */
    private static Bundle pick(int max) {
        Bundle b = new Bundle();
        b.putBoolean("ShowSingleMediaType", true);
        b.putInt("ChooseType", 1);
        b.putBoolean("Countable", true);
        b.putInt("MaxSelectable", max);
        return b;
    }

    @Test
    public void twoPicturesAddedToAnAppealAreUploadedAndSubmitted() throws Exception {
        // A points record for the appeal screen to show, passed under the bean key.
        PointDetailBean.RstBean.DetailBean record = new PointDetailBean.RstBean.DetailBean();
        record.user_int_log_id = "501";
        record.task_name = "阅读新闻";
        record.in_out_point = 5;
        Bundle extras = new Bundle();
        extras.putSerializable("bean", record);
        AppealNewActivity appeal = MineSession.open(AppealNewActivity.class, "/xsb_mine_activity_AppealNewActivity", extras);
        RecyclerView photos = appeal.findViewById(com.pribevan.xsb_mine.R.id.rv_photos);
        // One child means only the add-picture cell is showing, and tapping it starts the picker
        // for a result.
        MineSession.await(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();

        IntentForResult open = shadowOf(appeal).getNextStartedActivityForResult();
        XsbImagePickerActivity picker = picker(open.intent);
        tapCheck(picker, 1);   // cell 0 takes a photo
        tapCheck(picker, 2);
        assertEquals("完成(2/5)", ((TextView) picker.findViewById(R.id.button_apply)).getText().toString());
        picker.findViewById(R.id.button_apply).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the appeal screen, as the system would
        // once the picker finishes.
        shadowOf(appeal).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(3, photos.getAdapter().getItemCount());   // two pictures and the add cell
        Field uploaded = AppealNewActivity.class.getDeclaredField("successList");
        uploaded.setAccessible(true);
        // successList is read by reflection. Its size reaching two shows both pictures finished
        // uploading before the form is submitted.
        MineSession.await(() -> ((List<?>) get(uploaded, appeal)).size() == 2);
        ((EditText) appeal.findViewById(com.pribevan.xsb_mine.R.id.reason)).setText("图里是读完的记录");
        ((EditText) appeal.findViewById(com.pribevan.xsb_mine.R.id.contact_information)).setText("13800000001");
        appeal.findViewById(com.pribevan.xsb_mine.R.id.submit_appeal).performClick();
        MineSession.await(appeal::isFinishing);

        // Lists the logged-in user's pending appeals from the backend to find the stored picture
        // urls.
        String listed = MineSession.get(server, "/api/user_mumber/queryPointAppealLogByStatus?status=0&pageNo=1");
        java.util.regex.Matcher urls = java.util.regex.Pattern.compile("http[^\"]*/pic/upload_[^\"]*").matcher(listed);
        assertTrue(listed, urls.find());
        // The first upload url must serve exactly the bytes of picture 1, the first picture
        // ticked.
        assertArrayEquals(Files.readAllBytes(pictures.get(0).toPath()), new URL(urls.group()).openStream().readAllBytes());
        // A second find shows the second picture's url was stored as well.
        assertTrue(listed, urls.find());
    }

    @Test
    public void aTipWithTwoPicturesOneDeletedIsStoredWithTheOther() throws Exception {
        // The Mine screen's cell returns the tip screen's intent, which is built directly instead
        // of through the router.
        MineSubmitNewActivity tip = Robolectric.buildActivity(MineSubmitNewActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我要爆料")).setup().get();
        RecyclerView photos = tip.findViewById(com.pribevan.xsb_mine.R.id.rv_photos);
        MineSession.await(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        IntentForResult open = shadowOf(tip).getNextStartedActivityForResult();
        XsbImagePickerActivity picker = picker(open.intent);
        tapCheck(picker, 0);
        tapCheck(picker, 1);
        picker.findViewById(R.id.button_apply).performClick();
        shadowOf(tip).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Field uploaded = MineSubmitNewActivity.class.getDeclaredField("uploadedImages");
        uploaded.setAccessible(true);
        // Three rows are two pictures and the add cell. The reflective list size of two shows both
        // uploads completed.
        MineSession.await(() -> photos.getChildCount() == 3 && ((List<?>) get(uploaded, tip)).size() == 2);

        // Deleting the first row removes picture 1, so only picture 2 should reach the stored tip.
        photos.getChildAt(0).findViewById(com.pribevan.xsb_mine.R.id.delete_tv).performClick();
        MineSession.await(() -> photos.getChildCount() == 2);
        View addCell = photos.getChildAt(1);   // a row that showed a picture before
        assertEquals(View.VISIBLE, addCell.findViewById(com.pribevan.xsb_mine.R.id.appreal_choose).getVisibility());
        assertEquals(View.GONE, addCell.findViewById(com.pribevan.xsb_mine.R.id.delete_tv).getVisibility());
        ((EditText) tip.findViewById(com.pribevan.xsb_mine.R.id.et_content)).setText("江堤边的护栏松了");
        tip.findViewById(com.pribevan.xsb_mine.R.id.rl_category).performClick();
        RecyclerView categories = shadowOf(XSBCoreApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.folder_list);
        // The category popup is measured and laid out at a fixed width of 1080, so its rows exist
        // as children before findText searches them.
        categories.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0);
        categories.layout(0, 0, 1080, categories.getMeasuredHeight());
        MineSession.findText(categories, "社区生活").performClick();
        // Submits the tip through the title bar's right-hand button.
        tip.titleView.getTv_right_one().performClick();

        String[] listed = new String[1];
        // Polls the backend list until the new tip appears. The array slot lets the lambda keep
        // the last response for the asserts that follow.
        MineSession.await(() -> (listed[0] = mineTips()).contains("江堤边的护栏松了"));
        com.alibaba.fastjson.JSONArray stored = com.alibaba.fastjson.JSON.parseObject(listed[0]).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getJSONArray("appendixMsg");
        assertEquals(listed[0], 1, stored.size());
        // The single remaining attachment must be byte-for-byte picture 2, the one that was not
        // deleted.
        assertArrayEquals(Files.readAllBytes(pictures.get(1).toPath()), new URL(stored.getJSONObject(0).getString("filePath")).openStream().readAllBytes());
    }

    /**
     * Rethrows network failures as AssertionError, so this call can run inside an await lambda
     * that cannot throw checked exceptions.
     */
    private String mineTips() {
        try {
            return MineSession.get(server, "/account/mcn/revelation_list?current=1&size=10");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same wrapping for reflective reads used inside await lambdas.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the reply window on post 6001's reply 6101 and taps its picture button; a posted reply lands in posted. */
    private static CommentWindowDialog openPicturePicking(FragmentActivity host, List<Object> posted) throws Exception {
        // The callback records the reply only when posting succeeds, so a non-empty list means the
        // reply reached the server.
        CommentWindowDialog dialog = CommentWindowDialog.newInstance(new CommentDialogBean("6001", "6101", "6101", "城南小记", true))
                .setCommentStatusCallback((success, reply, d) -> { if (success) posted.add(reply); });
        dialog.show(host.getSupportFragmentManager(), "CommentWindowDialog");
        // The binding exists only once the dialog has created its view, so the picture button
        // cannot be clicked before then.
        ForumScreens.waitFor(() -> dialog.mBinding != null);
        dialog.mBinding.imgSelectPic.performClick();
        return dialog;
    }

    @Test
    public void aPictureAddedInTheCommentWindowIsPostedWithTheReply() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> posted = new ArrayList<>();
        CommentWindowDialog dialog = openPicturePicking(host, posted);

        IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        XsbImagePickerActivity picker = picker(open.intent);
        tapCheck(picker, 3);
        picker.findViewById(R.id.button_apply).performClick();
        shadowOf(host).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One image row in the dialog shows the picker's single choice arrived.
        assertEquals(1, dialog.mBinding.rvImgs.getAdapter().getItemCount());

        dialog.mBinding.etInput.setText("附一张图");
        dialog.mBinding.tvSubmit.performClick();
        ForumScreens.waitFor(() -> !posted.isEmpty());
        // The reply must be stored on the server with both its text and an uploaded picture url.
        String listed = ForumScreens.get(server.url(), "/api/bbs/api/reply/listReply?current=1&size=20&replyId=6101");
        assertTrue(listed, listed.contains("附一张图") && listed.contains("/pic/upload_"));
    }

    @Test
    public void aPictureChosenInTheSystemPickerIsPostedWithTheReply() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // With the picker activity removed from the package manager, the dialog falls back to the
        // system's ACTION_GET_CONTENT pick, which the next assertion checks.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, XsbImagePickerActivity.class));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> posted = new ArrayList<>();
        CommentWindowDialog dialog = openPicturePicking(host, posted);

        IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, open.intent.getAction());
        // This uri is under MediaStore's authority, so reads made through the content resolver
        // reach the Media provider that setUp registered.
        shadowOf(host).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals(1, dialog.mBinding.rvImgs.getAdapter().getItemCount());

        // No text is entered, so the reply is posted with the picture alone.
        dialog.mBinding.tvSubmit.performClick();
        ForumScreens.waitFor(() -> !posted.isEmpty());
        String listed = ForumScreens.get(server.url(), "/api/bbs/api/reply/listReply?current=1&size=20&replyId=6101");
        assertTrue(listed, listed.contains("/pic/upload_"));
    }

    @Test
    public void aPictureUnselectedInThePreviewLeavesTheOther() throws Exception {
        XsbImagePickerActivity picker = openPicker(pick(3));
        tapCheck(picker, 0);
        tapCheck(picker, 1);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Tapping the thumbnail instead of the check box opens the preview on that item.
        grid.getChildAt(0).findViewById(R.id.media_thumbnail).performClick();

        IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, open.intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.pager);
        // Three pages mean the preview pages through the whole store, not only the two picked
        // pictures.
        MineSession.await(() -> pager.getAdapter().getCount() == 3);
        TextView check = preview.findViewById(R.id.check_view);
        // In a countable pick the check view shows the selection order, so the first picked
        // picture shows 1 and an unpicked one shows an empty label.
        assertEquals("1", check.getText().toString());
        check.performClick();
        assertEquals("", check.getText().toString());
        preview.findViewById(R.id.button_back).performClick();
        shadowOf(picker).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertEquals("完成(1/3)", ((TextView) picker.findViewById(R.id.button_apply)).getText().toString());
        picker.findViewById(R.id.button_apply).performClick();
        // Unticking picture 1 in the preview leaves only picture 2 in the returned paths.
        assertEquals(List.of(pictures.get(1).getAbsolutePath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result_selection_path"));
    }

    @Test
    public void aPictureIsCroppedWhenTheCallerAsksForIt() throws Exception {
        Bundle b = pick(1);
        b.putBoolean("IsCrop", true);
        XsbImagePickerActivity picker = openPicker(b);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // With IsCrop set, tapping cell 2, which is picture 3, starts the crop screen and not the
        // preview.
        grid.getChildAt(2).findViewById(R.id.media_thumbnail).performClick();

        IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(XsbImageCropActivity.class.getName(), open.intent.getComponent().getClassName());
        XsbImageCropActivity crop = Robolectric.buildActivity(XsbImageCropActivity.class, open.intent).setup().get();
        crop.findViewById(R.id.btn_save).performClick();
        MineSession.await(crop::isFinishing);
        shadowOf(picker).receiveResult(open.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(picker.isFinishing());
        // The crop's file is returned both as the crop extra and as the single selection path.
        File cropped = new File(result.getStringExtra("extra_result_crop"));
        assertEquals(List.of(cropped.getAbsolutePath()), result.getStringArrayListExtra("extra_result_selection_path"));
        BufferedImage img = ImageIO.read(cropped);
        assertEquals(800, img.getWidth());
        assertEquals(800, img.getHeight());
        // The centre of the 800 by 800 crop must be picture 3's left-half colour. The value is
        // compared as a number within a tolerance of 0x080808.
        assertEquals(0x27ae60, img.getRGB(400, 400) & 0xffffff, 0x080808);
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPreviewedAndReturned() throws Exception {
        XsbImagePickerActivity picker = openPickerAndTapTheCamera();

        IntentForResult shoot = shadowOf(picker).getNextStartedActivityForResult();
        Uri out = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri's path after /external_files/ is taken relative to the picker's external
        // files folder. Picture 3 is copied there, as a camera app writes its photo to
        // EXTRA_OUTPUT.
        File photo = new File(picker.getExternalFilesDir(null), out.getPath().substring("/external_files/".length()));
        Files.copy(pictures.get(2).toPath(), photo.toPath());
        // The camera returns no data intent, so the picker has to find the photo through the
        // output file it chose itself.
        shadowOf(picker).receiveResult(shoot.intent, Activity.RESULT_OK, null);

        IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(com.selrovel.xsb.imagepicker.ui.AlbumPreviewFromUriActivity.class, open.intent).setup().get();
        preview.findViewById(R.id.button_apply).performClick();
        shadowOf(picker).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        // Applying in the uri preview returns the captured file's own path as the only selection.
        assertEquals(List.of(photo.getAbsolutePath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("extra_result_selection_path"));
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedIsStillPreviewed() throws Exception {
        XsbImagePickerActivity picker = openPickerAndTapTheCamera();
        IntentForResult shoot = shadowOf(picker).getNextStartedActivityForResult();
        Bundle saved = new Bundle();   // the system kills the picker while the camera app is open
        // Saves the picker's state while the camera is open, and a new picker is built from that
        // state. The new instance can only learn the output file from the saved bundle.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(picker, saved);
        XsbImagePickerActivity again = Robolectric.buildActivity(XsbImagePickerActivity.class, picker.getIntent()).setup(saved).get();

        Uri out = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(again.getExternalFilesDir(null), out.getPath().substring("/external_files/".length()));
        Files.copy(pictures.get(2).toPath(), photo.toPath());
        shadowOf(again).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        IntentForResult open = shadowOf(again).getNextStartedActivityForResult();
        assertNotNull(open);
        // The preview intent opened by the recreated picker must carry an Item pointing at the
        // captured file, proving the output path survived the recreation.
        assertEquals(photo.getAbsolutePath(), ((com.selrovel.xsb.imagepicker.entity.Item) open.intent.getParcelableExtra(AlbumPreviewActivity.EXTRA_ITEM)).getPath());
    }

    @Test
    public void theSelectionStopsAtTheCallersCountAndAFolderShowsItsOwnPictures() throws Exception {
        XsbImagePickerActivity picker = openPicker(pick(1));
        tapCheck(picker, 0);
        tapCheck(picker, 1);
        // A second tick past the limit of one is refused with a toast, and the count stays at one.
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", ((TextView) picker.findViewById(R.id.button_apply)).getText().toString());

        TextView folder = picker.findViewById(R.id.tv_folder);
        folder.performClick();
        FolderPopupWindow popup = (FolderPopupWindow) shadowOf(XSBCoreApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.folder_list);
        MineSession.await(() -> folders.getChildCount() == 3);   // all, Camera, Screenshots
        // Rows are all pictures, Camera and Screenshots in that order, so row 2 selects
        // Screenshots, which holds only picture 3.
        folders.getChildAt(2).performClick();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        MineSession.await(() -> grid.getChildCount() == 1);
        assertEquals("Screenshots", folder.getText().toString());
        // Picking a folder also closes the popup.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void aVideoIsCutWhileTheEditorKeepsAnswering() throws Exception {
        File video = new File(XSBCoreApplication.getInstance().getCacheDir(), "DCIM/v1.mp4");
        // The file holds only an eight-byte ftyp header. The track and its samples come from
        // ShadowMediaExtractor, which is registered for this path on the next line.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // One video track with a single 4096-byte sample, so a full copy writes exactly 4096
        // bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getAbsolutePath()), MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[4096]);
        Intent intent = new Intent(XSBCoreApplication.getInstance(), XsbVideoEditActivity.class)
                .putExtra(AlbumPreviewActivity.EXTRA_ITEM, new com.selrovel.xsb.imagepicker.entity.Item(9, "video/mp4", 8, 90_000, video.getAbsolutePath()));
        XsbVideoEditActivity edit = Robolectric.buildActivity(XsbVideoEditActivity.class, intent).setup().get();
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(!edit.isFinishing());   // the tap returns at once; the copy goes on away from the screen's thread

        MineSession.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The cut file's length equals the single sample's 4096 bytes.
        assertEquals(4096, new File(shadowOf(edit).getResultIntent().getStringExtra("cut_video_path")).length());
    }

    /**
     * Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
     * picker's capture intent resolves. It then opens a Capture pick of up to three and taps cell
     * 0 to start the camera.
     */
    private XsbImagePickerActivity openPickerAndTapTheCamera() throws InterruptedException {
        android.content.ComponentName camera = new android.content.ComponentName("camera.example", "camera.example.Capture");
        shadowOf(XSBCoreApplication.getInstance().getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(XSBCoreApplication.getInstance().getPackageManager()).addIntentFilterForActivity(camera, filter);
        Bundle b = pick(3);
        b.putBoolean("Capture", true);
        XsbImagePickerActivity picker = openPicker(b);
        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return picker;
    }
}
