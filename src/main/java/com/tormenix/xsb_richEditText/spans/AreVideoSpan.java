/*
 * Draws a video's thumbnail bitmap as an image span and carries the video path and label for
 * whoever writes the post out. Both are fixed at construction and returned unchanged.
 */
package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** A video in the editor's text: shown as its thumbnail, keeping the video's path and label. */
public class AreVideoSpan extends ImageSpan {
    private final String videoPath;
    private final String label;

    public AreVideoSpan(Context context, Bitmap thumb, String videoPath, String label) {
        super(context, thumb);
        this.videoPath = videoPath;
        this.label = label;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getLabel() {
        return label;
    }
}
