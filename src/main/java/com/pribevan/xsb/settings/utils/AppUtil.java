/*
 * Turns text into the 32-character lower-case hexadecimal MD5 digest of its UTF-8 bytes, using
 * only JDK classes.
 */
package com.pribevan.xsb.settings.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Request signing for the tenant config. */
public class AppUtil {

    /** The lower-case hex MD5 of the text. */
    public static String sign(String info) {
        try {
            // A null info throws NullPointerException here, before any digest is made.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so -1 prints as ff and not as a sign-extended
                // value; %02x keeps leading zeros, e.g. 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
