/*
 * Decrypts recorded log blobs and also offers matching encrypt, gzip and gunzip helpers; all
 * crypto uses the shared static key and iv, which must be assigned before any call. decryptLogs
 * walks a byte buffer of framed records, then runs each payload through decrypt, then uncompress,
 * then saveFile, which writes it into a timestamp-named file under the storage path's decryptLog
 * folder. With AES/CBC/NoPadding nothing is padded, so every ciphertext or plaintext passed to the
 * cipher must be a whole number of 16-byte blocks, and iv.getBytes() must yield exactly 16 bytes.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.floatbtnmanager.StoragePathUtil;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.FileUtil;
import com.networkbench.agent.impl.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoganLogDecrypt {

    private static final String TAG = "LoganDataDecrypt";
    private static final String ALGORITHM = "AES";
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/NoPadding";
    public static String iv;
    public static byte[] key;
    private static final char MARKER = 1;

    /**
     * Returns an empty array instead of throwing when there is no data or no key; iv is not
     * checked here, so a null iv fails with an exception.
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        if (data == null || data.length == 0 || key == null) {
            return new byte[0];
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data);
    }

    /**
     * One output file name is chosen per call, so every record from this content goes to the same
     * path. The method always returns null; its result is the written file.
     */
    public static byte[] decryptLogs(byte[] content) throws Exception {
        ByteBuffer logBuffer = ByteBuffer.wrap(content);
        String saveFileName = System.currentTimeMillis() + ".txt";
        String basePath = StoragePathUtil.getStoragePath(AgentConfig.getInstance().getContext());
        String savePath = basePath + File.separator + "decryptLog";
        Logger.debug(TAG, "store raw log path: " + savePath + File.separator + saveFileName);
        while (logBuffer.hasRemaining()) {
            // each record: marker byte, int length, encrypted gzip content
            while (logBuffer.hasRemaining() && logBuffer.get() == MARKER) {
                int length = logBuffer.getInt();
                byte[] partialContent = new byte[length];
                // The boolean result is ignored. On underflow the array keeps its trailing zero
                // bytes and is still decrypted.
                tryReadBytes(logBuffer, partialContent);
                byte[] dec = decrypt(partialContent);
                byte[] deCompress = uncompress(dec);
                saveFile(deCompress, saveFileName, savePath);
            }
        }

        return null;
    }

    /**
     * Unlike encrypt, this does not check key, so a null key makes the SecretKeySpec constructor
     * throw before the try block. Cipher failures are logged and rethrown unchecked.
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        SecretKeySpec skeySpec = new SecretKeySpec(key, ALGORITHM);
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(TAG, "decrypt error", e);
            throw new RuntimeException("failed to decrypt ", e);
        }
    }

    //压缩
    protected static byte[] compress(byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(content);
            gzip.close();
        } catch (IOException e) {
            Logger.error(TAG, "compress error", e);
        }
        return out.toByteArray();
    }


    /**
     * Inflates in 256-byte chunks until read returns -1. A corrupt or truncated stream is logged
     * and yields only the bytes decoded before the error.
     */
    public static byte[] uncompress(byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(content);
        try {
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }

        } catch (IOException e) {
            Logger.error(TAG, "uncompress error", e);
        }
        return out.toByteArray();
    }


    /**
     * Creates the directory tree on first use so the write does not fail on a missing folder.
     */
    private static void saveFile(byte[] body, String name, String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileUtil.writeBytes(body, path + File.separator + name);
    }

    private static boolean tryReadBytes(ByteBuffer buffer, byte[] abyte) {
        try {
            buffer.get(abyte);
            return true;
        } catch (BufferUnderflowException bufferunderflowexception) {
            Logger.error(TAG, "tryGetEncryptContent error", bufferunderflowexception);
            return false;
        }
    }
}
