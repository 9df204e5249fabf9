/*
 * Turns a data-URI style string into a Bitmap by Base64-decoding the part after the comma,
 * returning null and logging if anything fails.
 */
package com.dravator.client;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dravator.client.log.Logger;

@NBSInstrumented
public final class Base64BitmapUtils {
    @Nullable
    public static Bitmap decodeBase64Image(String base64String) {
        try {
            // split(",")[1] keeps the text after the first comma, so "data:image/png;base64,QUJD"
            // decodes "QUJD". Input with no comma or null input throws here, lands in the catch
            // and yields null.
            byte[] decode = Base64.decode(base64String.split(",")[1], Base64.NO_WRAP);
            return NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return null;
        }
    }
}
