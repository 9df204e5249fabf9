/*
 * A singleton that buffers measurements and HTTP records in HarvestData and sends them from one
 * daemon thread at a fixed delay. harvestNow first gets a token from the collector using the
 * licence key. If the collector refuses, it disables collection, clears the data and stops the
 * schedule. Otherwise it snapshots the buffer under the buffer's lock and sends the batch.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.harvest.response.DefaultHarvestResponse;
import com.networkbench.agent.impl.harvest.response.HarvestResponse;
import com.networkbench.agent.impl.harvest.url.CollectorDataUrl;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Holds what the agent records and, once started, harvests it every interval: connects to the
 * collector with the licence key on the first harvest, then sends what was recorded. A collector
 * that refuses the key turns the agent off.
 */
public class Harvest {
    private static final Harvest instance = new Harvest();
    private static boolean http_network_enabled = true;
    private static boolean webView_enabled = true;

    private final HarvestData harvestData = new HarvestData();
    private final HarvestConnection harvestConnection = new HarvestConnection();
    private final HarvestConfiguration configuration = new HarvestConfiguration();
    private ScheduledExecutorService harvester;

    public static Harvest getInstance() {
        return instance;
    }

    public HarvestData getHarvestData() {
        return harvestData;
    }

    public HarvestConnection getHarvestConnection() {
        return harvestConnection;
    }

    public HarvestConfiguration getConfiguration() {
        return configuration;
    }

    public static boolean isHttp_network_enabled() {
        return http_network_enabled;
    }

    public static void setHttp_network_enabled(boolean enabled) {
        http_network_enabled = enabled;
    }

    public static boolean isWebView_enabled() {
        return webView_enabled;
    }

    public static void setWebView_enabled(boolean enabled) {
        webView_enabled = enabled;
    }

    /** Records a timing the instrumentation reported, while the agent collects. */
    public static void record(String type, String name, long startTime, long duration) {
        // Measurements reported before start, or after the collector refused the key, are dropped
        // rather than queued.
        if (AgentConfig.getInstance().isCollectionEnabled()) {
            instance.harvestData.addMeasurement(type, name, startTime, duration);
        }
    }

    public static void addHttpTransactionForScene(ActionData actionData) {
        if (actionData != null && AgentConfig.getInstance().isCollectionEnabled()) {
            instance.harvestData.addHttpTransaction(actionData);
        }
    }

    public synchronized void start() {
        // A non-null executor means harvesting is already scheduled, so a second start creates no
        // other thread.
        if (harvester != null) {
            return;
        }
        harvester = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "NBSAgent-harvest");
                t.setDaemon(true);
                return t;
            }
        });
        // The interval is read once and is in seconds, so later configuration changes do not
        // reschedule. With 60, the first harvest runs 60 s after start and each later one 60 s
        // after the previous one ends.
        long interval = configuration.getInterval();
        harvester.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable matters because an exception that escapes a
                // scheduleWithFixedDelay task cancels all later runs.
                try {
                    harvestNow();
                } catch (Throwable t) {
                    AgentLog.errorWithThrowable("harvest failed", t);
                }
            }
        }, interval, interval, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (harvester != null) {
            harvester.shutdown();
            harvester = null;
        }
    }

    /** One harvest; returns whether the collector took what was sent. */
    public synchronized boolean harvestNow() {
        AgentConfig config = AgentConfig.getInstance();
        if (!config.isCollectionEnabled()) {
            return false;
        }
        // A null token means no connection has been made yet, so the first harvest connects before
        // sending.
        if (config.getToken() == null) {
            DefaultHarvestResponse connected = harvestConnection.connect(config.getLicenseKey());
            if (!connected.isSuccessful()) {
                AgentLog.error("collector refused the agent: " + connected.getErrorMessage());
                // A refusal turns collection off, so record and addHttpTransactionForScene stop
                // adding data. stop then ends the schedule, and calling it here is fine because
                // both methods lock the same object.
                config.setCollectionEnabled(false);
                harvestData.reset();
                stop();
                return false;
            }
            // The token is read as a string from the result's token field and reused by every
            // later harvest.
            config.setToken(connected.getResult().get("token").getAsString());
        }
        int[] counts;
        String batch;
        // counts and batch are taken under the same lock on harvestData, so the counts describe
        // exactly what is sent.
        synchronized (harvestData) {
            if (harvestData.isEmpty()) {
                return true;
            }
            counts = harvestData.counts();
            batch = harvestData.toJsonString();
        }
        HarvestResponse response = harvestConnection.send(new CollectorDataUrl(config.getCollectorHost(), true), batch);
        if (response.isSuccessful() || response.isIgnored()) {
            // The counts from the snapshot are passed instead of clearing everything, so items
            // added while the send was in flight are kept for the next harvest. Ignored batches
            // are removed the same way.
            harvestData.removeHarvested(counts);
            return true;
        }
        AgentLog.error("collector did not take the batch: " + response.getErrorMessage());
        // On failure the data stays buffered, and the next scheduled harvest sends it again.
        return false;
    }
}
