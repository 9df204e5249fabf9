/*
 * A list adapter for albums that marks one row, selectedPosition, with a check view and reports
 * taps through OnItemClickListener. setAlbums replaces the whole list. Both setSelectedPosition
 * and a tap redraw every row so the mark moves. selectedPosition starts at 0, so the first album
 * is marked until something else is chosen.
 */
package com.selrovel.xsb.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.entity.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册（文件夹）列表
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private final List<Album> albums = new ArrayList<>();
    private int selectedPosition;
    private OnItemClickListener listener;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * it is set again.
     */
    public void setAlbums(List<Album> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    public Album getAlbum(int position) {
        return albums.get(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.getDisplayName());
        // The count is formatted into a string resource together with the album's count.
        holder.count.setText(holder.itemView.getContext().getString(R.string.imagepicker_folder_count, album.getCount()));
        // Always selected; only the visibility set next shows which row is current.
        holder.check.setSelected(true);
        holder.check.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        // Albums with no cover path skip the image load.
        if (album.getCoverPath() != null) {
            Glide.with(holder.cover).load(new File(album.getCoverPath())).centerCrop().into(holder.cover);
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the one captured at bind, because the row
            // may have moved since it was bound.
            int adapterPosition = holder.getAdapterPosition();
            // The mark moves before the listener runs, so the listener already sees the list
            // updated.
            setSelectedPosition(adapterPosition);
            if (listener != null) {
                listener.onItemClick(albums.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final View check;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_folder_name);
            count = itemView.findViewById(R.id.tv_image_count);
            check = itemView.findViewById(R.id.iv_folder_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Album album, int position);
    }
}
