/*
 * A single shared instance holds the editor's thumbnail bitmaps.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The video editor's shared state: the thumbnails of the video being edited. */
public class TCVideoEditerWrapper {
    private static final TCVideoEditerWrapper INSTANCE = new TCVideoEditerWrapper();
    private final List<Bitmap> thumbnails = new ArrayList<>();

    public static TCVideoEditerWrapper getInstance() {
        return INSTANCE;
    }

    public List<Bitmap> getAllThumbnails() {
        // Returns a new list on each call, so callers may change it without touching the shared
        // one; the bitmaps themselves are shared.
        return new ArrayList<>(thumbnails);
    }
}
