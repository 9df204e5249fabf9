/*
 * Shared base for the preview pages: a ViewPager of items, a check toggle with the same rules as
 * the grid, and a result that carries the updated selection back to the picker page. The selection
 * arrives in the intent under EXTRA_DEFAULT_BUNDLE and is saved under the same key. On leaving,
 * applySelection returns it under EXTRA_RESULT_BUNDLE, with EXTRA_RESULT_APPLY telling whether to
 * finish picking. Subclasses implement onPreviewClosed and may override onPreviewReady, which runs
 * once all views are bound.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.adapter.PreviewPagerAdapter;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.model.SelectedItemCollection;
import com.selrovel.xsb.imagepicker.widget.CheckView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 预览页的共同部分：翻页、选中/取消选中当前项、完成（把选中结果交回选择器主页）
 */
public abstract class BasePreviewActivity extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";

    protected final SelectedItemCollection selectedItems = new SelectedItemCollection();
    protected SelectionSpec selectionSpec;
    protected ViewPager previewPager;
    protected PreviewPagerAdapter pagerItems;
    protected CheckView checkView;
    protected TextView titleView;
    protected TextView sizeView;
    protected TextView tipView;
    protected TextView applyView;
    /**
     * Stays -1 until the first onPageSelected call.
     */
    protected int currentPosition = -1;
    /**
     * When set, applySelection also attaches the current item's path as the whole result.
     */
    protected boolean singleItemMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_media_preview);
        selectionSpec = SelectionSpec.getInstance();
        // Saved state wins over the intent, so picks made here survive recreation.
        selectedItems.onCreate(savedInstanceState != null ? savedInstanceState.getBundle(EXTRA_DEFAULT_BUNDLE)
                : getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        previewPager = findViewById(R.id.pager);
        pagerItems = new PreviewPagerAdapter(null);
        previewPager.setAdapter(pagerItems);
        previewPager.addOnPageChangeListener(this);
        checkView = findViewById(R.id.check_view);
        checkView.setCountable(selectionSpec.countable);
        titleView = findViewById(R.id.tv_title);
        sizeView = findViewById(R.id.tv_size);
        tipView = findViewById(R.id.tv_tip);
        applyView = findViewById(R.id.button_apply);
        findViewById(R.id.button_back).setOnClickListener(this);
        applyView.setOnClickListener(this);
        tipView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        onPreviewReady();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBundle(EXTRA_DEFAULT_BUNDLE, selectedItems.getDataWithBundle());
        super.onSaveInstanceState(outState);
    }

    /** 页面就绪：按当前选中数刷新完成按钮 */
    public void onPreviewReady() {
        updateApplyButton();
    }

    public abstract void onPreviewClosed();

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, with apply false, so the picker page takes over any
        // changes. The result is set before super finishes the activity.
        applySelection(false);
        onPreviewClosed();
        super.onBackPressed();
    }

    /** 当前显示项的文件路径 */
    public String getItemPath() {
        // Null when the adapter has no item at the pager's position.
        Item item = pagerItems.getMediaItem(previewPager.getCurrentItem());
        return item == null ? null : item.getPath();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_back) {
            onBackPressed();
        } else if (id == R.id.check_view) {
            Item item = pagerItems.getMediaItem(previewPager.getCurrentItem());
            if (item == null) {
                return;
            }
            // Same toggle rules as the grid page: unchecking is always allowed, and checking only
            // when isAcceptable gives no reason.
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
            updateCheckView(item);
            updateApplyButton();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        Item item = pagerItems.getMediaItem(position);
        if (item != null) {
            updateCheckView(item);
            updateTitle(item);
            updateSize(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateCheckView(Item item) {
        if (selectionSpec.countable) {
            // Countable mode shows the pick number. Once the limit is reached the box is disabled,
            // except on an item already picked, so that item can still be unchecked.
            checkView.setCheckedNum(selectedItems.getCheckedNum(item));
            checkView.setEnabled(!selectedItems.isSelectionFull() || selectedItems.isSelected(item));
        } else {
            checkView.setChecked(selectedItems.isSelected(item));
        }
    }

    /** 标题：当前页 / 总页数 */
    protected void updateTitle(Item item) {
        int count = pagerItems.getCount();
        // Page numbers start at 1: the third of five pages shows "3/5".
        titleView.setText(count == 0 ? "" : String.format(Locale.CHINA, "%d/%d", previewPager.getCurrentItem() + 1, count));
    }

    /** 文件大小；超出时长上限的视频显示“编辑”（剪辑后再用） */
    protected void updateSize(Item item) {
        if (item == null) {
            return;
        }
        // Bytes to megabytes with one decimal: 3,670,016 bytes shows "3.5M".
        sizeView.setText(String.format(Locale.CHINA, "%.1fM", item.size / 1024f / 1024f));
        // Same over-limit test as isAcceptable; such a video shows the edit tip.
        boolean tooLong = item.isVideo() && selectionSpec.maxVideoTime > 0 && item.duration > selectionSpec.maxVideoTime * 1000L;
        tipView.setVisibility(tooLong ? View.VISIBLE : View.GONE);
        tipView.setText(tooLong ? getString(R.string.imagepicker_edit) : "");
        // Keeps the apply button label in step with the page just shown.
        updateApplyButton();
    }

    private void updateApplyButton() {
        Item item = pagerItems.getMediaItem(previewPager.getCurrentItem());
        int count = selectedItems.getSelectedCount();
        // With nothing picked and an over-long video on screen, the button offers editing instead
        // of applying. Otherwise the label shows the picked count and the limit. The button is
        // enabled in every branch.
        if (count == 0 && item != null && item.isVideo() && selectionSpec.maxVideoTime > 0
                && item.duration > selectionSpec.maxVideoTime * 1000L) {
            applyView.setText(R.string.imagepicker_edit);
            applyView.setEnabled(true);
        } else if (count == 0) {
            applyView.setText(R.string.imagepicker_apply);
            applyView.setEnabled(true);
        } else {
            applyView.setText(getString(R.string.imagepicker_apply_count, count, selectionSpec.maxSelectable));
            applyView.setEnabled(true);
        }
    }

    /**
     * 把选中结果交回选择器主页
     *
     * @param apply true 为完成（主页随即把结果交给调用方），false 为返回继续选择
     */
    protected void applySelection(boolean apply) {
        Intent intent = new Intent();
        if (singleItemMode) {
            attachVideoPath(intent, getItemPath());
        }
        intent.putExtra(EXTRA_RESULT_BUNDLE, selectedItems.getDataWithBundle());
        intent.putExtra(EXTRA_RESULT_APPLY, apply);
        // Always RESULT_OK; the picker page reads EXTRA_RESULT_APPLY to tell finishing from going
        // back.
        setResult(RESULT_OK, intent);
    }

    /** 结果中只带这一个文件（剪辑后的视频、或单项预览的文件） */
    protected void attachVideoPath(Intent intent, String path) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // A null path yields two empty lists rather than no extras.
        if (path != null) {
            uris.add(Uri.fromFile(new File(path)));
            paths.add(path);
        }
        // These keys match XsbImagePickerActivity's result extras, so the picker can forward this
        // intent to its caller unchanged.
        intent.putParcelableArrayListExtra("extra_result_selection", uris);
        intent.putStringArrayListExtra("extra_result_selection_path", paths);
    }
}
