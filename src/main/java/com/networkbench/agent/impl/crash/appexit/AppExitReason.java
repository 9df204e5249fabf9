/*
 * One app process exit, stored with its memory figures, process state, session link and optional
 * trace data, and serialized as an event named app_exit_reason whose attributes are a list of
 * name/value objects. Most fields are fixed at construction; only traceKey, traceSource and
 * userInteractionTrail change later. isPendingRetry decides the route: events with trace data, or
 * with a native crash or ANR reason, go to the retry queue instead of the event queue.
 * getUniqueKey feeds the upload ack store, and asJsonObjectWithFile adds file_key and file_format
 * for a known trace key.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.app.ApplicationExitInfo;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

/**
 * 保存应用退出事件信息的 HarvestableObject.
 */
public final class AppExitReason extends HarvestableObject {
    private final int  reason;
    /**
     * The constructor normalizes this, so any value other than exactly "PB", including null or
     * "pb", becomes "TEXT".
     */
    private final String traceFormat;   // "PB" or "TEXT"
    /**
     * Never null or empty, because the setter maps both to "unknown"; the ack store uses it to
     * pick a subdirectory.
     */
    private String traceSource = "unknown";  // trace 来源


    /**
     * trace 数据（原始字节）
     */
    private final byte[] traceBytes;
    /**
     * Sent through AgentConfig.correctTimestamp in the JSON output, but used raw in getUniqueKey.
     */
    private final long   timestamp;
    private final int  status;
    private final long   exitTimestamp;
    private final String processName;
    private final long   rss;
    private final long   pss;
    private final String description;
    private final String processStateSummary;
    /**
     * A non-empty name alone makes hasPayload true, even with no trace bytes.
     */
    private final String traceFileName;
    private final int    traceSize;
    private final int    pid;
    private final int importance;
    private final long   sdkStartTimestamp;
    private final String sessionId;
    private final String linkedExitUuid;
    private final int subreason;

    /**
     * Empty means no key is assigned yet; AppExitEventBatcher fills it from TraceKeyProvider when
     * needed.
     */
    private String traceKey = "";

    // 用户行为轨迹快照；为空时不输出 user_interaction_trail 字段。
    private com.networkbench.com.google.gson.JsonArray userInteractionTrail = new com.networkbench.com.google.gson.JsonArray();

    /**
     * Uses the UTF-8 bytes of traceFileName as the trace data and fixes the format to TEXT. Any
     * non-empty name, such as "a.txt" (5 bytes), therefore gives a payload and makes the event
     * retry-flagged.
     */
    public AppExitReason(
            long timestamp,
            int reason,
            int status,
            int importance,
            int pid,
            long pss,
            long rss,
            long exitTimestamp,
            String processName,
            String description,
            String processStateSummary,
            String traceFileName,
            int traceSize,
            long sdkStartTimestamp,
            String sessionId,
            String linkedExitUuid,
            int subreason) {
        this(timestamp, reason, status, importance, pid, pss, rss, exitTimestamp,
                processName, description, processStateSummary,
                traceFileName,
                traceFileName == null ? new byte[0] : traceFileName.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "TEXT", traceSize, sdkStartTimestamp, sessionId, linkedExitUuid, subreason);
    }

    /**
     * traceBytes, sessionId and linkedExitUuid are never null after this; processName, description
     * and processStateSummary are kept as given and may be null.
     */
    public AppExitReason(
            long timestamp,
            int reason,
            int status,
            int importance,
            int pid,
            long pss,
            long rss,
            long exitTimestamp,
            String processName,
            String description,
            String processStateSummary,
            String traceFileName,
            byte[] traceBytes,
            String traceFormat,
            int traceSize,
            long sdkStartTimestamp,
            String sessionId,
            String linkedExitUuid,
            int subreason) {
        this.timestamp          = timestamp;
        this.reason        = reason;
        this.status         = status;
        this.importance     = importance;
        this.pid           = pid;
        this.pss            = pss;
        this.rss            = rss;
        this.exitTimestamp  = exitTimestamp;
        this.processName    = processName;
        this.description    = description;
        this.processStateSummary = processStateSummary;
        this.traceFileName = traceFileName;
        this.traceBytes = traceBytes != null ? traceBytes : new byte[0];
        this.traceFormat = "PB".equals(traceFormat) ? "PB" : "TEXT";

        this.traceSize = traceSize;
        this.sdkStartTimestamp = sdkStartTimestamp;
        this.sessionId = sessionId != null ? sessionId : "";
        this.linkedExitUuid = linkedExitUuid != null ? linkedExitUuid : "";
        this.subreason = subreason;
    }

