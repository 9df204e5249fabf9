/*
 * Holds one volatile static key, so every thread reads the latest value; the private constructor
 * blocks instances.
 */
package com.networkbench.agent.impl.crash.appexit;

/**
 * The key that app-exit batches are sent under; empty until one is set.
 */
final class TraceKeyProvider {
    private static volatile String currentKey = "";

    private TraceKeyProvider() {
    }

    static String getCurrentKey() {
        return currentKey;
    }
}
