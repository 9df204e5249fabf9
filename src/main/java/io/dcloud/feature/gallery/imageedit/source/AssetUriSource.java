/*
 * Loads a Bitmap from the app's assets, using the path of the URI held by the parent class as the
 * asset name, and applies EXIF orientation on full decodes.
 */
package io.dcloud.feature.gallery.imageedit.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.dcloud.feature.gallery.imageedit.bitmap.ExifBitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 相册 assets 目录URI 图片获取
 */
@NBSInstrumented
public class AssetUriSource extends UriImageSource {

    private Context context;


    public AssetUriSource(Context context, Uri uri) {
        super(uri);
        this.context = context;

    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        Uri uri = getUri();
        if (uri == null) {
            return null;
        }
        String file = uri.getPath();
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        // Drops the leading slash, so the path /img/a.png opens the asset img/a.png.
        file = file.substring(1);
        InputStream is = null;
        try {
            is = context.getAssets().open(file);
            // options must be non-null. A bounds-only decode reports the stored, unrotated size,
            // because orientation is applied only on the full decode path.
            if (options.inJustDecodeBounds) {
                return NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
            } else {
                return ExifBitmapUtils.decodeStreamWithOrientation(is, options);
            }
        } catch (IOException e) {
        }
        // An asset that cannot be opened ends here with null.
        return null;
    }
}
