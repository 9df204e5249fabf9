/*
 * Turns text into UTF-8 Base64 without line breaks, so each value fits on one line, and reverses
 * it; decode throws IllegalArgumentException on text that isn't valid Base64.
 */
package com.networkbench.agent.impl.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a string to one line of Base64 (UTF-8) for the agent's files, and back.
 */
public class StringCodec {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String line) {
        return new String(Base64.decode(line, Base64.NO_WRAP), UTF_8);
    }
}
