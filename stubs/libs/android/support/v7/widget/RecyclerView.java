/* Support-library names that SmartRefreshLayout (io.github.scwang90, built for Jetifier) refers to: each hands on to its AndroidX class, as Jetifier would rewrite it. */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        // Unlike the support RecyclerView, there are no AttributeSet constructors, so layouts
        // cannot inflate it.
        super(context);
    }
}
