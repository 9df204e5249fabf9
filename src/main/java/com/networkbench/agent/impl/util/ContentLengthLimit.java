package com.networkbench.agent.impl.util;

/**
 * The agent's small string and limit helpers.
 */
public class ContentLengthLimit {
    /** Most bytes of a request body the agent keeps. */
    private static volatile long maxContentLength = 4096;

    public static long getMaxContentLength() {
        return maxContentLength;
    }

    public static void setMaxContentLength(long length) {
        maxContentLength = length;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Describes the sending device for the collector: "android;<OS version>;<app package>". */
    public static String getResourceHeader() {
        android.content.Context context = AgentConfig.getInstance().getContext();
        return "android;" + android.os.Build.VERSION.RELEASE + ";" + (context != null ? context.getPackageName() : "");
    }
}
