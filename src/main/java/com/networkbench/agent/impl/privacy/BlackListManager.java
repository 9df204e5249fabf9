/*
 * Singleton holding the privacy blacklist. setBlacklist validates and replaces the entries, and
 * PrivacyDataProvider asks contains to decide which device data to blank. Reads and writes lock on
 * the list object itself.
 */
package com.networkbench.agent.impl.privacy;

import com.networkbench.agent.impl.PrivacyDataType;
import com.networkbench.agent.impl.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {

    private static final String TAG = "BlackListManager";
    
    private static BlackListManager instance;
    private List<Object> blacklist = new ArrayList<>();

    private BlackListManager() {
    }

    public static synchronized BlackListManager getInstance() {
        if (instance == null) {
            instance = new BlackListManager();
        }
        return instance;
    }

    private boolean isValid(Object config) {
        // Integers are accepted only in the range 0 to 12 inclusive, any PrivacyDataType is
        // accepted, and every other type is rejected.
        if (config instanceof Integer) {
            int val = (Integer) config;
            return val >= 0 && val <= 12;
        } else if (config instanceof PrivacyDataType) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the version cached in PrivacyDataProvider to "" once the app version type is blocked.
     */
    private void clearBlockedAppVersion() {
        if (blacklist.contains(PrivacyDataType.PrivacyDataAppVersion)) {
            PrivacyDataProvider.setAppVersion("");
        }
    }

    /**
     * A null or empty argument leaves the previous entries in place; otherwise the list is cleared
     * and refilled with the valid non-null items, and each rejected item is logged.
     */
    public void setBlacklist(List<Object> blacklist) {
        if (blacklist != null && !blacklist.isEmpty()) {
            synchronized (this.blacklist) {
                this.blacklist.clear();
                for (Object item : blacklist) {
                    if (item != null && isValid(item)) {
                        this.blacklist.add(item);
                    } else {
                        Logger.debug(TAG, "addToBlacklist : 无效的项 , 不支持添加到黑名单.");
                    }
                }
            }
        } else {
            Logger.debug(TAG, "addToBlacklist : 传入的列表为空 . ");
        }

        // Runs on both paths, so an app version stored before the type was blocked is cleared even
        // when the new list was empty.
        clearBlockedAppVersion();
    }

    public int size() {
        synchronized (blacklist) {
            return blacklist.size();
        }
    }

    /**
     * Compares with equals, so an Integer entry never matches a PrivacyDataType argument, and the
     * reverse.
     */
    public boolean contains(Object item) {
        synchronized (blacklist) {
            return blacklist.contains(item);
        }
    }


}
