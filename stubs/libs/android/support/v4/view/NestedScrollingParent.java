/* Support-library names that SmartRefreshLayout (io.github.scwang90, built for Jetifier) refers to: each hands on to its AndroidX class, as Jetifier would rewrite it. */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
