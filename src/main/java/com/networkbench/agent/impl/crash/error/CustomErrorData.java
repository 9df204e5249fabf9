/*
 * Collects custom error records for the agent's periodic upload in one shared instance. addError
 * puts each record in one of two capped queues, chosen by the collecting flag, and also stores it
 * in ErrorCache. asJsonObject serializes only the main queue, together with device data and the
 * interval; reset or clearErrors then empties that queue. Errors held while collecting is set join
 * the main queue only when flushPendingErrors runs.
 */
package com.networkbench.agent.impl.crash.error;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomErrorData extends HarvestableObject implements SpanFormat {
    private CustomErrorData() {

    }

    // while set, new errors go to the pending queue
    public AtomicBoolean collecting = new AtomicBoolean(false);
    /**
     * Main queue: the only one that is serialized, counted and cleared.
     */
    Queue<ErrorInfo> errors = new ConcurrentLinkedQueue<ErrorInfo>();
    /**
     * Holds errors added while collecting is set; reset and clearErrors leave it untouched.
     */
    Queue<ErrorInfo> pendingErrors = new ConcurrentLinkedQueue<ErrorInfo>();

    private static final int DEFAULT_INTERVAL = 60;
    /**
     * Sent as the interval field of the upload JSON; setInterval accepts any value unchecked.
     */
    public int interval = DEFAULT_INTERVAL;

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        static final CustomErrorData INSTANCE = new CustomErrorData();
    }

    public static CustomErrorData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void addError(ErrorInfo errorInfo) {
        // A null record is only logged and dropped, so it never reaches a queue or ErrorCache.
        if (errorInfo == null) {
            AgentLogger.debug("addErrorInfo : " + errorInfo);
            return;
        }
        if (collecting.get()) {
            // The oldest entry is discarded first; e.g. with a cap of 10 and 10 queued, the
            // eleventh add evicts the head before appending.
            if (pendingErrors.size() >= ConfigurationName.MAX_ERROR_COUNT) {
                pendingErrors.poll();
            }
            pendingErrors.add(errorInfo);
        } else {
            if (errors.size() >= ConfigurationName.MAX_ERROR_COUNT) {
                errors.poll();
            }
            errors.add(errorInfo);
        }
        // Written to the cache whichever queue took the record; a record evicted above is not
        // removed from the cache here.
        ErrorCache.store(errorInfo.getKey(), errorInfo.toJsonString());

        // Logging failures are caught so they cannot interrupt an add that already happened.
        try {
            if (AgentConfig.getInstance().isDebugLogEnabled()) {
                NBSAppAgent.debugLog(errorInfo.toJsonString(), "TingyunSDK_customError");
            }

            AgentLog.debugWithData("addErrorInfo :", errorInfo);
        } catch (Throwable e) {
            AgentLogger.error("addErrorInfo debuglog has error :" + e.getMessage());
        }
    }

    /**
     * Goes through addError for each item, so nulls are skipped and the cap applies per record.
     */
    public void addErrors(Queue<ErrorInfo> customErrors) {
        for (ErrorInfo errorInfo : customErrors) {
            addError(errorInfo);
        }
    }

    public Queue<ErrorInfo> getErrors() {
        return errors;
    }

    /**
     * Shares the lock with addError and clearErrors so the array reflects one queue state.
     */
    private synchronized JsonArray errorsAsJson() {
        JsonArray retval = new JsonArray();
        for (ErrorInfo ei : errors) {
            retval.add(ei.asJson());
        }
        return retval;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject retval = new JsonObject();
        retval.add("type", new JsonPrimitive("customError"));
        retval.add("interval", new JsonPrimitive(interval));
        retval.add("timestamp", new JsonPrimitive(AgentConfig.getInstance().toServerTime(System.currentTimeMillis())));
        retval.add("dev", NBSAgent.getDeviceData().asJson());
        retval.add("errs", errorsAsJson());

        return retval;
    }

    public Queue<ErrorInfo> getPendingErrors() {
        return pendingErrors;
    }

    @Override
    public boolean checkData() {
        // True means there is nothing to send: the main queue is empty, whatever is pending.
        return (errorCount() == 0);
    }

    public synchronized void clearErrors() {
        // Cache entries are removed before the queue is cleared, both under the same lock.
        ErrorCache.removeAll(errors);
        errors.clear();
    }

    public int errorCount() {
        return this.errors.size();
    }

    /**
     * Moves pending errors over in order with no cap, so the main queue can exceed MAX_ERROR_COUNT
     * until it is next cleared.
     */
    public synchronized void flushPendingErrors() {
        while (pendingErrors.size() > 0) {
            errors.add(pendingErrors.poll());
        }
    }

    @Override
    public String formatInfo() {
        String result = "";
        // Emits nothing for an empty main queue; otherwise one line prefixed with customError.
        if (!checkData()) {
            result = result + "customError" + asJsonObject().toString() + "\n";
        }
        return result;
    }

    @Override
    public void reset() {
        clearErrors();
    }
}