    /**
     * 构建 HarvestEvent 格式的 attributes 数组
     */
    @NonNull
    private JsonArray buildAttributes() {
        JsonArray attrs = new JsonArray();
        addAttribute(attrs, "process_name", processName);
        addAttribute(attrs, "pid", pid);
        addAttribute(attrs, "exit_timestamp", exitTimestamp);
        addAttribute(attrs, "reason", reason);
        addAttribute(attrs, "status", status);
        addAttribute(attrs, "importance", importance);
        if (description != null && !description.isEmpty()) {
            addAttribute(attrs, "description", description);
        }
        addAttribute(attrs, "pss", pss);
        addAttribute(attrs, "rss", rss);
        if (processStateSummary != null && !processStateSummary.isEmpty()) {
            addAttribute(attrs, "process_state_summary", processStateSummary);
        }
        addAttribute(attrs, "trace_size", traceSize);
        addAttribute(attrs, "session_id", sessionId);
        addAttribute(attrs, "sdk_start_timestamp", sdkStartTimestamp);
        if (linkedExitUuid != null && !linkedExitUuid.isEmpty()) {
            addAttribute(attrs, "linked_exit_uuid", linkedExitUuid);
        }
        addAttribute(attrs, "subreason", subreason);
        // Left out when empty, so an event with no recorded interactions has no
        // user_interaction_trail attribute.
        if (userInteractionTrail != null && userInteractionTrail.size() > 0) {
            addAttribute(attrs, "user_interaction_trail", userInteractionTrail);
        }
        return attrs;
    }

    /**
     * 注入用户行为快照（buildAttributes 仅在非空时写出 user_interaction_trail 字段）。
     *
     * @param trail 用户行为快照数组，可为 null（视为空数组）
     */
    public void setUserInteractionTrail(com.networkbench.com.google.gson.JsonArray trail) {
        this.userInteractionTrail = trail == null ? new com.networkbench.com.google.gson.JsonArray() : trail;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject json = new JsonObject();
        // Only the top-level timestamp is corrected; the exit_timestamp attribute is the raw
        // value.
        json.addProperty("timestamp", AgentConfig.getInstance().correctTimestamp(timestamp));
        json.addProperty("name", "app_exit_reason");
        json.add("attributes", buildAttributes());

        return json;
    }

    /**
     * pid 1234 and timestamp 5678 give "1234|5678"; the ack store records and looks up events by
     * this string.
     */
    String getUniqueKey() {
        return pid + "|" + timestamp;
    }

    boolean hasPayload() {
        return traceBytes.length > 0 || (traceFileName != null && traceFileName.length() > 0);
    }

    /**
     * True when the event has trace bytes or a file name, or when its reason is native crash or
     * ANR; such events never enter AppExitEventQueue's pending list or a batch.
     */
    @android.annotation.SuppressLint("NewApi")
    boolean isPendingRetry() {
        return hasPayload() || reason == ApplicationExitInfo.REASON_CRASH_NATIVE
                || reason == ApplicationExitInfo.REASON_ANR;
    }

    String getTraceFileName() {
        return traceFileName == null ? "" : traceFileName;
    }

    /**
     * Returns the stored array itself, so writes through it change this event's trace data.
     */
    byte[] getTraceBytes() {
        return traceBytes;
    }

