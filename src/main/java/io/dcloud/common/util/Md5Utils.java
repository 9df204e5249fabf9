/*
 * Hashes text to an MD5 hex string.
 */
package io.dcloud.common.util;

import java.security.MessageDigest;

public class Md5Utils {
    /** The MD5 of the UTF-8 bytes, as lowercase hex. */
    public static String md5(String text) {
        try {
            // Null text fails here and, like any other error, returns null; a 16-byte digest gives
            // 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
