/* Replacement for the Album picture picker (com.yanzhenjie:album, not served by the registry), written for this app: only the members the app calls; the picking goes to the system picture chooser. */
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

public interface Action<T> {
    void onAction(@NonNull T result);
}
