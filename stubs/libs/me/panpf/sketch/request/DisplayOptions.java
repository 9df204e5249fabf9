/* Replacement for Sketch 2's DisplayOptions, written for this app: the options a SketchImageView
   displays with (Glide decodes GIFs as animations when decodeGifImage is on). */
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }
}
