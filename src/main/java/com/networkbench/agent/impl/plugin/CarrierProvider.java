/*
 * Looks up the telephony service through the stored context and reads its network operator name.
 */
package com.networkbench.agent.impl.plugin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Reads the name of the mobile network the device is on.
 */
class CarrierProvider {
    private final Context context;

    CarrierProvider(Context context) {
        this.context = context;
    }

    /** The network operator's name, or none when there is no telephony or no network. */
    String[] getCarrierNames() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        // A null or empty name gives an empty array rather than null, so callers can loop over the
        // result without checks.
        return TextUtils.isEmpty(name) ? new String[0] : new String[]{name};
    }
}
