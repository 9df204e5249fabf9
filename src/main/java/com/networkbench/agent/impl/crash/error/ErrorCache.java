/*
 * Lazily opens one OfflineDataStore for custom errors once AgentConfig has a context. store writes
 * an error's JSON under its key, and removeAll deletes the entries of the given errors. Before a
 * context exists both calls do nothing, so errors stored that early are not persisted.
 */
package com.networkbench.agent.impl.crash.error;

import android.content.Context;

import com.networkbench.agent.impl.storage.OfflineDataStore;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.Collection;

/**
 * Keeps the custom errors not yet sent in a store that outlives the process, by key.
 */
class ErrorCache {
    private static OfflineDataStore store;

    /**
     * Synchronized so that two threads cannot both create a store.
     */
    private static synchronized OfflineDataStore getStore() {
        Context context = AgentConfig.getInstance().getContext();
        if (store == null && context != null) {
            store = new OfflineDataStore(context, "NBS_custom_error_store");
        }
        return store;
    }

    static void store(String key, String json) {
        OfflineDataStore s = getStore();
        if (s != null) {
            s.putString(key, json);
        }
    }

    static void removeAll(Collection<ErrorInfo> errors) {
        OfflineDataStore s = getStore();
        if (s == null) {
            return;
        }
        for (ErrorInfo error : errors) {
            s.remove(error.getKey());
        }
    }
}
