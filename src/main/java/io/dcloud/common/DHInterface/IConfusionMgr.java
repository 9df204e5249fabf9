/*
 * Lookups and decoding of strings; the meaning of flag and key rests with implementations.
 */
package io.dcloud.common.DHInterface;

/**
 * The runtime's store of obfuscated strings (no implementation in this project).
 */
public interface IConfusionMgr {
    String getODS();

    String decodeString(String str, boolean flag, int key);

    String decryptStr(String str);
}
