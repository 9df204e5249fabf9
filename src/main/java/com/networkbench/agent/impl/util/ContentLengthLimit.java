/*
 * Keeps one process-wide limit on kept request body bytes, read and changed through its getter and
 * setter. Beside it sit stateless helpers: null-or-empty and null-or-blank checks, a header naming
 * the platform, OS release and app package, random letter-and-digit strings from one shared
 * SecureRandom, and lower-case hex MD5 digests.
 */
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
        // volatile lets a value set on one thread be seen by readers on others; any long is taken
        // unchecked, zero and negative ones included.
        maxContentLength = length;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // trim drops every character up to U+0020, so "  \t" is blank but not empty.
        return s == null || s.trim().length() == 0;
    }

    /** Describes the sending device for the collector: "android;<OS version>;<app package>". */
    public static String getResourceHeader() {
        android.content.Context context = AgentConfig.getInstance().getContext();
        return "android;" + android.os.Build.VERSION.RELEASE + ";" + (context != null ? context.getPackageName() : "");
    }

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** A random string of letters and digits of the given length. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** The MD5 digest of the bytes in lower-case hex (32 characters). */
    public static String md5Hex(byte[] data) throws java.security.NoSuchAlgorithmException {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking gives 0..255, so each byte yields two digits, e.g. -1 becomes 255, written
            // "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
