/*
 * Holds the picked items in pick order and decides whether one more may be picked, using the
 * shared SelectionSpec limits. The set is saved to and restored from a Bundle under
 * STATE_SELECTION. The picker page and the preview pages pass the selection back and forth in that
 * form.
 */
package com.selrovel.xsb.imagepicker.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.widget.CheckView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 已选中的媒体（按选中顺序），以及能否再选一项的规则
 */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";

    /**
     * Insertion order is the pick order that getCheckedNum numbers. The set also rejects
     * duplicates, so add returns false for an item already present.
     */
    private final Set<Item> items = new LinkedHashSet<>();

    public void onCreate(Bundle bundle) {
        // Cleared first, so restoring replaces the selection instead of merging into it.
        items.clear();
        if (bundle != null) {
            List<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
            if (saved != null) {
                items.addAll(saved);
            }
        }
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        return bundle;
    }

    public boolean add(Item item) {
        return items.add(item);
    }

    public boolean remove(Item item) {
        return items.remove(item);
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public ArrayList<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public ArrayList<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public int getSelectedCount() {
        return items.size();
    }

    public boolean isSelectionFull() {
        // With maxSelectable 0 or less this is always true, so nothing can be picked.
        return items.size() >= SelectionSpec.getInstance().maxSelectable;
    }

    /** 选中序号（从 1 起），未选中为 CheckView.UNCHECKED */
    public int getCheckedNum(Item item) {
        // Position in pick order: with A, B and C picked, B gives 2. The cost grows with the
        // number of picked items, since the set is copied on every call.
        int index = new ArrayList<>(items).indexOf(item);
        return index == -1 ? CheckView.UNCHECKED : index + 1;
    }

    /** 不能选中该项的原因，能选中时为 null */
    public String isAcceptable(Context context, Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        // Checks run in a fixed order and the first failure wins. The count limit comes first, so
        // a full selection reports that even for an item of the wrong type.
        if (isSelectionFull()) {
            return context.getString(R.string.imagepicker_error_over_count, spec.maxSelectable);
        }
        if (spec.chooseType == SelectionSpec.CHOOSE_IMAGE && !item.isImage()) {
            return context.getString(R.string.imagepicker_error_image_only);
        }
        if (spec.chooseType == SelectionSpec.CHOOSE_VIDEO && !item.isVideo()) {
            return context.getString(R.string.imagepicker_error_video_only);
        }
        if (spec.mediaTypeExclusive && typeConflict(item)) {
            return context.getString(R.string.imagepicker_error_type_conflict);
        }
        // maxImageSize is in megabytes: 5 gives 5 × 1024 × 1024 = 5,242,880 bytes. A value of 0
        // turns the check off.
        if (item.isImage() && spec.maxImageSize > 0 && item.size > spec.maxImageSize * 1024L * 1024L) {
            return context.getString(R.string.imagepicker_error_image_size, spec.maxImageSize);
        }
        // maxVideoTime is in seconds and duration in milliseconds: 60 gives a limit of 60,000 ms.
        if (item.isVideo() && spec.maxVideoTime > 0 && item.duration > spec.maxVideoTime * 1000L) {
            return context.getString(R.string.imagepicker_error_video_time, spec.maxVideoTime);
        }
        return null;
    }

    /** 已选了另一种类型（图片与视频不能同时选） */
    public boolean typeConflict(Item item) {
        for (Item selected : items) {
            // Any picked item of the other kind conflicts; an empty selection never does.
            if (selected.isImage() != item.isImage()) {
                return true;
            }
        }
        return false;
    }
}
