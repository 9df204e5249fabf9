/* Replacement for Sketch 2 (me.panpf.sketch), written for this app: with(context) gives the one
   instance; display() loads an image into a SketchImageView through Glide, download() fetches a URI
   with OkHttp into a download cache under the app's cache folder. */
package me.panpf.sketch;

import android.content.Context;

import java.io.File;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.request.DisplayHelper;
import me.panpf.sketch.request.DownloadHelper;
import me.panpf.sketch.request.DownloadListener;

public class Sketch {
    private static Sketch instance;
    private final DiskCache diskCache;

    private Sketch(Context context) {
        File dir = new File(context.getCacheDir(), "sketch");
        diskCache = new DiskCache() {
            @Override
            public File getFile(String uri) {
                dir.mkdirs();
                // Files are named from the URI's hash code and length, with no size limit and no
                // eviction. Sketch's own LRU disk cache evicts old files once it is over its
                // limit.
                return new File(dir, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
            }

            @Override
            public Entry get(String uri) {
                File file = getFile(uri);
                return file.isFile() ? () -> file : null;
            }
        };
    }

    public static synchronized Sketch with(Context context) {
        if (instance == null) instance = new Sketch(context.getApplicationContext());
        return instance;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public DisplayHelper display(String uri, SketchImageView view) {
        return new DisplayHelper(uri, view);
    }

    public DownloadHelper download(String uri, DownloadListener listener) {
        return new DownloadHelper(diskCache, uri, listener);
    }
}
