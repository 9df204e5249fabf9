/*
 * A grid adapter that copies a media cursor into Items and binds each one to a thumbnail cell.
 * When SelectionSpec.capture is on, a camera cell comes first and shifts every media position by
 * one. The checked state comes from the shared SelectedItemCollection. Every tap goes back through
 * Listener, which decides whether to capture, preview, crop or toggle the selection.
 */
package com.selrovel.xsb.imagepicker.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.model.SelectedItemCollection;
import com.selrovel.xsb.imagepicker.widget.CheckView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择器主页的网格：可拍照时第一格为拍照，其余为当前相册的媒体
 */
public class AlbumMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAPTURE = 1;
    private static final int TYPE_MEDIA = 2;

    private final List<Item> items = new ArrayList<>();
    private final SelectedItemCollection selected;
    private final Listener listener;

    public AlbumMediaAdapter(SelectedItemCollection selected, Listener listener) {
        this.selected = selected;
        this.listener = listener;
    }

    /**
     * Reads every row into Items at once, so the cursor is never touched while binding.
     * moveToPosition(-1) restarts from the first row even if the cursor was read before. A null
     * cursor leaves only the capture cell, if there is one.
     */
    public void swapCursor(Cursor cursor) {
        items.clear();
        if (cursor != null) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                items.add(Item.fromCursor(cursor));
            }
        }
        notifyDataSetChanged();
    }

    public int getMediaCount() {
        return items.size();
    }

    /**
     * Read from the shared spec on every call, so the count, the view types and the index offset
     * all agree with the current spec.
     */
    private boolean capture() {
        return SelectionSpec.getInstance().capture;
    }

    @Override
    public int getItemViewType(int position) {
        return capture() && position == 0 ? TYPE_CAPTURE : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        // For example, 10 media with capture on give 11 positions, with the camera at position 0.
        return items.size() + (capture() ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CAPTURE) {
            View view = inflater.inflate(R.layout.imagepicker_item_capture, parent, false);
            view.setOnClickListener(v -> listener.onCapture());
            // An empty anonymous holder: the camera cell has nothing to bind, so its click
            // listener is set once, here.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new MediaHolder(inflater.inflate(R.layout.imagepicker_item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The capture cell has no media to bind.
        if (!(holder instanceof MediaHolder)) {
            return;
        }
        MediaHolder h = (MediaHolder) holder;
        // Removes the capture offset; with capture on, adapter position 3 shows items[2].
        int index = position - (capture() ? 1 : 0);
        Item item = items.get(index);
        Glide.with(h.thumb).load(new File(item.getPath())).centerCrop().into(h.thumb);
        h.duration.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        // The duration is in milliseconds. For example, 125000 ms gives s = 125, which shows as
        // "2:05". The text is also set for images, but there it is hidden.
        long s = item.duration / 1000;
        h.duration.setText(String.format(Locale.CHINA, "%d:%02d", s / 60, s % 60));
        SelectionSpec spec = SelectionSpec.getInstance();
        // In crop mode the check box is hidden, so a pick can only start from the thumbnail tap.
        h.check.setVisibility(spec.isCrop ? View.GONE : View.VISIBLE);
        // In countable mode the check shows the selection order number. Once the selection is
        // full, unselected cells are disabled, so only items already picked can still be tapped to
        // unpick them.
        if (spec.countable) {
            h.check.setCheckedNum(selected.getCheckedNum(item));
            h.check.setEnabled(!selected.isSelectionFull() || selected.isSelected(item));
        } else {
            h.check.setChecked(selected.isSelected(item));
        }
        // Listeners are set again on every bind because holders are recycled. index is the media
        // index, not the adapter position.
        h.thumb.setOnClickListener(v -> listener.onMediaClick(item, index));
        h.check.setOnClickListener(v -> listener.onCheckClick(item));
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final CheckView check;
        final TextView duration;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.media_thumbnail);
            check = itemView.findViewById(R.id.check_view);
            duration = itemView.findViewById(R.id.video_duration);
        }
    }

    public interface Listener {
        void onCapture();

        /** 点缩略图：预览，或要求裁剪时去裁剪 */
        void onMediaClick(Item item, int position);

        void onCheckClick(Item item);
    }
}
