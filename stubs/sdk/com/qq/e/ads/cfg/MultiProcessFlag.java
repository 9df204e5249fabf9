/* Stand-in for the Tencent GDT (YLH) ad SDK, written for this app: no ad network is reachable, so every ad request reports that no ad is available. */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    /**
     * Only stored; the GDT SDK reads it.
     */
    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
