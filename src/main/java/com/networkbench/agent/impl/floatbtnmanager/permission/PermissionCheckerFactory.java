/*
 * Chooses the overlay-permission checker for the running device from the API level and the ROM
 * family.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.os.Build;

public class PermissionCheckerFactory {
    public static PermissionChecker2 create(Activity activity) {
        // Below API 23 the ROM tests run in this order and the first match wins, e.g. a device
        // passing both isMiui and isHuawei gets the MIUI checker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomChecker.isMiui()) {
                return new MiuiPermissionChecker(activity);
            } else if (RomChecker.isFlyme()) {
                return new MeizuPermissionChecker(activity);
            } else if (RomChecker.isHuawei()) {
                return new HuaweiPermissionChecker(activity);
            } else if (RomChecker.isQihoo()) {
                return new QihooPermissionChecker(activity);
            }
        } else {
           // From API 23 only Flyme keeps its own checker; every other ROM, and any unmatched
           // older ROM, gets the standard overlay check.
           if(RomChecker.isFlyme()) {
                return new MeizuPermissionChecker(activity);
           }
        }

        return new OverlayPermissionChecker(activity);
    }
}
