/*
 * Holds the agent's settings in one eagerly made instance shared by all callers; the web monitors,
 * for example, read isCollectionEnabled before running their script. Switches read across threads
 * are volatile, while the context, licence key, token and collector host are private fields
 * changed only through setters. The network, carrier and device queries go through the stored
 * context and fall back to -1 or "" while it is unset, so setContext should run first. The time
 * corrections share correctTimestamp, and the harvest interval is read live from Harvest.
 */
package com.networkbench.agent.impl.util;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.attribute.BatteryConfig;
import com.networkbench.agent.impl.logging.AgentLogSink;
import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.plugin.CarrierInfoCache;

/**
 * The agent's settings. Collection is off until the agent has started with a licence key.
 */
public class AgentConfig {
    /**
     * Made before LOG, since static fields initialize in textual order. Nothing the constructor
     * runs may use LOG, which is still null at that point.
     */
    private static final AgentConfig instance = new AgentConfig();
    /** The agent's shared log sink. */
    public static final AgentLogSink LOG = AgentLoggerFactory.getLogSink();

    /**
     * Starts false and is volatile, so a change made on one thread is seen by the web monitors
     * checking it on another.
     */
    private volatile boolean collectionEnabled = false;
    /**
     * Null until setContext; every query below that needs it checks for null and returns a
     * fallback instead.
     */
    private Context context;
    private String licenseKey;
    private String token;
    private volatile boolean debugLogEnabled = false;
    /** The collector's host; a system property names another one. */
    private String collectorHost = System.getProperty("networkbench.collector.host", "localhost");
    /** Whether uploads carry the SM4 key the collector handed out. */
    public volatile boolean sm4Enabled = false;
    /**
     * One shared switch object, final; only its enabled flag changes.
     */
    private final NetworkContentConfig networkContentConfig = new NetworkContentConfig();
    /** When the agent's settings were made, in seconds: the SDK's start. */
    private final long sdkStartTime = System.currentTimeMillis() / 1000;
    /** Seconds between reads of the carrier's name; 0 turns them off. */
    private volatile int carrierInterval = 60;
    /**
     * One shared object for the agent's lifetime.
     */
    private final BatteryConfig coulometryConfig = new BatteryConfig();

    /** Whether the collector allows request and response contents to be recorded. */
    public static class NetworkContentConfig {
        private volatile boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static AgentConfig getInstance() {
        return instance;
    }

    public boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    /**
     * The JavaScript web monitors return at once while this is false.
     */
    public void setCollectionEnabled(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public NetworkContentConfig getNetworkContentConfig() {
        return networkContentConfig;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** What the collector handed out on connect; null until the agent has connected. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCollectorHost() {
        return collectorHost;
    }

    public void setCollectorHost(String collectorHost) {
        // Replaces the host read from the system property or its default.
        this.collectorHost = collectorHost;
    }

    public boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public void setDebugLogEnabled(boolean debugLogEnabled) {
        this.debugLogEnabled = debugLogEnabled;
    }

    /** The time stamp as sent to the collector: the agent keeps no offset to the collector's clock. */
    public long correctTimestamp(long timestamp) {
        return timestamp;
    }

    /** The same correction, for a time stamp taken now. */
    public long toServerTime(long timestamp) {
        // correctTimestamp returns its input, so 5000 gives 5000 here and in the other two.
        return correctTimestamp(timestamp);
    }

    /** The same correction, for a page's data. */
    public long adjustTime(long timestamp) {
        return correctTimestamp(timestamp);
    }

    /** The same correction, for a task's collect time. */
    public long adjustCollectTime(long timestamp) {
        return correctTimestamp(timestamp);
    }

    /** Seconds between harvests. */
    public long getInterval() {
        // Read from the harvest's configuration on every call, not cached.
        return Harvest.getInstance().getConfiguration().getInterval();
    }

    public int getCarrierInterval() {
        return carrierInterval;
    }

    public long getSdkStartTime() {
        return sdkStartTime;
    }

    /** The SDK's start in milliseconds: the given one, or the settings' start when none is given. */
    public long resolveSdkStartTimestamp(long timestamp) {
        // 0 or a negative time falls back: with sdkStartTime 1234 this gives 1234000, so the
        // fallback carries no milliseconds.
        return timestamp > 0 ? timestamp : sdkStartTime * 1000;
    }

    /** The battery (coulometry) thresholds. */
    public BatteryConfig getCoulometryConfig() {
        return coulometryConfig;
    }

    /** The name of the mobile network the device is on, or "". */
    public String getCarrier() {
        // Without a context, returns "" and does not call the cache.
        return context != null ? CarrierInfoCache.getInstance().getCarrierName(context) : "";
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 without one. */
    public int getConnectType() {
        NetworkInfo info = getActiveNetwork();
        // -1 comes from three cases: no context, no connectivity service, or no active network.
        return info != null ? info.getType() : -1;
    }

    /** The name of the active network's type ("WIFI", "MOBILE", ...), or "" without one. */
    public String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        return info != null ? info.getTypeName() : "";
    }

    private NetworkInfo getActiveNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** Where the device is: the agent reads no location, so this is the empty one (0, 0). */
    public Location getLocation() {
        // A new object on each call, so a caller that changes it affects no other caller.
        return new Location("");
    }

    /** The app's user, which the app has not told the agent: "". */
    public String getUserId() {
        return "";
    }

    /** The device's Android id, or "" before the agent has a context. */
    public String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may give null, which is returned as "".
        return id != null ? id : "";
    }
}
