/* Replacement for Sketch 2's DownloadResult, written for this app: a finished download, held as its
   disk cache entry. */
package me.panpf.sketch.request;

import me.panpf.sketch.cache.DiskCache;

public class DownloadResult {
    private final DiskCache.Entry diskCacheEntry;

    public DownloadResult(DiskCache.Entry diskCacheEntry) {
        this.diskCacheEntry = diskCacheEntry;
    }

    public DiskCache.Entry getDiskCacheEntry() {
        return diskCacheEntry;
    }
}
