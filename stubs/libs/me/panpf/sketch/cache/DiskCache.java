/* Replacement for Sketch 2's DiskCache (me.panpf.sketch), written for this app: the download cache,
   one file per URI under the app's cache folder. */
package me.panpf.sketch.cache;

import java.io.File;

public interface DiskCache {
    interface Entry {
        File getFile();
    }

    /** The entry of a URI, or null when it has not been downloaded. */
    Entry get(String uri);

    File getFile(String uri);
}
