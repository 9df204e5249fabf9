/*
 * Picker home page. On start it reads the spec from the intent, restores the selection and any
 * pending capture file, wires the grid and the album popup, and loads albums once storage read
 * permission is granted. The first loaded album is shown, and its cursor arrives through
 * onAlbumMediaReset and then onAlbumMediaLoad. A tap on a cell opens crop or preview, and a tap on
 * its check box toggles the selection. Every child page answers through onActivityResult, keyed by
 * request code; the final result is built by sendResult or forwarded from a child.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.RoundTextView;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.adapter.AlbumMediaAdapter;
import com.selrovel.xsb.imagepicker.adapter.FolderAdapter;
import com.selrovel.xsb.imagepicker.entity.Album;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.model.AlbumCollection;
import com.selrovel.xsb.imagepicker.model.AlbumMediaCollection;
import com.selrovel.xsb.imagepicker.model.SelectedItemCollection;
import com.selrovel.xsb.imagepicker.widget.FolderPopupWindow;
import com.selrovel.xsb.imagepicker.widget.PhotoVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器主页（路由 imagepicker_path_main）：设备相册的网格、切换相册、选中、预览、裁剪、拍照；
 * 结果为 extra_result_selection（Uri）和 extra_result_selection_path（路径），裁剪时另有 extra_result_crop
 */
