/*
 * Accepts a key only if it is non-null, non-empty and every character is an ASCII letter or digit,
 * '_', '-' or '.'; "app_v1.2-beta" passes, while "a b" and "é" fail.
 */
package com.networkbench.agent.impl.util;

/**
 * Checks the user's keys: letters, digits, '_', '-' and '.', at least one character.
 */
public class StringValidator {

    public static boolean isValidKey(String key) {
        if (key == null || key.length() == 0) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            boolean ok = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.';
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
