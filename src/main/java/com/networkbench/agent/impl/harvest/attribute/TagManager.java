/*
 * Keeps one process-wide map of up to 100 string tags behind a lazily created singleton. setTag
 * validates and stores a tag, while removeTag and clearTags delete. Each call that actually
 * changes the map then calls AppExitDataSync.sync(). toJsonObject hands out a fresh JSON copy,
 * which CommonAttributes.populate reads. The mutating methods are synchronized, so their
 * check-then-act steps do not interleave with one another.
 */
package com.networkbench.agent.impl.harvest.attribute;

import com.networkbench.agent.impl.crash.appexit.AppExitDataSync;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.StringValidator;
import com.networkbench.com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagManager {
    /**
     * ConcurrentHashMap rejects null keys, so setTag, removeTag and getTag throw
     * NullPointerException on a null key. getTags returns this live map, and writes made through
     * it skip validation and sync.
     */
    private Map<String, String> tags = new ConcurrentHashMap<String, String>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees a single instance across threads.
     */
    private static class SingletonHolder {
        private static final TagManager INSTANCE = new TagManager();
    }

    private TagManager() {
    }

    public static TagManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isKeyTooLong(String key) {
        return key.length() > 32;
    }

    private boolean isValidKey(String key) {
        return StringValidator.isValidKey(key);
    }

    private boolean isValidValue(String value) {
        return value.length() <= 200;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    /**
     * Returns true only when the map changed. An existing key skips the size and key checks, so
     * with 100 tags a new key is rejected but an existing key can still be updated. Key checks run
     * before the value checks, so an invalid new key with an empty value is logged as invalid and
     * nothing is removed.
     */
    public synchronized boolean setTag(String key, String value) {
        if (tags.containsKey(key)) {
            // 更新已存在的key对应的value
        } else {
            // 添加新tag时，key不能超过32个字符，value最多为200个字符
            if (tags.size() >= 100 || isKeyTooLong(key) ||
                    !isValidKey(key)) {
                AgentLogger.log("setTag: key=" + key + ", value=" + value + " is invalid");
                return false;
            }
        }
        // An empty value deletes an existing key (with its sync) and still returns false.
        if (ContentLengthLimit.isEmpty(value)) {
            removeTag(key);
            AgentLogger.log("setTag: key=" + key + ", value=" + value + " is empty");
            return false;
        }
        if (!isValidValue(value)) {
            AgentLogger.log("setTag: key=" + key + ", value=" + value + " is invalid");
            return false;
        }
        // Re-setting an identical value returns false and does not sync.
        if (tags.containsKey(key) && tags.get(key).equals(value)) {
            AgentLogger.log("setTag: key=" + key + ", value=" + value + " already exists");
            return false;
        }
        tags.put(key, value);

        AppExitDataSync.sync();
        return true;
    }

    public synchronized void removeTag(String key) {
        if (tags.containsKey(key)) {
            tags.remove(key);
            AppExitDataSync.sync();
        }
    }

    public synchronized JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    public synchronized void clearTags() {
        // Returns early on an empty map so no sync is triggered.
        if (tags.size() == 0) {
            return;
        }
        tags.clear();
        AppExitDataSync.sync();
    }

    public synchronized String getTag(String key) {
        String value = tags.get(key);
        // An absent key yields "" instead of null.
        return value == null ? "" : value;
    }

}
