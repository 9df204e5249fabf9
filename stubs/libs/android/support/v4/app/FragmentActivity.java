/* Support-library name that SmartRefreshLayout's ClassicsHeader (built for Jetifier) checks a context against; the app's screens are AndroidX activities, so the header goes on to its stored "last updated" time. */
package android.support.v4.app;

public class FragmentActivity extends androidx.activity.ComponentActivity {
    public FragmentManager getSupportFragmentManager() {
        // Always null here; the support library returns the activity's fragment manager.
        return null;
    }
}
