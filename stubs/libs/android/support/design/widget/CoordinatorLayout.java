/* Support-library names that SmartRefreshLayout (io.github.scwang90, built for Jetifier) refers to: each hands on to its AndroidX class, as Jetifier would rewrite it. */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * Unlike the support class, there are no AttributeSet constructors, so layouts cannot inflate
     * it.
     */
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
