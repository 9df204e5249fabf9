/*
 * Singleton queue of exit events that are not flagged for retry, exposed to the session upload as
 * a SpanFormat. addEvent sends retry-flagged events to AppExitRetryQueue and parks others in
 * deferred while formatInfo runs; flushDeferred later moves them into pending. formatInfo records
 * in snapshot exactly the events that landed in a batch, and reset then removes only those from
 * pending, so events without a key stay queued. drain and restoreEvents serve the direct upload
 * path, where failed events return to the front.
 */
package com.networkbench.agent.impl.crash.appexit;

import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppExitEventQueue implements SpanFormat {
    private static final AppExitEventQueue instance = new AppExitEventQueue();
    private final String typeName = "appExitEvents";
    private final List<AppExitReason> pending = Collections.synchronizedList(new ArrayList<AppExitReason>());
    /**
     * Holds events that arrive while formatting is true, so the snapshot being built is not
     * changed; they reach pending only after flushDeferred.
     */
    private final List<AppExitReason> deferred = Collections.synchronizedList(new ArrayList<AppExitReason>());
    /**
     * Guarded by this object's monitor and shared between formatInfo, removeSnapshot and
     * clearSnapshot.
     */
    private List<AppExitReason> snapshot = new ArrayList<>();
    public volatile boolean formatting = false;

    private AppExitEventQueue() {
    }

    public static AppExitEventQueue getInstance() {
        return instance;
    }

    /**
     * @return 包含 type / interval / resource / events 的 JSON。
     */
    public JsonObject toJson() {
        // Reads the whole pending list without removing anything and ignores trace keys, unlike
        // formatInfo.
        return AppExitEventBatcher.buildPayload(pending);
    }

    public synchronized void flushDeferred() {
        pending.addAll(deferred);
        deferred.clear();
    }

    @Override
    public boolean checkData() {
        // Returns true when there is nothing to send; formatInfo treats true as an empty result.
        return pending.isEmpty();
    }

    /**
     * 取出当前 pending 全部项并清空队列。
     * @return 取出的列表，可能为空
     */
    synchronized List<AppExitReason> drain() {
        List<AppExitReason> events = new ArrayList<AppExitReason>(pending);
        pending.clear();
        return events;
    }

    synchronized List<AppExitReason> copySnapshot() {
        // Replaces snapshot with the current pending contents and hands out a separate copy, so
        // the batcher cannot alter the snapshot list.
        snapshot = new ArrayList<>(pending);
        return new ArrayList<>(snapshot);
    }

    synchronized void removeSnapshot() {
        if (snapshot.isEmpty()) {
            return;
        }
        pending.removeAll(snapshot);
        snapshot.clear();
    }

    @Override
    public synchronized String formatInfo() {
        try {
            if (checkData()) {
                return "";
            }
            formatting = true;
            List<AppExitEventBatcher.EventBatch> batches = AppExitEventBatcher.batchByKey(copySnapshot());
            if (batches.isEmpty()) {
                // Clears the snapshot so that a later reset removes nothing from pending.
                clearSnapshot();
                return "";
            }
            StringBuilder infoBuilder = new StringBuilder();
            // Rebuilds snapshot from the batched events only, so events left out for lack of a key
            // are not removed by reset.
            snapshot.clear();
            for (AppExitEventBatcher.EventBatch batch : batches) {
                infoBuilder.append(batch.payload);
                snapshot.addAll(batch.events);
            }

            return infoBuilder.toString();
        } finally {
            formatting = false;
        }
    }

    synchronized void clearSnapshot() {
        snapshot.clear();
    }

    @Override
    public void reset() {
        // Removes from pending only what the last formatInfo put into batches, so events added
        // since then survive.
        removeSnapshot();
    }

    public void addEvent(AppExitReason event){

        if (event == null) {
            return;
        }
        if (event.isPendingRetry()) {
            AppExitRetryQueue.getInstance().add(event);
            return;
        }
        // The flag is volatile and read without this object's lock, so an event arriving during
        // formatting goes to deferred.
        if (formatting) {
            deferred.add(event);
        } else {
            pending.add(event);
        }
    }

    synchronized void restoreEvents(List<AppExitReason> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        // Inserting at index 0 puts restored events ahead of newer arrivals, so they are sent
        // first on the next attempt.
        pending.addAll(0, events);
    }
}
