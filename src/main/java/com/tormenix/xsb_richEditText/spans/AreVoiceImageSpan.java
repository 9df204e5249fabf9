/*
 * Draws a recording inline as an image span built from the pair's first bitmap. It keeps the
 * editor, both bitmaps, the local path and the duration, all fixed at construction. The pair must
 * be non-null, because its first bitmap is read in the constructor. Only the path and the duration
 * have getters here.
 */
package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.widget.EditText;

/**
 * A voice recording in the editor's text: drawn as its idle picture (first of the pair; the second
 * is the playing picture), keeping the recording's local file and its length in seconds.
 */
public class AreVoiceImageSpan extends ImageSpan {
    private final EditText editText;
    private final Pair<Bitmap, Bitmap> bitmaps;
    private final String localPath;
    private final long duration;

    public AreVoiceImageSpan(Context context, EditText editText, Pair<Bitmap, Bitmap> bitmaps, String localPath, long duration) {
        super(context, bitmaps.first);
        this.editText = editText;
        this.bitmaps = bitmaps;
        this.localPath = localPath;
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getDuration() {
        return duration;
    }
}
