/*
 * Singleton holding events that wait for a retried trace upload. add and addAll accept only
 * non-null events with isPendingRetry true, while restoreAll puts the given events back at the
 * front as they are. Any operation that iterates or spans several steps synchronizes on the list
 * itself, which is the same lock the synchronized wrapper uses, so it is atomic with respect to
 * the single calls.
 */
package com.networkbench.agent.impl.crash.appexit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 待重试队列：只存放 isPendingRetry() 为真的事件（带 trace 数据，或 native crash / ANR）。
final class AppExitRetryQueue {
    private static final AppExitRetryQueue instance = new AppExitRetryQueue();

    private final List<AppExitReason> pending = Collections.synchronizedList(new ArrayList<AppExitReason>());

    private AppExitRetryQueue() {
    }

    static AppExitRetryQueue getInstance() {
        return instance;
    }

    List<AppExitReason> snapshot() {
        // Copying iterates the list, so it must hold the list's own lock to avoid a concurrent
        // modification.
        synchronized (pending) {
            return new ArrayList<AppExitReason>(pending);
        }
    }

    List<AppExitReason> drain() {
        synchronized (pending) {
            // Copy and clear happen under one lock, so an event added at the same time is either
            // returned or kept, never lost.
            List<AppExitReason> items = new ArrayList<AppExitReason>(pending);
            pending.clear();
            return items;
        }
    }

    boolean isEmptyQueue() {
        return isEmpty();
    }

    boolean isEmpty() {
        return pending.isEmpty();
    }

    void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }

    int size() {
        return pending.size();
    }

    void add(AppExitReason event) {
        // Events that need no retry are dropped silently rather than queued.
        if (event == null || !event.isPendingRetry()) {
            return;
        }
        pending.add(event);
    }

    void addAll(List<AppExitReason> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        synchronized (pending) {
            for (AppExitReason item : events) {
                if (item != null && item.isPendingRetry()) {
                    pending.add(item);
                }
            }
        }
    }

    void restoreAll(List<AppExitReason> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        synchronized (pending) {
            // Front insertion makes restored events come out first on the next snapshot or drain.
            pending.addAll(0, events);
        }
    }

    void removeAll(List<AppExitReason> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        synchronized (pending) {
            pending.removeAll(events);
        }
    }
}
