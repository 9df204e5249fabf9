/*
 * Holds a process-wide static flag that any code can read or set.
 */
package io.dcloud.common.util;

public class BaseInfo {
    /** True while the app is run for sync debugging from the IDE; release runs leave it false. */
    public static boolean SyncDebug = false;
}
