/*
 * Base for URI-backed images: it keeps the URI and leaves decoding to subclasses.
 */
package io.dcloud.feature.gallery.imageedit.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * An image the editor opens from a URI; each kind of URI decodes it its own way.
 */
public abstract class UriImageSource {
    private final Uri uri;

    public UriImageSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * options come from the caller, so the caller controls sampling and bounds-only decoding.
     */
    public abstract Bitmap decodeBitmap(BitmapFactory.Options options);
}
