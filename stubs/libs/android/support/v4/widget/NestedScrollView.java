/* Support-library names that SmartRefreshLayout (io.github.scwang90, built for Jetifier) refers to: each hands on to its AndroidX class, as Jetifier would rewrite it. */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        // Unlike the support class, there are no AttributeSet constructors, so layouts cannot
        // inflate it.
        super(context);
    }
}
