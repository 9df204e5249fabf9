/*
 * Measures main-thread frame durations. init registers a LooperObserver listener that forwards
 * dispatch start and end while the monitor is started. dispatchStart stamps the start time and
 * notifies callbacks not yet dispatching. dispatchEnd computes the elapsed time and passes it to
 * each dispatching callback with the current activity name and whether a vsync was flagged. run
 * flags that vsync, and Choreographer internals read by reflection supply the intended frame time.
 * Adding a callback starts the monitor, removing the last one stops it, and neither has any effect
 * before init.
 */
package com.networkbench.agent.impl.performance.fps;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.looper.LooperObserver;
import com.networkbench.agent.impl.performance.fps.callback.FpsMonitorCallback;
import com.networkbench.agent.impl.util.reflect.ReflectUtils;

import java.util.HashSet;
import java.util.Iterator;

public class FpsThreadMonitor implements Runnable {
   private static final FpsThreadMonitor instance = new FpsThreadMonitor();
   private volatile boolean started = false;
   /**
    * Only indices 0 and 2 are written here: index 0 holds nanoTime at dispatch start and index 2
    * the thread CPU time in ms.
    */
   private long[] frameTimestamps = new long[4];
   private final HashSet<FpsMonitorCallback> monitors = new HashSet();
   private volatile long lastFrameTimeNs = 0L;
   /**
    * Set by run and cleared at the end of every dispatchEnd, so it applies only to the dispatch
    * that follows it.
    */
   private boolean vsyncPending = false;
   /**
    * 16666666 ns is one frame at 60 Hz, truncated from 1e9 / 60.
    */
   private long frameIntervalNs = 16666666L;
   private Choreographer choreographer;
   private Object displayEventReceiver;
   /**
    * Choreographer frame-info array read by reflection; on API 23+ it supplies the intended frame
    * time.
    */
   private long[] frameInfoArray;
   private boolean initialized = false;
   private LooperObserver.DispatchListener frameListener;

   /**
    * Has no effect until init has set initialized.
    */
   public synchronized void start() {
      AgentLogger.debug("FpsModule", "FpsThreadMonitor#onStart");
      if (this.initialized) {
         if (!this.started) {
            this.started = true;
         }

      }
   }

   public synchronized void stop() {
      if (this.initialized) {
         if (this.started) {
            this.started = false;
         }

      }
   }

   public boolean isStarted() {
      return this.started;
   }

   public void unregisterFrameListener() {
      LooperObserver.DispatchListener listener = this.frameListener;
      if (listener != null) {
         LooperObserver.unregister(listener);
      }
   }

   /**
    * Passes the latest dispatch start time to onVsync, which only sets vsyncPending, and logs the
    * cost in nanoseconds.
    */
   @Override
   public void run() {
      long start = System.nanoTime();

      try {
         this.onVsync(this.lastFrameTimeNs);
      } catch (Exception e) {
         AgentLogger.error("FpsModule", "FpsThreadMonitor", e);
      } finally {
         AgentLogger.debug("FpsModule", "[FpsThreadMonitor#run] inner cost : " + (System.nanoTime() - start));
      }

   }

   public static FpsThreadMonitor getInstance() {
      return instance;
   }

   public boolean isInitialized() {
      return this.initialized;
   }

   /**
    * Off the main thread the assertion is only logged and initialisation continues. The listener
    * is registered before initialized is set.
    */
   public void init() {
      if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
         AssertionError error = new AssertionError("must be init in main thread!");

         try {
            throw error;
         } catch (Throwable e) {
            AgentLogger.error("FpsModule", "FpsThreadMonitor init error: ", e);
         }
      }

      LooperObserver.register(this.frameListener = new LooperObserver.DispatchListener() {
         @Override
         public void onDispatchStart(String sceneName) {
            super.onDispatchStart(sceneName);
            FpsThreadMonitor.this.dispatchStart();
         }

         @Override
         public void onDispatchEnd(String sceneName) {
            super.onDispatchEnd(sceneName);
            FpsThreadMonitor.this.dispatchEnd();
         }

         @Override
         public boolean isValid() {
            // Reports the started flag as the listener's validity.
            return FpsThreadMonitor.this.started;
         }
      });
      this.initialized = true;
      Choreographer choreographer = Choreographer.getInstance();
      this.choreographer = choreographer;
      // Field names differ by API level: on 28 the array is mFrameInfo.mFrameInfo, above 28
      // mFrameInfo.frameInfo, on 23 to 27 it is read through readField, and on 22 and below only
      // the display event receiver is kept.
      if (Build.VERSION.SDK_INT == 28) {
         Object mFrameInfo = ReflectUtils.getField(choreographer, "mFrameInfo", (Object)null);
         this.frameInfoArray = (long[])((long[])ReflectUtils.getField(mFrameInfo, "mFrameInfo", (Object)null));
      } else if (Build.VERSION.SDK_INT > 28) {
         Object mFrameInfo = ReflectUtils.getField(choreographer, "mFrameInfo", (Object)null);
         this.frameInfoArray = (long[])((long[])ReflectUtils.getField(mFrameInfo, "frameInfo", (Object)null));
      } else if (Build.VERSION.SDK_INT > 22) {
         Object mFrameInfo = ReflectUtils.readField(choreographer, "mFrameInfo", false);
         this.frameInfoArray = (long[])((long[])ReflectUtils.readField(mFrameInfo, "mFrameInfo", false));
      } else {
         this.displayEventReceiver = ReflectUtils.getField(choreographer, "mDisplayEventReceiver", (Object)null);
      }

