/*
 * Checks whether a string is null or has no characters; whitespace alone counts as not empty.
 */
package com.networkbench.agent.impl.util;

/**
 * String checks the agent uses.
 */
public class StringChecker {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
