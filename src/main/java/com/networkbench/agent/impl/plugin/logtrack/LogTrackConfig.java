/*
 * Singleton holding the log-tracking settings: a bit mask of enabled levels, a cache size, the raw
 * config JSON and a session id. The static initializer builds the one instance, which generates a
 * random 32-character uppercase MD5 hex session id. loadConfig takes a server config, writes the
 * session id into its logConfig object and keeps that object's JSON text. It then passes the same
 * text to parseConfig, which overwrites the level mask, cache size and session id.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonParser;
import com.networkbench.com.google.gson.JsonPrimitive;

public class LogTrackConfig {

    /**
     * The default mask enables all four levels: 1 | 2 | 4 | 8 = 15.
     */
    protected int logLevel = LogLevel.DEBUG.getValue() | LogLevel.INFO.getValue() | LogLevel.WARM.getValue() | LogLevel.ERROR.getValue();
    protected int cacheSize = 10;

    private String configJson = "";
    private String sessionId = "";

    private static final String TAG = "LogTrackConfig";
    private static final String CONFIG_KEY = "logConfig";
    private static final String SESSION_KEY = "logTrackS";

    private static LogTrackConfig instance;

    static {
        try {
            instance = new LogTrackConfig();
        } catch (Throwable e) {
            Logger.error(TAG, "error init LogTrackConfig", e);
        }
    }

    private LogTrackConfig(){
        sessionId = generateSessionId();
    }

    public static LogTrackConfig getInstance() {
        return instance;
    }

    private String generateSessionId() {
        try {
            // The session id is the MD5 of a 16-character random string, so it does not depend on
            // any device data.
            String producerSk = ContentLengthLimit.randomString(16);
            String skMd5 = ContentLengthLimit.md5Hex(producerSk.getBytes()).toUpperCase();

            // An MD5 hex digest is always 32 characters, so any other length or an empty result
            // falls back to an empty session id.
            if (StringChecker.isEmpty(skMd5) || skMd5.length() != 32) {
                Logger.error(TAG, "error produceSk:" + skMd5);
                return "";
            }
            Logger.debug(TAG, "randomString and hexString produced");
            return skMd5;
        } catch (Throwable e) {
            Logger.error(TAG, "error produceSk", e);
            return "";
        }
    }

    public String getConfigJson() {
        return configJson;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void loadConfig(String config) {
        try {
            // The cast throws if the text is not a JSON object; every failure is logged and leaves
            // all fields unchanged, as does a config without a logConfig key.
            JsonObject configJsonObject = (JsonObject) new JsonParser().parse(config);
            if (configJsonObject.has(CONFIG_KEY)) {
                JsonObject logConfigJsonObject = configJsonObject.get(CONFIG_KEY).getAsJsonObject();

                // Stamping the current session id into the config means the parseConfig call below
                // reads the same id back, unless the server already supplied a logTrackS value,
                // which add replaces.
                logConfigJsonObject.add(SESSION_KEY, new JsonPrimitive(sessionId));
                configJson = logConfigJsonObject.toString();
                parseConfig(logConfigJsonObject.toString());
            }
        } catch (Throwable e) {
            Logger.warning(TAG, "error getJSONObjectField:" + e);
        }
    }

    public void parseConfig(String config) {
        try {
            Logger.debug(TAG, "par log config is:" + config);
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(config);
            // Keys are read in order logLevel, logCacheSize, logTrackS; a missing key throws on
            // the null element, so the fields before it are already updated and the rest keep
            // their old values.
            logLevel = jsonObject.get("logLevel").getAsInt();
            cacheSize = jsonObject.get("logCacheSize").getAsInt();
            sessionId = jsonObject.get(SESSION_KEY).getAsString();
        } catch (Throwable e) {
            Logger.warning(TAG, "error parseConfig:" + e);
        }
    }

    public enum LogLevel {
        /**
         * Each level is a distinct bit, so a mask of 10 (2 | 8) enables only INFO and ERROR.
         */
        DEBUG(1 << 0), INFO(1 << 1), WARM(1 << 2), ERROR(1 << 3);

        private int value;

        LogLevel(final int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
