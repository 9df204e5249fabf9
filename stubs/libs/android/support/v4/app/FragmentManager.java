/* Support-library name that SmartRefreshLayout's ClassicsHeader refers to (see FragmentActivity beside it). */
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<?> getFragments();
}
