/*
 * Runs the media query for one album on a single background thread and hands the resulting cursor
 * to the callbacks on the main thread. onCreate must come before load: until then, and after
 * onDestroy, callbacks is null and load does nothing. The collection owns the latest cursor. Each
 * new result closes the previous one, and onDestroy closes the last.
 */
package com.selrovel.xsb.imagepicker.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.selrovel.xsb.imagepicker.entity.Album;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在子线程中查询一个相册里的媒体，结果游标回到主线程
 */
public class AlbumMediaCollection {
    /**
     * Results are posted here, so callbacks and cursor are only touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Context context;
    private AlbumMediaCallbacks callbacks;
    private Cursor cursor;

    public void onCreate(Context context, AlbumMediaCallbacks callbacks) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
        // One thread, so queries run in the order load was called and their results post in that
        // order.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void onDestroy() {
        callbacks = null;
        if (executor != null) {
            executor.shutdownNow();
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    public void load(Album album) {
        if (callbacks == null) {
            return;
        }
        // The consumer lets go of the old cursor before the result below closes it, so the adapter
        // never holds a closed cursor.
        callbacks.onAlbumMediaReset();
        final String albumId = album == null ? Album.ALBUM_ID_ALL : album.getId();
        final SelectionSpec spec = SelectionSpec.getInstance();
        executor.execute(() -> {
            Cursor result = MediaQuery.query(context, spec, albumId);
            mainHandler.post(() -> {
                // The page was destroyed while the query ran, so the cursor is closed here because
                // nobody else will take it.
                if (callbacks == null) {
                    if (result != null) result.close();
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }
                cursor = result;
                callbacks.onAlbumMediaLoad(result);
            });
        });
    }

    public interface AlbumMediaCallbacks {

        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
