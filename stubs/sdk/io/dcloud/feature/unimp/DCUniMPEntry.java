/*
 * Stand-in for the uni-app mini-program host activity of the DCloud uniMP SDK,
 * which no registry serves. The mini-program runtime is not available here: the host activity
 * opens and closes at once, showing no mini program.
 */
package io.dcloud.feature.unimp;

import android.app.Activity;
import android.os.Bundle;

public class DCUniMPEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
