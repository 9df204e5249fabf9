/*
 * Provides a process-wide carrier name with caching controlled by the configured carrier interval.
 * An interval of 0 disables lookups. A positive interval lets the throttle decide whether to query
 * again or return the last cached name. A negative interval queries on every call. Only non-empty
 * query results replace the cached value.
 */
package com.networkbench.agent.impl.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Throttle;

import java.util.concurrent.atomic.AtomicReference;

public class CarrierInfoCache {

    private static final CarrierInfoCache INSTANCE = new CarrierInfoCache();
    private final Throttle throttle;
    private final AtomicReference<String> cachedName;

    CarrierInfoCache() {
        cachedName = new AtomicReference<String>("");
        throttle = new Throttle();
    }

    /**
     * Accepts an externally supplied Throttle instead of creating its own.
     */
    CarrierInfoCache(final Throttle throttle) {
        cachedName = new AtomicReference<String>("");
        this.throttle = throttle;
    }

    public static CarrierInfoCache getInstance() {
        return INSTANCE;
    }

    public String getCarrierName(Context context) {

        int interval = AgentConfig.getInstance().getCarrierInterval();
        if (interval == 0) {
            return "";
        }
        // For example, with interval 60 the cached name is returned until the throttle reports a
        // refresh is due. A negative interval skips this check entirely.
        if (interval > 0 && !this.throttle.shouldRefresh(interval)) {
            return cachedName.get();
        }
        String currentCarrierName = queryCarrierName(context);
        // An empty result leaves the last good name cached, but this caller still receives the
        // empty string.
        if (!TextUtils.isEmpty(currentCarrierName))
            this.cachedName.set(currentCarrierName);
        return currentCarrierName != null ? currentCarrierName : "";
    }

    protected String queryCarrierName(Context context) {
        String[] currentCarrierName = new CarrierProvider(context).getCarrierNames();
        if (currentCarrierName != null && currentCarrierName.length > 0) {
            // Only the first carrier name is used. A null or empty array yields the empty string.
            return currentCarrierName[0];
        }
        return "";
    }
}
