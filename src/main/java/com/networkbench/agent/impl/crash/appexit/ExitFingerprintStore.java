/*
 * Keeps small per-process files that let a later exit report be tied to the process that produced
 * it. There is an exit log of typed marks (crash, anr_pending, anr, native), each with a uuid, pid
 * and wall-clock time. There are also four timelines (session, trail, common, addit), each holding
 * one entry per boot id. Files live under the no-backup files directory in "nbs/exit_fp/<sanitized
 * process name>", and each line is a JSON object passed through StringCodec. Writers use the
 * directory of the running process from getProcessName, while readers take the directory name as
 * an argument, so callers must pass the same sanitized name. Reads and writes run only on API 30
 * and above, and failures are logged and turned into empty or null results.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringCodec;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class ExitFingerprintStore {

    private static final String TAG = "NBSExitFingerprintStore";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Cap shared by all four timelines; each upsert keeps only the newest this many entries.
     */
    private static final int SESSION_TIMELINE_MAX_ENTRIES = 16;
    /**
     * Cap on exits.log rows, enforced after every append by trimExits.
     */
    private static final int EXIT_MAX_ROWS = 16;
    /**
     * Single shared instance returned by resolveTrailAt for every miss, parse failure or
     * unsupported device.
     */
    private static final JsonArray EMPTY_ARRAY = new JsonArray();

    /**
     * Result of resolveSessionAt: the session id and the SDK start stored with it; sessionId is
     * never null because the constructor maps null to an empty string.
     */
    static final class SessionLookup {
        /**
         * Returned for every miss, so callers can read fields without a null check.
         */
        static final SessionLookup EMPTY = new SessionLookup("", 0L);
        final String sessionId;
        final long sdkStart;

        SessionLookup(String sessionId, long sdkStart) {
            this.sessionId = sessionId != null ? sessionId : "";
            this.sdkStart = sdkStart;
        }
    }

    private ExitFingerprintStore() {}

    /**
     * Android R is API 30; the read and write entry points below check this, so on older devices
     * reads come back empty and writes do nothing.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The name comes from ConfigurationName.processName; the context only supplies the package
     * name so the main process can be told apart. Any throwable, including a null process name
     * deep inside, yields "unknown".
     */
    public static String getProcessName(Context context) {
        try {
            String pkg = context != null ? context.getPackageName() : null;
            return sanitizeProcessName(ConfigurationName.processName, pkg);
        } catch (Throwable t) {
            return "unknown";
        }
    }

    // Maps the process name to a directory-safe suffix; the main process becomes "main".
    public static String sanitizeProcessName(String processName, String pkgName) {
        if (TextUtils.isEmpty(processName)) {
            return "unknown";
        }
        // The main process runs under the package name itself, so it maps to the fixed directory
        // "main" instead of a sanitized copy of the package.
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(processName)) {
            return "main";
        }
        // Example: "com.app:remote" gives suffix "remote". "com.app:" has nothing after the colon,
        // so the whole name is kept and later sanitized to "com_app_".
        int idx = processName.indexOf(':');
        String suffix = idx >= 0 && idx + 1 < processName.length() ? processName.substring(idx + 1) : processName;
        StringBuilder sb = new StringBuilder(suffix.length());
        for (int i = 0; i < suffix.length(); i++) {
            char c = suffix.charAt(i);
            // Only ASCII letters, digits, '_' and '-' survive; every other char is replaced rather
            // than dropped, so '.' or '/' can never form a path part and the length is unchanged.
            boolean keep = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-';
            sb.append(keep ? c : '_');
        }
        String out = sb.toString();
        return TextUtils.isEmpty(out) ? "unknown" : out;
    }

    /**
     * Stores startTs as the entry time that resolveSessionAt later compares against event times,
     * together with a resolved SDK start, under the current process directory.
     */
    public static void recordSession(Context context, String sessionId, int pid, long startTs, String bootId) {
        // The config value is scaled by 1000 before use, e.g. 12 becomes 12000; if reading it
        // throws, sdkStartSeconds gives 0 and this starts at 0.
        long sdkStart = sdkStartSeconds() * 1000;
        try {
            // The config may substitute its own timestamp; if this throws, the scaled value from
            // the previous line is kept.
            sdkStart = AgentConfig.getInstance().resolveSdkStartTimestamp(sdkStart);
        } catch (Throwable ignored) {
        }
        upsertSessionTimeline(context, sessionId, pid, startTs, bootId, sdkStart);
    }

    /**
     * The type strings written by these four methods must stay in step with typeName and
     * pendingTypeName, or matchExitUuid will never find the rows.
     */
    public static void markCrash(Context context, String uuid) {
        appendExit(context, "crash", uuid);
    }

    /**
     * An ANR can be marked pending first; matchExitUuid for ANRs falls back to this row when no
     * final "anr" row is within range.
     */
    public static void markAnrPending(Context context, String uuid) {
        appendExit(context, "anr_pending", uuid);
    }

    public static void markAnr(Context context, String uuid) {
        appendExit(context, "anr", uuid);
    }

    public static void markNative(Context context, String uuid) {
        appendExit(context, "native", uuid);
    }

    // Picks the exit record of the given pid closest to evtTime (within 15s), preferring the exact type over the pending one.
    public static synchronized String matchExitUuid(Context context, String processName, int pid, long evtTime, int threatType) {
        // The processName argument is used as the directory name, so it must already be the
        // sanitized form that writers used.
        if (context == null || TextUtils.isEmpty(processName) || !isSupported()) {
            return null;
        }
        try {
            File dir = getSubDir(context, processName);
            if (dir == null) {
                return null;
            }
            File file = new File(dir, "exits.log");
            if (!file.exists()) {
                return null;
            }
            List<ExitRecord> exits = readAllExits(file);
            // Example: threatType 6 gives want "anr" and pending "anr_pending"; 4 gives "crash"
            // with no pending type; any unmapped value gives two nulls, so nothing matches and
            // null is returned.
            String wantType = typeName(threatType);
            String pendingType = pendingTypeName(threatType);
            ExitRecord bestExact = null;
            ExitRecord bestPending = null;
            for (ExitRecord ex : exits) {
                if (ex.pid != pid) {
                    continue;
                }
                // Window is inclusive: a row 15000 ms from evtTime still counts, one 15001 ms away
                // does not.
                if (Math.abs(ex.ts - evtTime) > 15000) {
                    continue;
                }
                if (wantType != null && wantType.equals(ex.type)) {
                    // Strict comparison means that on equal distance the row read first, which
                    // sits earlier in the file, is kept.
                    if (bestExact == null || Math.abs(ex.ts - evtTime) < Math.abs(bestExact.ts - evtTime)) {
                        bestExact = ex;
                    }
                } else if (pendingType != null && pendingType.equals(ex.type)) {
                    if (bestPending == null || Math.abs(ex.ts - evtTime) < Math.abs(bestPending.ts - evtTime)) {
                        bestPending = ex;
                    }
                }
            }
            // An exact-type row wins even when a pending row is closer, e.g. an "anr" 10 s away
            // beats an "anr_pending" 1 s away.
            if (bestExact != null) {
                return bestExact.uuid;
            }
            if (bestPending != null) {
                return bestPending.uuid;
            }
            return null;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " matchUuid failed", t);
            return null;
        }
    }

    /**
     * Returns the breadcrumb array of the newest trail entry for pid whose time is at or before
     * beforeTs, parsed back from the JSON text stored by upsertTrailTimeline.
     */
    public static JsonArray resolveTrailAt(Context context, String processName, int pid, long beforeTs) {
        if (context == null || TextUtils.isEmpty(processName) || !isSupported()) {
            return EMPTY_ARRAY;
        }
        try {
            File dir = getSubDir(context, processName);
            if (dir == null) {
                return EMPTY_ARRAY;
            }
            File timelineFile = new File(dir, "trail_timeline.log");
            if (!timelineFile.exists()) {
                return EMPTY_ARRAY;
            }
            List<TrailEntry> entries = readTrailTimeline(timelineFile);
            TrailEntry best = null;
            for (TrailEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                // Entries after the reference time belong to a later moment and are never chosen,
                // even if they are the only ones for this pid.
                if (entry.ts > beforeTs) {
                    continue;
                }
                // Strict comparison keeps the first entry read when two share the same time.
                if (best == null || entry.ts > best.ts) {
                    best = entry;
                }
            }
            // The reader stores a missing trail field as an empty string, which ends here as the
            // empty result.
            if (best == null || best.trail == null || best.trail.isEmpty()) {
                return EMPTY_ARRAY;
            }
            try {
                JsonParser parser = new JsonParser();
                // If the stored text is valid JSON but not an array, getAsJsonArray throws and the
                // inner catch returns the empty result.
                return parser.parse(best.trail).getAsJsonArray();
            } catch (Throwable t) {
                AgentLogger.error(TAG + " resolveTrailAt parse trail failed", t);
                return EMPTY_ARRAY;
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveTrailAt failed", t);
            return EMPTY_ARRAY;
        }
    }

    /**
     * Only the last entry can be replaced: if it has the same bootId it is overwritten, otherwise
     * a new entry is appended, so one boot normally keeps one entry holding its latest trail.
     */
    public static void upsertTrailTimeline(Context context, int pid, long ts, String bootId, JsonArray trail) {
        if (context == null || TextUtils.isEmpty(bootId) || trail == null || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(context, getProcessName(context));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "trail_timeline.log");
            List<TrailEntry> entries = readTrailTimeline(timelineFile);
            TrailEntry entry = new TrailEntry();
            entry.boot = bootId;
            entry.pid = pid;
            entry.ts = ts;
            // The array is stored as JSON text inside a string field, so it is encoded twice, once
            // here and once by encodeTrailLine.
            entry.trail = trail.toString();
            int last = entries.size();
            // Entries with the same boot id earlier in the list are left alone; only the tail is
            // compared.
            if (last > 0 && bootId.equals(entries.get(last - 1).boot)) {
                entries.set(last - 1, entry);
            } else {
                entries.add(entry);
            }
            // Example: 17 entries after the append keep indexes 1..16, dropping the oldest. The
            // copy detaches the result from the subList view before writing.
            if (entries.size() > SESSION_TIMELINE_MAX_ENTRIES) {
                entries = new ArrayList<>(entries.subList(entries.size() - SESSION_TIMELINE_MAX_ENTRIES, entries.size()));
            }
            writeTrailTimelineAtomic(dir, timelineFile, entries);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCurrentBootTrail failed", t);
        }
    }

    /**
     * Same selection rule as resolveTrailAt (same pid, newest time not after evtTime) over the
     * common timeline; a miss returns an empty string.
     */
    public static String resolveCommonAt(Context context, String processName, int pid, long evtTime) {
        if (context == null || TextUtils.isEmpty(processName) || !isSupported()) {
            return "";
        }
        try {
            File dir = getSubDir(context, processName);
            if (dir == null) {
                return "";
            }
            File timelineFile = new File(dir, "common_timeline.log");
            if (!timelineFile.exists()) {
                return "";
            }
            List<CommonEntry> entries = readCommonTimeline(timelineFile);
            CommonEntry best = null;
            for (CommonEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                if (entry.ts > evtTime) {
                    continue;
                }
                if (best == null || entry.ts > best.ts) {
                    best = entry;
                }
            }
            return best != null ? best.common : "";
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveCommonAt failed", t);
            return "";
        }
    }

    public static void upsertCommon(Context context, String common, int pid, long ts, String bootId) {
        // An empty common value is refused here, and readCommonTimeline would drop such a line
        // anyway.
        if (context == null || TextUtils.isEmpty(bootId) || TextUtils.isEmpty(common) || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(context, getProcessName(context));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "common_timeline.log");
            List<CommonEntry> entries = readCommonTimeline(timelineFile);
            CommonEntry entry = new CommonEntry();
            entry.boot = bootId;
            entry.pid = pid;
            entry.ts = ts;
            entry.common = common;
            int last = entries.size();
            if (last > 0 && bootId.equals(entries.get(last - 1).boot)) {
                entries.set(last - 1, entry);
            } else {
                entries.add(entry);
            }
            if (entries.size() > SESSION_TIMELINE_MAX_ENTRIES) {
                entries = new ArrayList<>(entries.subList(entries.size() - SESSION_TIMELINE_MAX_ENTRIES, entries.size()));
            }
            writeCommonTimelineAtomic(dir, timelineFile, entries);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCommon failed", t);
        }
    }

    /**
     * Unlike upsertCommon, an empty or null value is accepted and stored as an empty string, and
     * readAditTimeline keeps such entries because it only requires a boot id.
     */
    public static void upsertAditInfo(Context context, String addit, int pid, long ts, String bootId) {
        if (context == null || TextUtils.isEmpty(bootId) || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(context, getProcessName(context));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "addit_timeline.log");
            List<AditEntry> entries = readAditTimeline(timelineFile);
            AditEntry entry = new AditEntry();
            entry.boot = bootId;
            entry.pid = pid;
            entry.ts = ts;
            entry.addit = addit != null ? addit : "";
            int last = entries.size();
            if (last > 0 && bootId.equals(entries.get(last - 1).boot)) {
                entries.set(last - 1, entry);
            } else {
                entries.add(entry);
            }
            if (entries.size() > SESSION_TIMELINE_MAX_ENTRIES) {
                entries = new ArrayList<>(entries.subList(entries.size() - SESSION_TIMELINE_MAX_ENTRIES, entries.size()));
            }
            writeAditTimelineAtomic(dir, timelineFile, entries);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertAdditInfo failed", t);
        }
    }

    /**
     * Thin wrapper that discards the SDK start from the lookup.
     */
    public static String resolveSessionIdAt(Context context, String processName, int pid, long evtTime) {
        return resolveSessionAt(context, processName, pid, evtTime).sessionId;
    }

    /**
     * Picks the newest session entry for pid whose time, the session start passed to
     * recordSession, is not after evtTime, so an event is tied to the session that was running
     * when it happened.
     */
    static SessionLookup resolveSessionAt(Context context, String processName, int pid, long evtTime) {
        if (context == null || TextUtils.isEmpty(processName) || !isSupported()) {
            return SessionLookup.EMPTY;
        }
        try {
            File dir = getSubDir(context, processName);
            if (dir == null) {
                return SessionLookup.EMPTY;
            }
            File timelineFile = new File(dir, "sess_timeline.log");
            if (!timelineFile.exists()) {
                return SessionLookup.EMPTY;
            }
            List<SessionEntry> entries = readSessionTimeline(timelineFile);
            SessionEntry best = null;
            for (SessionEntry entry : entries) {
                if (entry == null || entry.pid != pid) {
                    continue;
                }
                if (entry.ts > evtTime) {
                    continue;
                }
                if (best == null || entry.ts > best.ts) {
                    best = entry;
                }
            }
            if (best == null || best.sid == null) {
                return SessionLookup.EMPTY;
            }
            // The SDK start stored with that session travels with the id.
            return new SessionLookup(best.sid, best.sdkStart);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " resolveSessionAt failed", t);
            return SessionLookup.EMPTY;
        }
    }

    // Drops exit records older than minTs from every process directory.
    public static synchronized void pruneAll(Context context, long minTs) {
        if (context == null || !isSupported()) {
            return;
        }
        try {
            // Only timestamps in exits.log are pruned here; timelines are bounded by their own
            // 16-entry cap instead.
            File dir = getExitDir(context);
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
                return;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // Only directories directly under the exit root are visited, which are the
                // per-process subdirectories created by getSubDir.
                if (file == null || !file.isDirectory()) {
                    continue;
                }
                File single = new File(file, "exits.log");
                if (!single.exists()) {
                    continue;
                }
                // pruneAll, matchExitUuid and appendExit are static synchronized on the same
                // class, so within one process a prune never runs alongside an append or a match.
                pruneSingle(single, minTs);
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " pruneAll failed", t);
        }
    }

    /**
     * Creates the directory as a side effect, so even read paths may leave an empty per-process
     * directory behind.
     */
    public static File getSubDir(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName) || !isSupported()) {
            return null;
        }
        try {
            File dir = getExitDir(context);
            if (dir == null) {
                return null;
            }
            File processDir = new File(dir, processName);
            // The second exists check covers another thread or process creating the directory
            // between the first check and mkdirs, where mkdirs reports false.
            return processDir.exists() || processDir.mkdirs() || processDir.exists() ? processDir : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Root for all process directories. The no-backup files directory is left out of Android auto
     * backup, and mkdirs creates both "nbs" and "exit_fp" in one call.
     */
    private static File getExitDir(Context context) {
        try {
            File noBackupDir = context.getNoBackupFilesDir();
            if (noBackupDir == null) {
                return null;
            }
            File nbsDir = new File(noBackupDir, "nbs/exit_fp");
            return nbsDir.exists() || nbsDir.mkdirs() || nbsDir.exists() ? nbsDir : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Keeps the newest maxRows rows by file order and rewrites only when over the cap, e.g. 17
     * rows with maxRows 16 keeps rows 2..17. Callers hold the exits lock.
     */
    private static void trimExits(File file, int maxRows) {
        List<ExitRecord> exits = readAllExits(file);
        if (maxRows <= 0 || exits.size() <= maxRows) {
            return;
        }
        List<ExitRecord> kept = exits.subList(exits.size() - maxRows, exits.size());
        rewriteExits(file, new ArrayList<>(kept));
    }

    /**
     * The pid and time are taken here from the running process and the wall clock, not from the
     * caller, so marks should be made at the moment of the exit.
     */
    private static synchronized void appendExit(Context context, String type, String uuid) {
        if (context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(uuid) || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(context, getProcessName(context));
            if (dir == null) {
                return;
            }
            final File file = new File(dir, "exits.log");
            final ExitRecord record = new ExitRecord();
            record.type = type;
            record.uuid = uuid;
            record.pid = Process.myPid();
            record.ts = System.currentTimeMillis();
            // The whole read, size check, append and trim runs under the lock file, so another
            // process writing the same log cannot interleave with it.
            withFileLock(file, "appendExit", new LockedAction() {
                @Override
                public void execute() {
                    appendExitLocked(file, record);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " appendExit failed", t);
        }
    }

    /**
     * Keeps rows whose time is at or after minTs. When nothing is dropped the file is left
     * untouched and no rewrite happens.
     */
    private static void pruneSingle(final File file, final long minTs) {
        try {
            withFileLock(file, "pruneSingle", new LockedAction() {
                @Override
                public void execute() {
                    List<ExitRecord> all = readAllExits(file);
                    List<ExitRecord> kept = new ArrayList<>(all.size());
                    for (ExitRecord record : all) {
                        if (record.ts >= minTs) {
                            kept.add(record);
                        }
                    }
                    if (kept.size() == all.size()) {
                        return;
                    }
                    rewriteExits(file, kept);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " pruneSingle failed", t);
        }
    }

    /**
     * Returns 0 when the config is unavailable, which recordSession then scales and may replace.
     */
    private static long sdkStartSeconds() {
        try {
            return AgentConfig.getInstance().getSdkStartTime();
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * 6 maps to "anr", 4 to "crash" and 5 to "native"; any other value maps to null, which matches
     * no row.
     */
    private static String typeName(int threatType) {
        return threatType == 6
                ? "anr"
                : (threatType == 4
                ? "crash"
                : (threatType == 5 ? "native" : null));
    }

    /**
     * Only code 6 has a pending form; for all others only exact rows can match.
     */
    private static String pendingTypeName(int threatType) {
        return threatType == 6 ? "anr_pending" : null;
    }

    /**
     * One exits.log row. The time is in milliseconds from System.currentTimeMillis, and the reader
     * drops rows with an empty type or uuid.
     */
    static final class ExitRecord {
        String type;
        String uuid;
        int pid;
        long ts;
    }

    /**
     * One session timeline row. ts is the session start given to recordSession, and boot groups
     * rows so that each boot keeps one entry.
     */
    static final class SessionEntry {
        String boot;
        String sid;
        int pid;
        long ts;
        long sdkStart;
    }

    /**
     * One trail timeline row; trail holds the breadcrumb array as JSON text.
     */
    static final class TrailEntry {
        String boot;
        int pid;
        long ts;
        String trail;
    }

    /**
     * One common timeline row; entries with an empty common value are never kept.
     */
    static final class CommonEntry {
        String boot;
        int pid;
        long ts;
        String common;
    }

    /**
     * One addit timeline row; addit may be empty.
     */
    static final class AditEntry {
        String boot;
        int pid;
        long ts;
        String addit;
    }

    /**
     * Work run by withFileLock while the lock is held; anything it throws reaches withFileLock's
     * catch and becomes a false result.
     */
    private interface LockedAction {
        void execute();
    }

    /**
     * Reads the whole file into memory in file order. A bad line is skipped alone, and an I/O
     * failure mid-read returns the entries read so far.
     */
    private static List<CommonEntry> readCommonTimeline(File file) {
        List<CommonEntry> out = new ArrayList<>();
        if (file == null || !file.exists()) {
            return out;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    // decodeLine reverses the StringCodec encoding that frameLine applied before
                    // the JSON is parsed.
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    CommonEntry entry = new CommonEntry();
                    entry.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    entry.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    entry.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0;
                    entry.common = obj.has("common") ? obj.get("common").getAsString() : "";
                    // Missing fields become empty or zero, so an entry without a boot id or common
                    // value is silently dropped.
                    if (!TextUtils.isEmpty(entry.boot) && !TextUtils.isEmpty(entry.common)) {
                        out.add(entry);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readCommonTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return out;
    }

    /**
     * Same line format as the other timelines, but only a boot id is required.
     */
    private static List<AditEntry> readAditTimeline(File file) {
        List<AditEntry> out = new ArrayList<>();
        if (file == null || !file.exists()) {
            return out;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    AditEntry entry = new AditEntry();
                    entry.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    entry.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    entry.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0;
                    entry.addit = obj.has("addit") ? obj.get("addit").getAsString() : "";
                    if (!TextUtils.isEmpty(entry.boot)) {
                        out.add(entry);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readAdditTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return out;
    }

    /**
     * Requires both boot and sid; a line without sdk_start_timestamp is read with an SDK start of
     * 0.
     */
    private static List<SessionEntry> readSessionTimeline(File file) {
        List<SessionEntry> out = new ArrayList<>();
        if (file == null || !file.exists()) {
            return out;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    SessionEntry entry = new SessionEntry();
                    entry.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    entry.sid = obj.has("sid") ? obj.get("sid").getAsString() : "";
                    entry.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    entry.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0;
                    entry.sdkStart = obj.has("sdk_start_timestamp") ? obj.get("sdk_start_timestamp").getAsLong() : 0;
                    if (!TextUtils.isEmpty(entry.boot) && !TextUtils.isEmpty(entry.sid)) {
                        out.add(entry);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return out;
    }

    /**
     * Only a boot id is required, so entries with an empty trail are kept and later yield the
     * empty array in resolveTrailAt.
     */
    private static List<TrailEntry> readTrailTimeline(File file) {
        List<TrailEntry> out = new ArrayList<>();
        if (file == null || !file.exists()) {
            return out;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    TrailEntry entry = new TrailEntry();
                    entry.boot = obj.has("boot") ? obj.get("boot").getAsString() : "";
                    entry.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    entry.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0;
                    entry.trail = obj.has("trail") ? obj.get("trail").getAsString() : "";
                    if (!TextUtils.isEmpty(entry.boot)) {
                        out.add(entry);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readTrailTimeline failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return out;
    }

    /**
     * No existence check: a missing file makes FileInputStream throw, which is logged and gives an
     * empty list.
     */
    private static List<ExitRecord> readAllExits(File file) {
        List<ExitRecord> out = new ArrayList<>();
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis, UTF8));
            JsonParser parser = new JsonParser();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                try {
                    JsonObject obj = parser.parse(decodeLine(line)).getAsJsonObject();
                    ExitRecord record = new ExitRecord();
                    record.type = obj.has("type") ? obj.get("type").getAsString() : "";
                    record.uuid = obj.has("uuid") ? obj.get("uuid").getAsString() : "";
                    record.pid = obj.has("pid") ? obj.get("pid").getAsInt() : 0;
                    record.ts = obj.has("ts") ? obj.get("ts").getAsLong() : 0;
                    // Rows lacking a uuid or type cannot be matched or reported, so they are
                    // dropped; a later rewrite leaves them out of the file.
                    if (!TextUtils.isEmpty(record.uuid) && !TextUtils.isEmpty(record.type)) {
                        out.add(record);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            AgentLogger.error(TAG + " readAllExits failed", t);
        } finally {
            closeQuietly(reader);
            closeQuietly(fis);
        }
        return out;
    }

    /**
     * Writes the rows to a ".tmp" sibling and then swaps it in with replaceFile. An empty list
     * produces an empty log, which appendExitLocked uses to clear an oversized file.
     */
    private static void rewriteExits(File file, List<ExitRecord> records) {
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (ExitRecord record : records) {
                writer.write(encodeExitLine(record));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " rewriteExits write failed", t);
            // Returning here skips replaceFile, so the existing log keeps its content when the
            // temp write fails.
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, file, "rewriteExits");
    }

    private static void trimExitsToMaxRows(final File file, final int maxRows) {
        try {
            withFileLock(file, "trimExitsToMaxRows", new LockedAction() {
                @Override
                public void execute() {
                    trimExits(file, maxRows);
                }
            });
        } catch (Throwable t) {
            AgentLogger.error(TAG + " trimExitsToMaxRows failed", t);
        }
    }

    /**
     * Package-private so an SDK start can be supplied directly; recordSession is the route that
     * resolves it from config.
     */
    static void upsertSessionTimeline(Context context, String sid, int pid, long sessionStart, String bootId, long sdkStart) {
        if (context == null || TextUtils.isEmpty(sid) || TextUtils.isEmpty(bootId) || !isSupported()) {
            return;
        }
        try {
            File dir = getSubDir(context, getProcessName(context));
            if (dir == null) {
                return;
            }
            File timelineFile = new File(dir, "sess_timeline.log");
            List<SessionEntry> entries = readSessionTimeline(timelineFile);
            SessionEntry entry = new SessionEntry();
            entry.boot = bootId;
            entry.sid = sid;
            entry.pid = pid;
            entry.ts = sessionStart;
            entry.sdkStart = sdkStart;
            int last = entries.size();
            // Same tail-only replacement as the other timelines: a new session in the same boot
            // overwrites the previous entry for that boot.
            if (last > 0 && bootId.equals(entries.get(last - 1).boot)) {
                entries.set(last - 1, entry);
            } else {
                entries.add(entry);
            }
            if (entries.size() > SESSION_TIMELINE_MAX_ENTRIES) {
                entries = new ArrayList<>(entries.subList(entries.size() - SESSION_TIMELINE_MAX_ENTRIES, entries.size()));
            }
            writeSessionTimelineAtomic(dir, timelineFile, entries);
        } catch (Throwable t) {
            AgentLogger.error(TAG + " upsertCurrentBoot failed", t);
        }
    }

    /**
     * Temp-then-replace write for the addit timeline. On a write failure the streams are closed
     * before the temp file is deleted, and the target keeps its old content.
     */
    private static void writeAditTimelineAtomic(File dir, File target, List<AditEntry> entries) {
        File tmp = new File(dir, "addit_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (AditEntry entry : entries) {
                writer.write(encodeAditLine(entry));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeAdditTimelineAtomic write failed", t);
            // Closing before the delete means the temp file is no longer held open when it is
            // removed; the second close in finally is harmless because closeQuietly ignores
            // errors.
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, target, "writeAdditTimelineAtomic");
    }

    /**
     * Each timeline uses its own fixed temp name, so writes to different timelines in the same
     * directory never share a temp file.
     */
    private static void writeCommonTimelineAtomic(File dir, File target, List<CommonEntry> entries) {
        File tmp = new File(dir, "common_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (CommonEntry entry : entries) {
                writer.write(encodeCommonLine(entry));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeCommonTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, target, "writeCommonTimelineAtomic");
    }

    /**
     * Same temp-then-replace scheme as the other timeline writers, for the trail timeline.
     */
    private static void writeTrailTimelineAtomic(File dir, File target, List<TrailEntry> entries) {
        File tmp = new File(dir, "trail_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (TrailEntry entry : entries) {
                writer.write(encodeTrailLine(entry));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeTrailTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, target, "writeTrailTimelineAtomic");
    }

    /**
     * Same temp-then-replace scheme, for the session timeline read by resolveSessionAt.
     */
    private static void writeSessionTimelineAtomic(File dir, File target, List<SessionEntry> entries) {
        File tmp = new File(dir, "sess_timeline.log.tmp");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(tmp, false);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            for (SessionEntry entry : entries) {
                writer.write(encodeSessionLine(entry));
            }
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " writeTimelineAtomic write failed", t);
            closeQuietly(writer);
            closeQuietly(fos);
            deleteQuietly(tmp);
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        replaceFile(tmp, target, "writeTimelineAtomic");
    }

    // Appends one record; a log over 1 MiB is emptied first and the log is trimmed afterwards.
    private static void appendExitLocked(File file, ExitRecord record) {
        String line = encodeExitLine(record);
        // The size check runs before the append, e.g. a 1,048,577-byte log is emptied and the new
        // record becomes its only row.
        if (file.exists() && file.length() > 1048576L) {
            rewriteExits(file, new ArrayList<ExitRecord>());
        }
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            // Opened in append mode so existing rows stay in place; the whole log is rewritten
            // only when trimming is needed.
            fos = new FileOutputStream(file, true);
            writer = new BufferedWriter(new OutputStreamWriter(fos, UTF8));
            writer.write(line);
            writer.flush();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " appendExitLocked write failed", t);
            // On a failed append the trim is skipped, since the row count has not grown.
            return;
        } finally {
            closeQuietly(writer);
            closeQuietly(fos);
        }
        // Trimming after every append usually keeps the log at 16 rows, so the size check above is
        // rarely reached.
        trimExits(file, EXIT_MAX_ROWS);
    }

    // Moves src over dst, falling back to a copy when the rename fails and dst does not exist.
    static boolean replaceFile(File src, File dst, String tag) {
        if (src == null || dst == null || !src.exists()) {
            AgentLogger.warn(TAG + " " + tag + " missing tmp or target");
            return false;
        }
        // A successful rename moves the temp file onto the target in one step.
        if (src.renameTo(dst)) {
            return true;
        }
        AgentLogger.warn(TAG + " " + tag + " rename tmp failed");
        // When the target still exists after a failed rename, the temp file is discarded and the
        // target keeps its old content.
        if (dst.exists()) {
            deleteQuietly(src);
            return false;
        }
        try {
            // copyFile deletes the source only after a full copy, and the result reports whether
            // the target now exists.
            copyFile(src, dst);
            return dst.exists();
        } catch (Throwable t) {
            AgentLogger.error(TAG + " " + tag + " copy tmp failed", t);
            deleteQuietly(src);
            return false;
        }
    }

    /**
     * Copies in 4096-byte chunks until read reports no more bytes. Exceptions propagate to
     * replaceFile, which deletes the source itself.
     */
    private static void copyFile(File src, File dst) throws Exception {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst, false);
            byte[] buf = new byte[4096];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            closeQuietly(fos);
            closeQuietly(fis);
        }
        // Runs only after both streams are closed, so the source is removed only once the copy is
        // complete.
        src.delete();
    }

    // Runs the action while holding an exclusive lock on a sibling ".lock" file.
    private static boolean withFileLock(File file, String tag, LockedAction action) {
        if (file == null || action == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }
        // Locks a separate file, e.g. "exits.log.lock", so the data file can be rewritten or
        // replaced while the lock is held.
        File lockFile = new File(parent, file.getName() + ".lock");
        File lockParent = lockFile.getParentFile();
        if (lockParent != null && !lockParent.exists()) {
            lockParent.mkdirs();
        }
        FileLock lock = null;
        try {
            try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
                 FileChannel channel = raf.getChannel()) {
                // Blocks until the exclusive lock is granted. A file lock coordinates processes,
                // and the static synchronized methods keep threads of this process from requesting
                // it at the same moment.
                lock = channel.lock();
                action.execute();
            }
            // Reached only when the action finished; an exception from the action lands in the
            // catch and gives false.
            return true;
        } catch (Throwable t) {
            AgentLogger.error(TAG + " " + tag + " file lock failed", t);
            return false;
        } finally {
            // Closing the channel already frees the lock, so release may throw here; that is
            // ignored.
            if (lock != null) {
                try {
                    lock.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void deleteQuietly(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Undoes the StringCodec encoding applied by frameLine.
     */
    private static String decodeLine(String line) {
        return StringCodec.decode(line);
    }

    /**
     * Keys written here must match those read in readSessionTimeline, or the rows are read back
     * with empty or zero fields.
     */
    private static String encodeSessionLine(SessionEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("sid", entry.sid);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("sdk_start_timestamp", entry.sdkStart);
        return frameLine(obj.toString());
    }

    private static String encodeAditLine(AditEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("addit", entry.addit);
        return frameLine(obj.toString());
    }

    private static String encodeCommonLine(CommonEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("common", entry.common);
        return frameLine(obj.toString());
    }

    private static String encodeTrailLine(TrailEntry entry) {
        JsonObject obj = new JsonObject();
        obj.addProperty("boot", entry.boot);
        obj.addProperty("pid", entry.pid);
        obj.addProperty("ts", entry.ts);
        obj.addProperty("trail", entry.trail);
        return frameLine(obj.toString());
    }

    /**
     * Keys must match readAllExits; a row with an empty uuid or type would be dropped on the next
     * read.
     */
    private static String encodeExitLine(ExitRecord record) {
        JsonObject obj = new JsonObject();
        obj.addProperty("type", record.type);
        obj.addProperty("uuid", record.uuid);
        obj.addProperty("pid", record.pid);
        obj.addProperty("ts", record.ts);
        return frameLine(obj.toString());
    }

    // Encodes one JSON record as a single stored line.
    private static String frameLine(String payload) {
        // The trailing newline keeps each record on its own line for readLine in the readers.
        return StringCodec.encode(payload) + "\n";
    }

    /**
     * Shared by every reader and writer; null is skipped and close failures are swallowed so
     * cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
