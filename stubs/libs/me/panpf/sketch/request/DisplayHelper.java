/* Replacement for Sketch 2's DisplayHelper, written for this app: commit() loads the URI into the
   view with Glide. */
package me.panpf.sketch.request;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import me.panpf.sketch.SketchImageView;

public class DisplayHelper {
    private final String uri;
    private final SketchImageView view;

    public DisplayHelper(String uri, SketchImageView view) {
        this.uri = uri;
        this.view = view;
    }

    public void commit() {
        RequestManager glide = Glide.with(view);
        if (view.getOptions().isDecodeGifImage()) {
            glide.load(uri).into(view);
        } else {
            glide.asBitmap().load(uri).into(view);
        }
    }
}