      // Falls back to the display event receiver when the array could not be read on API 23+.
      if (Build.VERSION.SDK_INT > 22 && this.frameInfoArray == null) {
         this.displayEventReceiver = ReflectUtils.getField(this.choreographer, "mDisplayEventReceiver", (Object)null);
      }

      AgentLogger.debug("FpsModule", "FpsThreadMonitor#vsyncReceiver : " + this.displayEventReceiver);
   }

   /**
    * Calls start when not yet started, which still has no effect before init.
    */
   public void addMonitor(FpsMonitorCallback callback) {
      if (!this.started) {
         this.start();
      }

      synchronized(this.monitors) {
         this.monitors.add(callback);
      }
   }

   /**
    * Removing the last callback stops the monitor.
    */
   public void removeMonitor(FpsMonitorCallback callback) {
      synchronized(this.monitors) {
         this.monitors.remove(callback);
         if (this.monitors.isEmpty()) {
            this.stop();
         }

      }
   }

   private void dispatchStart() {
      // lastFrameTimeNs is volatile because run reads it.
      this.lastFrameTimeNs = this.frameTimestamps[0] = System.nanoTime();
      this.frameTimestamps[2] = SystemClock.currentThreadTimeMillis();
      synchronized(this.monitors) {
         Iterator iterator = this.monitors.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            FpsMonitorCallback callback = (FpsMonitorCallback)iterator.next();
            // Only callbacks not already dispatching receive onDispatchBegin, so a begin is not
            // sent twice.
            if (!callback.isDispatching()) {
               callback.onDispatchBegin();
            }
         }

      }
   }

   private void dispatchEnd() {
      // When a vsync was flagged, the start point becomes the intended frame time. Example: an
      // intended time of 1000000 ns and an end of 17000000 ns report 16000000 ns.
      long lastFrameTime = this.lastFrameTimeNs;
      if (this.vsyncPending) {
         lastFrameTime = this.getIntendedFrameTimeNs(lastFrameTime);
      }

      long end = System.nanoTime();
      synchronized(this.monitors) {
         Iterator iterator = this.monitors.iterator();

         while(iterator.hasNext()) {
            FpsMonitorCallback callback = (FpsMonitorCallback)iterator.next();
            if (callback.isDispatching()) {
               String name = ScreenNameManager.getCurrentActivityName();
               // The duration is in nanoseconds and the flag tells the callback whether a vsync
               // was seen.
               callback.onFrame(name, end - lastFrameTime, this.vsyncPending);
               callback.onDispatchEnd();
            }
         }
      }

      this.vsyncPending = false;
   }

   private void onVsync(long timestampNanos) {
      this.vsyncPending = true;
   }

   /**
    * On API 23+ with the array, it returns index 2 on API 31+ and index 1 otherwise. If not, it
    * reads the receiver's mTimestampNanos, using defaultValue when the field yields nothing.
    * Errors are logged and also return defaultValue.
    */
   private long getIntendedFrameTimeNs(long defaultValue) {
      if (Build.VERSION.SDK_INT > 22 && this.frameInfoArray != null) {
         if (this.frameInfoArray == null) {
            // Not reached: without the frame-info array the receiver's nanosecond timestamp below
            // is used instead.
            return SystemClock.uptimeMillis();
         } else {
            return Build.VERSION.SDK_INT >= 31 ? this.frameInfoArray[2] : this.frameInfoArray[1];
         }
      } else {
         try {
            Long nanos = (Long)ReflectUtils.getField(this.displayEventReceiver, "mTimestampNanos", (Object)defaultValue);
            return nanos;
         } catch (Throwable e) {
            AgentLogger.error("FpsModule", "FpsThreadMonitor getIntendedFrameTimeNs error: ", e);
            return defaultValue;
         }
      }
   }
}
