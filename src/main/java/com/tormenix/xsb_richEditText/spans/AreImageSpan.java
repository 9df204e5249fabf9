/*
 * Wraps an image span with a record of its source kind. Each constructor fixes imageType and fills
 * only the matching field: uri only for URI, url only for URL and resId only for RES, while the
 * others stay null or 0. For URI, URL and ASSETS the span's source string is also the Uri text,
 * the address or the assets path, and the asset path is kept nowhere else. Readers branch on
 * getImageType before picking a getter.
 */
package com.tormenix.xsb_richEditText.spans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * A picture in the editor's text: its drawable, and where it came from (a resource, a content Uri,
 * a web address or an asset), which the post's content is written from.
 */
public class AreImageSpan extends ImageSpan {
    public enum ImageType {
        URI, URL, RES, ASSETS
    }

    private final ImageType imageType;
    private Uri uri;
    private String url;
    private int resId;

    public AreImageSpan(Context context, int resId) {
        super(context, resId);
        this.imageType = ImageType.RES;
        this.resId = resId;
    }

    public AreImageSpan(Context context, Drawable drawable, Uri uri) {
        super(drawable, uri.toString());
        this.imageType = ImageType.URI;
        this.uri = uri;
    }

    public AreImageSpan(Context context, Drawable drawable, String url) {
        super(drawable, url);
        this.imageType = ImageType.URL;
        this.url = url;
    }

    public AreImageSpan(Context context, String assetsPath, Drawable drawable) {
        super(drawable, assetsPath);
        this.imageType = ImageType.ASSETS;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getURL() {
        return url;
    }

    public int getResId() {
        return resId;
    }
}
