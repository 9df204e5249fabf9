/*
 * Loads the album list off the main thread. onCreate makes a single-thread executor. loadAlbums
 * queries media with the current SelectionSpec, groups rows by bucket_id into Albums in first-seen
 * order, and posts the list, led by an "all" album, to the main thread. onDestroy clears the
 * callback and stops the executor, so a result that arrives later is dropped. Calls must come in
 * the order onCreate, loadAlbums, onDestroy.
 */
package com.selrovel.xsb.imagepicker.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.selrovel.xsb.imagepicker.entity.Album;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在子线程中按目录（bucket）汇总媒体，得到相册列表，第一项为全部
 */
public class AlbumCollection {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Context context;
    private AlbumCallbacks callbacks;

    public void onCreate(Context context, AlbumCallbacks callbacks) {
        // The application context is kept so the worker thread never holds on to an Activity.
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void onDestroy() {
        callbacks = null;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public void loadAlbums() {
        // The spec is read on the calling thread when the call is made, not when the task runs.
        final SelectionSpec spec = SelectionSpec.getInstance();
        executor.execute(() -> {
            List<Album> albums = new ArrayList<>();
            Map<String, Album> buckets = new LinkedHashMap<>();
            String allCover = null;
            int total = 0;
            // try-with-resources closes the cursor even if a column read throws. A null cursor
            // skips the loop and yields only an "all" album with no cover and a count of 0.
            try (Cursor cursor = MediaQuery.query(context, spec, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                    Album album = buckets.get(bucketId);
                    if (album == null) {
                        // The first row seen in a bucket becomes its cover, so covers follow the
                        // sort order of MediaQuery's result.
                        album = new Album(bucketId, path, cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")), 0);
                        buckets.put(bucketId, album);
                    }
                    album.addCount();
                    // The "all" album's cover is the very first row of the whole query.
                    if (allCover == null) {
                        allCover = path;
                    }
                    total++;
                }
            }
            // For example, rows in buckets A, A, B give [all(3), A(2), B(1)].
            albums.add(new Album(Album.ALBUM_ID_ALL, allCover, Album.ALBUM_NAME_ALL, total));
            albums.addAll(buckets.values());
            mainHandler.post(() -> {
                // onDestroy may have cleared callbacks after the post, so it is checked again on
                // the main thread.
                if (callbacks != null) {
                    callbacks.onAlbumLoad(albums);
                }
            });
        });
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(List<Album> albums);
    }
}