    String getTraceFormat() {
        return traceFormat;
    }

    void setTraceKey(String traceKey) {
        // Stores "" for null, so getTraceKey and the batcher's length checks never see null.
        this.traceKey = traceKey == null ? "" : traceKey;
    }

    String getTraceKey() {
        return traceKey == null ? "" : traceKey;
    }

    String getTraceSource() {
        return traceSource;
    }

    public void setTraceSource(String traceSource) {
        this.traceSource = traceSource == null || traceSource.isEmpty() ? "unknown" : traceSource;
    }

    /**
     * 序列化为 JSON，在已有属性基础上追加 file_key / file_format（traceKey 非空时）。
     *
     * @param traceKey 可为 null/空（不追加 file_key）
     */
    JsonObject asJsonObjectWithFile(String traceKey) {
        JsonObject json = new JsonObject();
        json.addProperty("timestamp", AgentConfig.getInstance().correctTimestamp(timestamp));
        json.addProperty("name", "app_exit_reason");
        json.add("attributes", buildAttributesWithFile(traceKey));
        return json;
    }

    @NonNull
    private JsonArray buildAttributesWithFile(String traceKey) {
        JsonArray attrs = new JsonArray();
        addAttribute(attrs, "process_name", processName);
        addAttribute(attrs, "pid", pid);
        addAttribute(attrs, "exit_timestamp", exitTimestamp);
        addAttribute(attrs, "reason", reason);
        addAttribute(attrs, "status", status);
        addAttribute(attrs, "importance", importance);
        if (description != null && !description.isEmpty()) {
            addAttribute(attrs, "description", description);
        }
        addAttribute(attrs, "pss", pss);
        addAttribute(attrs, "rss", rss);
        if (processStateSummary != null && !processStateSummary.isEmpty()) {
            addAttribute(attrs, "process_state_summary", processStateSummary);
        }
        addAttribute(attrs, "trace_size", traceSize);
        addAttribute(attrs, "session_id", sessionId);
        addAttribute(attrs, "sdk_start_timestamp", sdkStartTimestamp);
        if (linkedExitUuid != null && !linkedExitUuid.isEmpty()) {
            addAttribute(attrs, "linked_exit_uuid", linkedExitUuid);
        }
        addAttribute(attrs, "subreason", subreason);
        if (userInteractionTrail != null && userInteractionTrail.size() > 0) {
            addAttribute(attrs, "user_interaction_trail", userInteractionTrail);
        }
        // file_key / file_format 追加在末尾
        if (traceKey != null && traceKey.length() > 0) {
            addAttribute(attrs, "file_key", traceKey);
            // Reports the normalized format, so the value is always "PB" or "TEXT".
            addAttribute(attrs, "file_format", getTraceFormat());
        }
        return attrs;
    }

    /**
     * Every attribute is a {name, value} object; the overload is chosen by the argument's static
     * type, so pid (int) and pss (long) go to different overloads.
     */
    private void addAttribute(JsonArray attrs, String name, String value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        attr.addProperty("value", value);
        attrs.add(attr);
    }

    private void addAttribute(JsonArray attrs, String name, int value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        attr.addProperty("value", value);
        attrs.add(attr);
    }

    private void addAttribute(JsonArray attrs, String name, double value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        attr.addProperty("value", value);
        attrs.add(attr);
    }

    private void addAttribute(JsonArray attrs, String name, long value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        attr.addProperty("value", value);
        attrs.add(attr);
    }

    private void addAttribute(JsonArray attrs, String name, boolean value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        attr.addProperty("value", value);
        attrs.add(attr);
    }

    private void addAttribute(JsonArray attrs, String name, JsonArray value) {
        JsonObject attr = new JsonObject();
        attr.addProperty("name", name);
        // Nests the array as a JSON array value rather than turning it into a string.
        attr.add("value", value);
        attrs.add(attr);
    }
}
