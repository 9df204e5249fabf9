/* Replacement for the Album picture picker (com.yanzhenjie:album, not served by the registry), written for this app: only the members the app calls; the picking goes to the system picture chooser. */
package com.yanzhenjie.album;

/** A picked file. */
public class AlbumFile {
    /**
     * Only a path is kept; Album's AlbumFile also carries other file details.
     */
    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
