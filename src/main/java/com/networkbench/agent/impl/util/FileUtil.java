/*
 * Writes a byte array to a path, creating the file or truncating an existing one, and
 * try-with-resources closes the stream even when the write throws.
 */
package com.networkbench.agent.impl.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the agent.
 */
public class FileUtil {

    /** Writes the bytes to the file at path, replacing what it held. */
    public static void writeBytes(byte[] data, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }
}
