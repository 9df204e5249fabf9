/*
 * The static volatile field makes one thread's write visible to all readers.
 */
package com.networkbench.agent.impl.harvest.url;

/**
 * The SM4 secret the collector handed out, sent back with uploads when SM4 is on; empty until then.
 */
public class SymmetryKeyHolder {
    public static volatile String secretValue = "";
}
