/*
 * The defaults forward getter to getter and setter to setter in a loop. Each implementer must
 * override at least one getter and one setter, or any call recurses until the stack overflows.
 * Nothing here stores the pair.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.net.Uri;
import android.util.Pair;

/**
 * Keeps the file (path and content Uri) that the camera app was told to write until its result
 * arrives. The image style calls it the captured result, the video style the selected video; a
 * style gives one pair of accessors, the other hands on to it.
 */
public interface ARE_Style_camera {
    default Pair<String, Uri> getCapturedResult() {
        return getSelectedVideo();
    }

    default void setCapturedResult(Pair<String, Uri> pair) {
        setSelectedVideo(pair);
    }

    default Pair<String, Uri> getSelectedVideo() {
        return getCapturedResult();
    }

    default void setSelectedVideo(Pair<String, Uri> pair) {
        setCapturedResult(pair);
    }
}
