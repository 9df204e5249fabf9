/*
 * Reports the night-mode bits of the current configuration.
 */
package io.dcloud.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class AppRuntime {
    /** True when the system shows the app in night (dark) mode. */
    public static boolean getAppDarkMode(Context context) {
        // Masking keeps only the night bits, so an undefined night mode counts as false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
