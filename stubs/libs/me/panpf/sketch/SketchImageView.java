/* Replacement for Sketch 2's SketchImageView, written for this app: an ImageView that displays a URI
   through Sketch (Glide), with optional zoom. */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.viewfun.FunctionPropertyView;

public class SketchImageView extends FunctionPropertyView {
    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String uri) {
        Sketch.with(getContext()).display(uri, this).commit();
    }
}
