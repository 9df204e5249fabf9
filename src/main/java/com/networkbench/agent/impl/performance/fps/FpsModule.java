/*
 * Measures frame timing per scene and passes it on for FPS reporting. After initModule runs
 * startFpsMonitoring on the main thread, the frame monitor calls the listener once per frame. The
 * listener sorts each frame's duration into buckets of 60 Hz frame intervals on one background
 * thread. Every 10 seconds, or on a scene change, it flushes the buckets to FpsCollector under the
 * scene they were gathered in. getModuleData returns the collector's formatted data only after
 * monitoring has started, and harvestStop detaches the listener.
 */
package com.networkbench.agent.impl.performance.fps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.harvest.config.device.DeviceManager;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.module.AgentModule;
import com.networkbench.agent.impl.performance.fps.callback.FpsMonitorCallback;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.concurrent.NamedThreadFactory;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FpsModule implements AgentModule {
    public final static String TAG = "FpsModule";
    private static FpsModule INSTANCE;
    /**
     * One worker thread runs every bucket update and flush in submission order. The counting map
     * and lastReportNs are touched only inside those tasks.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("FpsModuleService"));
    private AtomicBoolean initialized = new AtomicBoolean(false);


    private final FpsMonitorCallback frameListener = new FpsMonitorCallback() {
        // This is about 16,666,666 ns, one frame at 60 fps. A frame's bucket is its duration
        // divided by this value, rounded down.
        private final long frameIntervalNs = TimeUnit.SECONDS.toNanos(1) / 60;
        private final ConcurrentHashMap<Integer, Integer> frameCounts = new ConcurrentHashMap<>();
        private long lastReportNs = System.nanoTime();
        private String lastSceneName = "";

        @Override
        public void onFrame(String sceneName, long frameNs, boolean vsyncJank) {
            // The first call seeds the scene name from itself, so the empty initial name never
            // counts as a scene change.
            if (ContentLengthLimit.isEmpty(lastSceneName)) {
                lastSceneName = sceneName;
            }
            // Read before lastSceneName is overwritten below, so the task knows which scene the
            // buffered frames belong to.
            String previousSceneName = lastSceneName;
            // Wall-clock time of the current frame. If this task flushes, it becomes the timestamp
            // of the flushed batch.
            long startTime = System.currentTimeMillis();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long curTime = System.nanoTime();
                        // A copy is flushed and the map cleared before the current frame is
                        // counted, so this frame starts the new batch under its new scene.
                        if (curTime - lastReportNs >= TimeUnit.SECONDS.toNanos(10) || !sceneName.equals(previousSceneName)) {
                            HashMap<Integer, Integer> frameCounts_ = new HashMap<>(frameCounts);
                            frameCounts.clear();
                            FpsModule.this.recordFrames(previousSceneName, frameCounts_, startTime);
                            lastReportNs = curTime;
                        }

                        // For example, a 40 ms frame gives 40,000,000 / 16,666,666 = 2 and lands
                        // in bucket 2. Frames under 16.6 ms go to bucket 0.
                        int key = (int) (frameNs / frameIntervalNs);
                        if (frameCounts.containsKey(key)) {
                            frameCounts.put(key, frameCounts.get(key) + 1);
                        } else {
                            frameCounts.put(key, 1);
                        }
                    } catch (Throwable e) {
                        AgentLogger.logTag(TAG, "doFrame  error-->" + e.getMessage());
                    }
                }
            });
            lastSceneName = sceneName;
        }

    };
    FpsCollector fpsCollector = new FpsCollector();

    private FpsModule() {

    }

    private void startFpsMonitoring() {
        try {
            AgentLogger.logTag(TAG, "FpsModuleWrapperinitModule");
            FpsThreadMonitor.getInstance().init();
            FpsThreadMonitor.getInstance().addMonitor(frameListener);
            initialized.set(true);
        } catch (Throwable e) {
            AgentLogger.logTag(TAG, "FpsModuleWrapperinitModule error:" + e.getMessage());
        }
    }

    @Override
    public String getModuleData() {
        // Returns "" until startFpsMonitoring has registered the listener without error.
        if (initialized.get()) {
            return fpsCollector.getFormattedInfo();
        }
        return "";
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public void harvestRestart() {
        // initModule ignores its arguments and only starts monitoring on the main thread, so
        // passing nulls and 0 here has no effect.
        initModule(AgentConfig.getInstance().getContext(), null, null, 0);

    }

    @Override
    public void harvestStop() {
        if (initialized.get()) {
            FpsThreadMonitor.getInstance().removeMonitor(frameListener);
            FpsThreadMonitor.getInstance().unregisterFrameListener();
        }
    }

    @Override
    public void initModule(Context applicationContext, LogSink logSink, DeviceManager deviceManager, int sessionKeeper) {
        // Frame monitoring is set up on the main looper thread. From any other thread the start is
        // posted there and runs later, so initialized may still be false right after this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            startFpsMonitoring();
        } else {
            Handler mainLooperHandler = new Handler(Looper.getMainLooper());
            mainLooperHandler.post(new SafeRunnable() {
                @Override
                public void tryCatchRun() {
                    startFpsMonitoring();
                }
            });
        }
    }

    public static synchronized FpsModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FpsModule();
        }
        return INSTANCE;
    }

    public FpsMonitorCallback getFrameListener() {
        return frameListener;
    }


    /**
     * Runs on the executor thread. FpsCollector.record is synchronized against getFormattedInfo.
     */
    public void recordFrames(String sceneName, HashMap<Integer, Integer> frameCounts, long timestamp) {
        fpsCollector.record(sceneName, frameCounts, timestamp);
    }


}
