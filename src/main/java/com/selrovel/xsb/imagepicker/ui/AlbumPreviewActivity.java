/*
 * Shows the media of one album in a swipeable pager, starting at the item the caller opened, and
 * lets the user confirm a selection or open a video editor. onCreate reads the album and item from
 * the intent and binds albumMediaCollection, and loadAlbum starts the query. Results come back
 * through onAlbumMediaReset and onAlbumMediaLoad. The cursor is swapped into the pager adapter. If
 * that throws, a background thread reads every row into Items and passes them to setItems on the
 * UI thread. The initialPositionSet flag is shared by both paths, so the pager jumps to the start
 * position only once.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.adapter.PreviewPagerAdapter;
import com.selrovel.xsb.imagepicker.entity.Album;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.model.AlbumMediaCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择器的预览模式下图片或视频预览页面
 */
@NBSInstrumented
public class AlbumPreviewActivity extends BasePreviewActivity implements
        AlbumMediaCollection.AlbumMediaCallbacks {

    /**
     * These keys are read from the launching intent and also reused when starting the video edit
     * screen.
     */
    public static final String EXTRA_ALBUM = "extra_album";//当前相册对象
    public static final String EXTRA_ITEM = "extra_item";//当前显示的item对象
    public static final String EXTRA_ITEM_POSITION = "extra_item_position";//当前相册中显示的item位置

    /**
     * Bound in onCreate and released in onDestroy; its load results arrive through the
     * AlbumMediaCallbacks methods below.
     */
    private AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();
    /**
     * Set by whichever load path first fills the pager, so later reloads do not move the pager
     * back to the start item.
     */
    private boolean initialPositionSet;
    public Album album;
    /**
     * Public so the single-item subclass can read it; both fields are filled from the intent in
     * onCreate.
     */
    public Item item;
    LoadingView loadingView;

    @Override
    public void onPreviewReady() {
        super.onPreviewReady();
    }

    /**
     * No action is taken when the preview closes.
     */
    @Override
    public void onPreviewClosed() {

    }

    /**
     * 加载相册
     */
    public void loadAlbum() {
        // Results arrive asynchronously through onAlbumMediaReset and onAlbumMediaLoad; subclasses
        // can override this to skip loading entirely.
        albumMediaCollection.load(album);
    }

    /**
     * 设置预览的item数据源
     */
    public void setItems(List<Item> items) {
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) previewPager.getAdapter();
        // If the list is null or the pager has no adapter, nothing changes.
        if (items != null && null != adapter) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            if (!initialPositionSet) {
                initialPositionSet = true;
                Item targetItem = getIntent().getParcelableExtra(EXTRA_ITEM);
                // The start item is found by equals() within this list, not by the position extra
                // used on the cursor path.
                int position = items.indexOf(targetItem);
                // Passing false disables the smooth scroll, so the page opens directly on the
                // item.
                previewPager.setCurrentItem(position, false);
                currentPosition = position;
            }
        }

    }

    @Override
    public void onAlbumMediaReset() {
        // The view may be missing from the layout, so every use is null-checked.
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, including a cancelled edit, are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            //剪辑视频
            case 25: {
                // Request code 25 matches the startActivityForResult calls in onClick. The
                // duration defaults to 1000 when the editor sets none.
                String cutVideoPath = data.getStringExtra("cut_video_path");
                long cutVideoDuration = data.getLongExtra("cut_video_duration", 1000L);
                Intent cutIntent = new Intent();
                // The returned intent is marked with extra_result_from_video_edit and carries the
                // edited path and duration. The screen then closes.
                cutIntent.putExtra("extra_result_from_video_edit", true);
                cutIntent.putExtra("cut_video_path", cutVideoPath);
                cutIntent.putExtra("cut_video_duration", cutVideoDuration);
                attachVideoPath(cutIntent, cutVideoPath);
                setResult(RESULT_OK, cutIntent);
                finish();
                break;
            }
        }
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        super.onClick(view);
        // The tip view opens the editor only when its label is exactly "编辑".
        if (view.getId() == R.id.tv_tip) {
            if (view instanceof RoundTextView) {
                String text = ((RoundTextView) view).getText().toString();
                if (TextUtils.equals("编辑", text)) {
                    Intent editIntent = new Intent(this, XsbVideoEditActivity.class);
                    editIntent.putExtra(EXTRA_ALBUM, album);
                    //当前Item
                    editIntent.putExtra(EXTRA_ITEM, pagerItems.getMediaItem(previewPager.getCurrentItem()));
                    //当前显示的item对象在相册中的位置
                    editIntent.putExtra(EXTRA_ITEM_POSITION, previewPager.getCurrentItem());
                    //执行视频编辑页面
                    startActivityForResult(editIntent, 25);

                }
            }
        } else if (view.getId() == R.id.button_apply) {
            // For a video: if anything is already selected, the selection is applied and the
            // screen closes. If not, a button labelled "编辑" opens the editor. Otherwise the
            // current video is added to the selection and applied. For example, with 0 selected
            // and the label "编辑", the editor starts with code 25. A non-video applies the existing
            // selection without adding the current item.
            Item item = pagerItems.getMediaItem(previewPager.getCurrentItem());
            if (item.isVideo()) {
                if (selectedItems.getSelectedCount() >= 1) {
                    applySelection(true);
                    finish();
                } else if (view instanceof RoundTextView
                        && TextUtils.equals("编辑", ((RoundTextView) view).getText().toString())) {
                    Intent editIntent = new Intent(this, XsbVideoEditActivity.class);
                    editIntent.putExtra(EXTRA_ALBUM, album);
                    //当前Item
                    editIntent.putExtra(EXTRA_ITEM, pagerItems.getMediaItem(previewPager.getCurrentItem()));
                    //当前显示的item对象在相册中的位置
                    editIntent.putExtra(EXTRA_ITEM_POSITION, previewPager.getCurrentItem());
                    //执行视频编辑页面
                    startActivityForResult(editIntent, 25);
                } else {
                    selectedItems.add(item);
                    applySelection(true);
                    finish();
                }
            } else {
                applySelection(true);
                finish();
            }
        }
        // Tracking runs after every branch, including those that call finish(), because finish()
        // does not return early.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The collection must be bound before loadAlbum runs at the end of this method.
        albumMediaCollection.onCreate(this, this);
        loadingView = findViewById(R.id.loadingView);
        album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        item = getIntent().getParcelableExtra(EXTRA_ITEM);

        // Falls back to the shared singleton when the base class left the spec unset.
        if (selectionSpec == null) selectionSpec = SelectionSpec.getInstance();

        if (checkView != null) {
            // In countable mode the box shows the item's number. It stays enabled while the
            // selection is not full, or when the item is already selected, so it can still be
            // unchecked.
            if (selectionSpec.countable) {
                checkView.setCheckedNum(selectedItems.getCheckedNum(item));
                checkView.setEnabled(!selectedItems.isSelectionFull() || selectedItems.isSelected(item));
            } else {
                checkView.setChecked(selectedItems.isSelected(item));
            }
        }
        updateTitle(item);
        updateSize(item);
        // Runs last, after album has been read from the intent, because the query uses it.
        loadAlbum();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the collection's loader callbacks after the base teardown.
        albumMediaCollection.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onAlbumMediaLoad(final Cursor cursor) {
        // Without an adapter the cursor is ignored, but the loading view is still stopped below.
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) previewPager.getAdapter();
        if (adapter != null) {
            try {
                adapter.swapCursor(cursor);
                if (!initialPositionSet) {
                    initialPositionSet = true;
                    Item targetItem = getIntent().getParcelableExtra(EXTRA_ITEM);
                    // The cursor path trusts the position extra, which defaults to 0 when it is
                    // absent.
                    int position = getIntent().getIntExtra(EXTRA_ITEM_POSITION, 0);
                    previewPager.setCurrentItem(position, false);
                    currentPosition = position;
                }
            } catch (Exception e) {
                //游标无法直接使用时，改为在子线程中读取所有item后再设置到预览
                adapter.swapCursor(null);
                // If the swap throws before the flag is set, the flag stays false, so setItems
                // will still apply the start position once the rows are read.
                new Thread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        List<Item> items = new ArrayList<>();
                        // moveToNext advances from the cursor's current position and returns false
                        // past the last row.
                        while (cursor.moveToNext()) {
                            items.add(Item.fromCursor(cursor));
                        }
                        // With no rows read, the UI is left untouched and the pager stays cleared.
                        if (!items.isEmpty()) {
                            // Adapter updates must happen on the main thread, so the list is
                            // posted back with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    setItems(items);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });

                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }).start();
            }
        }
        // Loading stops as soon as this callback runs, even while the background read may still be
        // in progress.
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

}
