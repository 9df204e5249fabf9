/* Support-library names that SmartRefreshLayout (io.github.scwang90, built for Jetifier) refers to: each hands on to its AndroidX class, as Jetifier would rewrite it. */
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    /**
     * The support AppBarLayout also has an AttributeSet constructor for inflation; this one lacks
     * it.
     */
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
