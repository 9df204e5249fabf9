/* Replacement for Sketch 2's DownloadListener, written for this app: the download's callbacks, on the
   main thread. */
package me.panpf.sketch.request;

import androidx.annotation.NonNull;

public interface DownloadListener {
    void onStarted();

    void onCompleted(@NonNull DownloadResult result);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
