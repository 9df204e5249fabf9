/*
 * Produces the app's signing-certificate fingerprint as text.
 */
package io.dcloud.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class LoadAppUtils {
    /**
     * The SHA-1 of the app's first signing certificate as uppercase hex pairs joined by ":", or
     * null when it cannot be read.
     */
    public static String getAppSignatureSHA1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; a missing array or entry lands in the catch and
            // yields null.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every byte but the first; bytes 0x0A and 0xFF give "0A:FF".
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking with 0xff keeps each negative byte to two hex digits.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
