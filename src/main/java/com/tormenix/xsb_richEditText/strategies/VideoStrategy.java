/*
 * Implementations map a picked video Uri, or a given url string, to the address string that is
 * stored.
 */
package com.tormenix.xsb_richEditText.strategies;

import android.net.Uri;

/** How the editor turns a chosen or recorded video into the address the post keeps. */
public interface VideoStrategy {
    String resolveVideoUri(Uri uri);

    String resolveVideoPath(String url);
}
