/* Replacement for Sketch 2's DownloadHelper, written for this app: commit() downloads the URI with
   OkHttp into the download cache (or answers at once from it) and reports to the listener on the
   main thread. */
package me.panpf.sketch.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.panpf.sketch.cache.DiskCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final DiskCache cache;
    private final String uri;
    private final DownloadListener listener;

    public DownloadHelper(DiskCache cache, String uri, DownloadListener listener) {
        this.cache = cache;
        this.uri = uri;
        this.listener = listener;
    }

    /**
     * The download runs on its own thread and commit hands back nothing, so it can't be cancelled
     * and onCanceled is never called here. In Sketch, commit returns a request that can be
     * cancelled.
     */
    public void commit() {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStarted();
        DiskCache.Entry cached = cache.get(uri);
        if (cached != null) {
            if (listener != null) listener.onCompleted(new DownloadResult(cached));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(uri).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            if (listener != null) listener.onError(ErrorCause.URI_INVALID);
            return;
        }
        new Thread(() -> {
            DiskCache.Entry entry = null;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File file = cache.getFile(uri);
                    File tmp = new File(file.getPath() + ".tmp");
                    try (InputStream in = response.body().byteStream()) {
                        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    entry = cache.get(uri);
                }
            } catch (IOException ignored) {
            }
            DiskCache.Entry result = entry;
            main.post(() -> {
                if (listener == null) return;
                if (result != null) listener.onCompleted(new DownloadResult(result));
                else listener.onError(ErrorCause.DOWNLOAD_EXCEPTION);
            });
        }, "sketch-download").start();
    }
}