public class XsbImagePickerActivity extends AppCompatActivity implements AlbumMediaCollection.AlbumMediaCallbacks,
        AlbumCollection.AlbumCallbacks, AlbumMediaAdapter.Listener, View.OnClickListener {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * Request codes that tell onActivityResult which child page answered.
     */
    private static final int REQUEST_CODE_PREVIEW = 23;
    private static final int REQUEST_CODE_CAPTURE = 24;
    private static final int REQUEST_CODE_CROP = 26;
    private static final int REQUEST_CODE_CAPTURE_PREVIEW = 27;
    private static final int REQUEST_CODE_PERMISSION = 28;
    private static final String STATE_CAPTURE_FILE = "state_capture_file";

    private final AlbumMediaCollection mediaCollection = new AlbumMediaCollection();
    private final AlbumCollection albumCollection = new AlbumCollection();
    private final SelectedItemCollection selectedItems = new SelectedItemCollection();
    private SelectionSpec spec;
    private AlbumMediaAdapter mediaAdapter;
    private FolderAdapter folderAdapter;
    private FolderPopupWindow folderPopup;
    private Album currentAlbum;
    private RoundTextView folderView;
    private TextView applyView;
    private View emptyView;
    /**
     * Set just before the camera is launched and read back when it returns. It is kept in saved
     * state so the path survives recreation in between.
     */
    private File captureFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else, since crop mode, span count and the limits used below all
        // depend on it.
        spec = SelectionSpec.fromBundle(getIntent().getExtras());
        setContentView(R.layout.imagepicker_activity_main);
        // Only saved state restores a selection; a fresh launch starts empty.
        selectedItems.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE));
        String capturePath = savedInstanceState == null ? null : savedInstanceState.getString(STATE_CAPTURE_FILE);
        if (capturePath != null) {
            captureFile = new File(capturePath);
        }
        folderView = findViewById(R.id.tv_folder);
        applyView = findViewById(R.id.button_apply);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.button_back).setOnClickListener(this);
        applyView.setOnClickListener(this);
        // In crop mode an image tap goes straight to crop, so there is no multi-pick apply button.
        applyView.setVisibility(spec.isCrop ? View.GONE : View.VISIBLE);

        RecyclerView grid = findViewById(R.id.recycler_view);
        // GridLayoutManager needs at least one column, so a span count of 0 or less becomes 1.
        grid.setLayoutManager(new GridLayoutManager(this, Math.max(1, spec.spanCount)));
        mediaAdapter = new AlbumMediaAdapter(selectedItems, this);
        grid.setAdapter(mediaAdapter);

        folderAdapter = new FolderAdapter();
        folderPopup = new FolderPopupWindow(this);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setAnchorView(findViewById(R.id.top_bar));
        folderPopup.setArrowView(folderView);
        // Picking an album closes the popup and reloads the grid for that album.
        folderPopup.setOnItemClickListener((album, position) -> {
            folderPopup.dismiss();
            showAlbum(album);
        });

        // Both collections must be set up before any load; onDestroy tears them down.
        mediaCollection.onCreate(this, this);
        albumCollection.onCreate(this, this);
        // Shows the label for a restored selection before any media loads.
        updateApplyButton();
        // Without permission nothing loads until onRequestPermissionsResult; a denial shows a
        // toast and leaves the grid empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            albumCollection.loadAlbums();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            albumCollection.loadAlbums();
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            Toast.makeText(this, R.string.imagepicker_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBundle(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE, selectedItems.getDataWithBundle());
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_FILE, captureFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the query thread and closes the held cursors; query results that arrive later are
        // closed unread.
        mediaCollection.onDestroy();
        albumCollection.onDestroy();
    }

    @Override
    public void onAlbumLoad(List<Album> albums) {
        folderAdapter.setAlbums(albums);
        // The first album in the list is shown, so the list must hold at least one entry.
        showAlbum(albums.get(0));
    }

    private void showAlbum(Album album) {
        currentAlbum = album;
        folderView.setText(album.getDisplayName());
        // load resets the adapter first, and the new cursor then arrives in onAlbumMediaLoad.
        mediaCollection.load(album);
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mediaAdapter.swapCursor(cursor);
        emptyView.setVisibility(mediaAdapter.getMediaCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlbumMediaReset() {
        mediaAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.button_apply) {
            sendResult();
        }
    }

    @Override
    public void onMediaClick(Item item, int position) {
        // In crop mode only images go to crop; videos still open the preview.
        if (spec.isCrop && item.isImage()) {
            Intent crop = new Intent(this, XsbImageCropActivity.class);
            crop.putExtra(XsbImageCropActivity.EXTRA_ITEM, item);
            startActivityForResult(crop, REQUEST_CODE_CROP);
            return;
        }
        Intent preview = new Intent(this, AlbumPreviewActivity.class);
        preview.putExtra(AlbumPreviewActivity.EXTRA_ALBUM, currentAlbum);
        preview.putExtra(AlbumPreviewActivity.EXTRA_ITEM, item);
        preview.putExtra(AlbumPreviewActivity.EXTRA_ITEM_POSITION, position);
        // The preview gets a copy of the selection and returns its edited version under
        // EXTRA_RESULT_BUNDLE.
        preview.putExtra(BasePreviewActivity.EXTRA_DEFAULT_BUNDLE, selectedItems.getDataWithBundle());
        startActivityForResult(preview, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void onCheckClick(Item item) {
        if (selectedItems.isSelected(item)) {
            selectedItems.remove(item);
        } else {
            String cause = selectedItems.isAcceptable(this, item);
            if (cause != null) {
                Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                return;
            }
            selectedItems.add(item);
        }
        // The whole grid refreshes because removing one pick renumbers every later pick, so other
        // cells change too.
        mediaAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

    /** 拍照；图片和视频都可选时先问拍照还是录像 */
    @Override
    public void onCapture() {
        // With both kinds allowed, the dialog asks first; its second option means video.
        if (spec.chooseType == SelectionSpec.CHOOSE_ALL) {
            PhotoVideoDialog dialog = PhotoVideoDialog.newInstance(getString(R.string.imagepicker_take_photo), getString(R.string.imagepicker_take_video));
            dialog.setClickListener(v -> {
                dialog.dismiss();
                capture(v.getId() == R.id.tv_second);
            });
            dialog.show(getSupportFragmentManager(), "PhotoVideoDialog");
        } else {
            capture(spec.chooseType == SelectionSpec.CHOOSE_VIDEO);
        }
    }

    private void capture(boolean video) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The VID_ or IMG_ prefix is how onActivityResult later tells a video from a photo; the
        // timestamp keeps the names distinct.
        captureFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No app can handle the intent, so the page reports it and stays as it is.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    private void updateApplyButton() {
        int count = selectedItems.getSelectedCount();
        // Disabled with nothing picked, so this button never returns an empty selection.
        applyView.setEnabled(count > 0);
        applyView.setText(count == 0 ? getString(R.string.imagepicker_apply)
                : getString(R.string.imagepicker_apply_count, count, spec.maxSelectable));
    }

    private void sendResult() {
        Intent result = new Intent();
        // Both lists follow pick order, index for index.
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selectedItems.asListOfUri());
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedItems.asListOfString());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed child result is ignored and the page stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW && data != null) {
            // A preview that ended in video editing already holds a complete result, which goes to
            // the caller as is.
            if (data.getBooleanExtra("extra_result_from_video_edit", false)) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            // Replaces the selection with the preview's version, including picks made or dropped
            // there.
            selectedItems.onCreate(data.getBundleExtra(BasePreviewActivity.EXTRA_RESULT_BUNDLE));
            mediaAdapter.notifyDataSetChanged();
            updateApplyButton();
            // apply true means finish was pressed in the preview, so the picker returns at once.
            if (data.getBooleanExtra(BasePreviewActivity.EXTRA_RESULT_APPLY, false)) {
                sendResult();
            }
        } else if (requestCode == REQUEST_CODE_CROP || (requestCode == REQUEST_CODE_CAPTURE_PREVIEW && data != null
                && data.getBooleanExtra(BasePreviewActivity.EXTRA_RESULT_APPLY, false))) {
            // Crop results are always forwarded. A capture preview is forwarded only when it was
            // finished rather than backed out of.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_CAPTURE && captureFile != null && captureFile.length() > 0) {
            boolean video = captureFile.getName().startsWith("VID_");
            Item item = new Item(-1, video ? "video/mp4" : "image/jpeg", captureFile.length(), 0, captureFile.getAbsolutePath());
            // In crop mode a captured photo goes to crop. Videos, and photos when crop mode is
            // off, go to a single-item preview.
            if (spec.isCrop && !video) {
                Intent crop = new Intent(this, XsbImageCropActivity.class);
                crop.putExtra(XsbImageCropActivity.EXTRA_ITEM, item);
                startActivityForResult(crop, REQUEST_CODE_CROP);
                return;
            }
            Intent preview = new Intent(this, AlbumPreviewFromUriActivity.class);
            preview.putExtra(AlbumPreviewActivity.EXTRA_ITEM, item);
            startActivityForResult(preview, REQUEST_CODE_CAPTURE_PREVIEW);
        }
    }
}
