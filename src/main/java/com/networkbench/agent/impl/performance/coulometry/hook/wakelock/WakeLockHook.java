/*
 * Tracks wake-lock hold periods by intercepting the power service's acquire and release calls.
 * Each intercepted call is keyed by the hash code of its IBinder lock argument. Acquire creates or
 * reuses an EventItem in the inherited trackedItems map, stamps its start time and notifies the
 * recorder. Release looks the item up, stamps its end time, passes both times to the recorder and
 * drops the entry. Both handlers always end by returning super.handle with the original arguments,
 * whether or not anything was recorded.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.wakelock;

import android.os.IBinder;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.recorder.WakeLockRecorder;
import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHook;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class WakeLockHook extends HookHandler {
    /**
     * The constructor cast fails for any recorder that is not a WakeLockRecorder, while a null
     * recorder passes the cast.
     */
    WakeLockRecorder recorder;

    public WakeLockHook(HookSource recorder) {
        this.recorder = (WakeLockRecorder) recorder;
    }

    @Override
    public void onInstall() {
        // Handlers are keyed by the remote method name, matching the two signatures quoted inside
        // each handler.
        methodHooks.put("acquireWakeLock", new AcquireWakeLockHandler());
        methodHooks.put("releaseWakeLock", new ReleaseWakeLockHandler());
    }

    public class AcquireWakeLockHandler extends MethodHook {
        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
            //    public void acquireWakeLock(IBinder lock, int flags, String tag, String packageName)
            AgentLogger.logCoulometry(" acquireWakeLock ");

            // Calls with fewer than four arguments, or whose first argument is not an IBinder, are
            // passed on without being tracked.
            if (args.length >= 4) {
                if (args[0] != null && args[0] instanceof IBinder) {
                    int lockHashCode = args[0].hashCode();
                    EventItem item;
                    // If the same binder is acquired again while tracked, its existing item is
                    // reused and its start time restarted, so one release closes it. A stored null
                    // entry skips tracking.
                    if (trackedItems.containsKey(lockHashCode)) {
                        item = (EventItem) trackedItems.get(lockHashCode);
                        if (item == null) {
                            return super.handle(proxy, method, args);
                        }
                    } else {
                        item = new EventItem();
                        // A new item is created only when the flags argument is an Integer.
                        // Otherwise the call is passed on untracked.
                        if (args[1] != null && args[1] instanceof Integer) {

                            if (args[2] != null && args[2] instanceof String) {
                                // endTime is set to -1 only when the tag is a String. Neither the
                                // flags nor the tag value is kept on the item.
                                item.endTime = -1L;
                            }
                        } else {
                            return super.handle(proxy, method, args);
                        }
                    }
                    if (AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()) {
                        item.stackTrace = Thread.currentThread().getStackTrace();
                    }
                    item.startTime = System.currentTimeMillis();
                    // At acquire the snapshot time equals the start time.
                    item.startSnapshot = item.startTime;
                    trackedItems.put(lockHashCode, item);
                    // The recorder is notified on every tracked acquire, including re-acquires of
                    // a lock already held.
                    recorder.onAcquire(item);
                    recorder.update();
                }
            }

            return super.handle(proxy, method, args);
        }
    }

    public class ReleaseWakeLockHandler extends MethodHook {
        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
            //    public void releaseWakeLock(IBinder lock, int flags)
            AgentLogger.logCoulometry("  releaseWakeLock  ");

            // Only the two-argument form is tracked. Any other arity is passed through.
            if (args.length == 2) {
                if (args[0] != null && args[0] instanceof IBinder) {
                    int lockHashCode = args[0].hashCode();
                    EventItem item = (EventItem) trackedItems.get(lockHashCode);
                    // A lock that was never tracked, or was already released, has no item and is
                    // passed on without recording.
                    if (item == null) {
                        return super.handle(proxy, method, args);
                    }
                    item.endTime = System.currentTimeMillis();
                    AgentLogger.logCoulometry("  releaseWakeLock  " + item.toString());
                    // onRelease takes the end time first and the start time second.
                    recorder.onRelease(item.endTime, item.startTime, item);
                    // The entry is removed after notifying, so a later acquire of the same binder
                    // starts a fresh item.
                    trackedItems.remove(lockHashCode);
                }
            }

            return super.handle(proxy, method, args);
        }
    }
}
