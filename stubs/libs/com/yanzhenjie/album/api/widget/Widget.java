/* Replacement for the Album picture picker (com.yanzhenjie:album, not served by the registry), written for this app: only the members the app calls; the picking goes to the system picture chooser. */
package com.yanzhenjie.album.api.widget;

import android.content.Context;

/** The look of the picker (its title). */
public class Widget {
    /**
     * Only the title is kept; Album's Widget also holds colours and styles.
     */
    private final String title;

    private Widget(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String title;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Widget build() {
            return new Widget(title);
        }
    }
}
