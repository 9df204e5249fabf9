/*
 * Builds a MediaStore.Files query for images, videos or both, as the selection config says. It
 * skips zero-size rows, can limit the rows to one bucket, and sorts newest-modified first.
 */
package com.selrovel.xsb.imagepicker.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrovel.xsb.imagepicker.entity.Album;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备媒体库（MediaStore.Files）中按本次配置可见的图片和视频
 */
final class MediaQuery {
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Column order here is the cursor's column order; "duration" and the bucket columns are given
     * as raw column names.
     */
    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration",
            MediaStore.MediaColumns.DATA,
            "bucket_id",
            "bucket_display_name"};
    static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private MediaQuery() {
    }

    /** 本次配置下的全部媒体；albumId 非 null 时只取该目录 */
    static Cursor query(Context context, SelectionSpec spec, String albumId) {
        // Each "?" appended to selection gets its value added to args in the same order.
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        if (spec.onlyShowImages()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (spec.onlyShowVideos()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            // Parenthesised so the AND clauses appended after it apply to both media types.
            selection.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        selection.append(" AND " + MediaStore.MediaColumns.SIZE + ">0");
        // Both null and ALBUM_ID_ALL mean no bucket filter. Example: with neither only-flag set
        // and albumId "42", the selection is "(media_type=? OR media_type=?) AND _size>0 AND
        // bucket_id=?" and the args are the image type, the video type and "42".
        if (albumId != null && !Album.ALBUM_ID_ALL.equals(albumId)) {
            selection.append(" AND bucket_id=?");
            args.add(albumId);
        }
        return context.getContentResolver().query(QUERY_URI, PROJECTION, selection.toString(),
                args.toArray(new String[0]), ORDER_BY);
    }
}
