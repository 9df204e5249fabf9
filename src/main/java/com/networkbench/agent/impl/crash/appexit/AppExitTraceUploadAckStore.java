/*
 * Keeps, for each trace source, a line file of unique keys (pid|timestamp) of events whose upload
 * has been acknowledged, in the directory that ExitFingerprintStore gives for that source.
 * isUploaded reads the file without locking and checks membership. markUploaded groups events by
 * trace source and calls updateKeysLocked for each file; that method holds a process-wide lock and
 * a file lock while it reads, merges, trims to 16 entries and rewrites the file. Errors are logged
 * and reported as false instead of being thrown.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.StringCodec;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 使用 {@code trace_upload_ack.log} 记录已上传事件的键，
 * 按 trace 来源分目录保存，重写时持有文件锁，最多保留 16 条。
 */
final class AppExitTraceUploadAckStore {
    private static final String TAG = "AppExitTraceUploadAckStore";

    private AppExitTraceUploadAckStore() {
    }

    /**
     * Any missing argument, missing file or read error gives false, so callers treat an unknown
     * state as not yet uploaded.
     */
    static boolean isUploaded(Context context, String traceSource, String uniqueKey) {
        if (context == null || TextUtils.isEmpty(traceSource) || TextUtils.isEmpty(uniqueKey)) {
            return false;
        }
        try {
            File ackFile = getAckFile(context, traceSource);
            if (ackFile == null || !ackFile.exists()) {
                return false;
            }
            return readUploadedKeys(ackFile).contains(uniqueKey);
        } catch (Throwable e) {
            AgentLogger.error(TAG + " isUploaded failed", e);
            return false;
        }
    }

    static boolean isUploaded(Context context, String traceSource, AppExitReason reason) {
        if (reason == null) {
            return false;
        }
        return isUploaded(context, traceSource, reason.getUniqueKey());
    }

    /**
     * Returns true only when every trace-source group was written without error; it also returns
     * false when no event has both a source and a unique key.
     */
    static boolean markUploaded(Context context, List<AppExitReason> items) {
        if (context == null || items == null || items.isEmpty()) {
            return false;
        }
        try {
            boolean allSuccess = true;

            Map<String, List<AppExitReason>> grouped = groupByKey(items);
            if (grouped.isEmpty()) {
                return false;
            }
            for (Map.Entry<String, List<AppExitReason>> entry : grouped.entrySet()) {
                File ackFile = getAckFile(context, entry.getKey());
                if (ackFile == null) {
                    allSuccess = false;
                    continue;
                }
                // The ordered set drops duplicates within one call and keeps the order in which
                // the keys will be appended.
                final Set<String> newKeys = new LinkedHashSet<String>();
                for (AppExitReason item : entry.getValue()) {
                    String key = item == null ? "" : item.getUniqueKey();
                    if (!TextUtils.isEmpty(key)) {
                        newKeys.add(key);
                    }
                }
                if (newKeys.isEmpty()) {
                    continue;
                }
                allSuccess = updateKeysLocked(ackFile, new KeyUpdater() {
                    @Override
                    public boolean update(Set<String> keys) {
                        // addAll is true only if at least one key was new, so marking keys that
                        // are already recorded causes no rewrite unless trimming is needed.
                        return keys.addAll(newKeys);
                    }
                }) && allSuccess;
            }
            return allSuccess;
        } catch (Throwable e) {
            AgentLogger.error(TAG + " markUploaded failed", e);
            return false;
        }
    }

    /**
     * Runs while the file lock is held and returns whether it changed the set, which decides
     * whether the file is rewritten.
     */
    private interface KeyUpdater {
        boolean update(Set<String> uploadedKeys);
    }

    /**
     * Groups by trace source, not by trace key; the HashMap gives no fixed order across groups.
     */
    private static Map<String, List<AppExitReason>> groupByKey(List<AppExitReason> items) {
        Map<String, List<AppExitReason>> grouped = new HashMap<String, List<AppExitReason>>();
        if (items == null) {
            return grouped;
        }
        for (AppExitReason item : items) {
            if (item == null
                    || TextUtils.isEmpty(item.getTraceSource())
                    || TextUtils.isEmpty(item.getUniqueKey())) {
                continue;
            }
            String traceKey = item.getTraceSource();
            List<AppExitReason> group = grouped.get(traceKey);
            if (group == null) {
                group = new ArrayList<AppExitReason>();
                grouped.put(traceKey, group);
            }
            group.add(item);
        }
        return grouped;
    }

