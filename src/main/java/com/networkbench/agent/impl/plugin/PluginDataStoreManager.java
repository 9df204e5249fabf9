/*
 * Persists plugin data in a per-process OfflineDataStore and reads it back as JSON objects.
 * loadAll decodes each stored key and value with StringCodec and parses the value as a JSON
 * object. Entries that fail are logged and skipped, so one bad entry does not stop the others.
 * putLong and deleteKeys act on keys exactly as given, with no encoding.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.storage.OfflineDataStore;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringCodec;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PluginDataStoreManager {
    private static final String TAG = "NBSAgent.PluginDataStoreManager";
    /**
     * The process name is part of the store name, so each process keeps separate plugin data.
     */
    private static final String STORE_NAME = "NBS_plugin_data_new_store_" + ConfigurationName.processName;
    /**
     * The instance is created when the class is first loaded. AgentConfig must already hold a
     * context by then, since the constructor reads it.
     */
    private static final PluginDataStoreManager INSTANCE = new PluginDataStoreManager();
    private OfflineDataStore store;

    private PluginDataStoreManager() {
        store = new OfflineDataStore(AgentConfig.getInstance().getContext(), STORE_NAME);
    }

    public static PluginDataStoreManager getInstance() {
        return INSTANCE;
    }

    private Map<String, ?> getRawStore() {
        return store.getAll();
    }

    public Map<String, JsonObject> loadAll() {
        Map<String, JsonObject> map = new HashMap<String, JsonObject>();
        Map<String, ?> rawStore = getRawStore();
        // A null or empty store yields an empty, mutable map rather than null.
        if (rawStore == null || rawStore.size() == 0) {
            return map;
        }

        Iterator<?> entryItr = rawStore.entrySet().iterator();
        while (entryItr.hasNext()) {
            // A value that is not a String fails the cast inside the try and is skipped. Such an
            // entry could be one written by putLong.
            Entry<String, ?> entry = (Entry<String, ?>) entryItr.next();
            try {
                JsonObject jsonObj = getPluginDataElement((String) entry.getValue());
                // Returned keys are decoded, while deleteKeys removes keys verbatim, so decoded
                // keys may not match the stored ones.
                map.put(StringCodec.decode((String) entry.getKey()), jsonObj);
            } catch (Exception e) {
                Logger.error(TAG, "plugin data to jsonObj error", e);
            }
        }
        return map;
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
    }

    /**
     * Delete plugin data
     */
    public void deleteKeys(Set<String> keys) {
        // A null or empty set is a no-op.
        if (keys == null || keys.size() <= 0) {
            return;
        }
        for (String key : keys) {
            Logger.debug(TAG, "delete info key is:" + key);
            store.remove(key);
        }
    }

    /**
     * Decodes stored plugin data and parses it into a JSON object.
     */

    private JsonObject getPluginDataElement(String data) {
        data = StringCodec.decode(data);
        JsonElement element = new JsonParser().parse(data);
        // getAsJsonObject throws when the parsed JSON is not an object, such as an array. loadAll
        // catches this and skips the entry.
        return element.getAsJsonObject();
    }

}