    private static File getAckFile(Context context, String traceSource) {
        // Returns null when no subdirectory can be found for the source, and callers treat that as
        // a failure.
        File subDir = ExitFingerprintStore.getSubDir(context, traceSource);
        if (subDir == null) {
            return null;
        }
        return new File(subDir, "trace_upload_ack.log");
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Serializes threads in this process. A FileLock is held per process, and a second overlapping
     * lock request from the same process throws instead of waiting.
     */
    private static final Object LOCK = new Object();

    private static boolean updateKeysLocked(File ackFile, KeyUpdater updater) {
        if (ackFile == null) {
            return false;
        }
        synchronized (LOCK) {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            FileLock lock = null;
            try {
                File parentDir = ackFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    // Creates the source directory on first use, because opening the file in "rw"
                    // mode fails when its parent is missing.
                    parentDir.mkdirs();
                }
                raf = new RandomAccessFile(ackFile, "rw");
                channel = raf.getChannel();
                // Blocks until an exclusive lock is held, so another process cannot rewrite the
                // file between the read below and the write.
                lock = channel.lock();
                Set<String> uploadedKeys = readUploadedKeys(ackFile);
                boolean changed = updater != null && updater.update(uploadedKeys);
                // trimKeys is placed first in the expression so it runs every time, even when the
                // update already reported a change.
                changed = trimKeys(uploadedKeys) || changed;
                if (changed) {
                    // Truncating before writing from position 0 ensures a shorter key list leaves
                    // no old bytes at the end.
                    channel.truncate(0);
                    channel.position(0);
                    StringBuilder builder = new StringBuilder();
                    for (String key : uploadedKeys) {
                        builder.append(StringCodec.encode(key)).append('\n');
                    }
                    ByteBuffer buffer = UTF8.encode(builder.toString());
                    // A single channel write may not consume the whole buffer, so it repeats until
                    // nothing is left.
                    while (buffer.hasRemaining()) {
                        channel.write(buffer);
                    }
                    // Flushes data and metadata to storage before the lock is released, so the
                    // next reader sees the complete list.
                    channel.force(true);
                }
                // Also reached when nothing changed and nothing was written.
                return true;
            } catch (Throwable e) {
                AgentLogger.error(TAG + " updateKeysLocked failed", e);
            } finally {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Throwable ignore) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Throwable ignore) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
            // Reached only after an exception inside the try block.
            return false;
        }
    }

    // 只保留最近的 16 条，超出时从最早的开始删除
    private static boolean trimKeys(Set<String> uploadedKeys) {
        // 19 keys give removeCount 3, and the first three in iteration order go. Because a key
        // added again keeps its original place in the LinkedHashSet, a recently re-marked old key
        // can still be among the first removed.
        if (uploadedKeys == null
                || uploadedKeys.size() <= 16) {
            return false;
        }
        int removeCount = uploadedKeys.size() - 16;
        Iterator<String> iterator = uploadedKeys.iterator();
        while (removeCount > 0 && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
            removeCount--;
        }
        return true;
    }

    private static Set<String> readUploadedKeys(File ackFile) {
        // The set keeps file order, which is the order trimKeys relies on to find the oldest
        // entries.
        Set<String> uploadedKeys = new LinkedHashSet<String>();
        if (ackFile == null || !ackFile.exists()) {
            return uploadedKeys;
        }
        BufferedReader reader = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(ackFile);
            reader = new BufferedReader(new InputStreamReader(input, UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Skips blank lines and decodes each of the other lines with StringCodec, the
                // reverse of the encoding used when writing.
                if (!TextUtils.isEmpty(line)) {
                    uploadedKeys.add(StringCodec.decode(line));
                }
            }
        } catch (Throwable e) {
            // A read error is only logged, and the keys read before it are still returned.
            AgentLogger.error(TAG + " readAll failed", e);
        } finally {
            closeQuietly(reader);
            closeQuietly(input);
        }
        return uploadedKeys;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }
}
