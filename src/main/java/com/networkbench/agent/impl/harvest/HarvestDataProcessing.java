/*
 * Builds the text payloads for harvest uploads from three sources: live in-memory collectors,
 * named offline stores, and the custom-data store. Reading a source also empties it, so each
 * record is sent at most once per drain. processingBatchData reads and resets the collectors in a
 * fixed order. processingOldBatchData and sendSaveCustomData take the length already used and stop
 * adding near a limit. The formatting helpers put a type tag before each record and end it with a
 * newline.
 */
package com.networkbench.agent.impl.harvest;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.crash.appexit.AppExitEventQueue;
import com.networkbench.agent.impl.crash.error.CustomDataStore;
import com.networkbench.agent.impl.crash.error.CustomErrorData;
import com.networkbench.agent.impl.crash.error.JsonArrayFormatter;
import com.networkbench.agent.impl.data.type.NetworkEventCache;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.modules.ModuleManager;
import com.networkbench.agent.impl.performance.fps.FlutterFpsMetrics;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.store.OfflineDataStore;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringCodec;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HarvestDataProcessing {
    /**
     * The limit is counted in characters: 100 * 1024 = 102400.
     */
    public static final int MAX_LENGTH = 100 * 1024;

    private static final String TAG = "HarvestDataProcessing";


    /**
     * Every collector is reset after it is read, so a second call returns only data that arrived
     * in between. A Throwable stops further appending, but the partial text is still returned.
     * Collectors after the failing one are left unreset. A null harvestData gives "" and touches
     * nothing.
     */
    public static String processingBatchData(HarvestData harvestData, boolean isOffline) {
        StringBuilder builder = new StringBuilder();
        try {
            if (harvestData == null) {
                return "";
            }

            appendDataAndReset(builder, NetworkEventCache.getInstance());

            appendDataAndReset(builder, CustomErrorData.getInstance());

            appendDataAndReset(builder, HarvestData.getSpanDatas());

            appendDataAndReset(builder, harvestData.getNbsEventActions());

            appendDataAndReset(builder, HarvestData.successPageDatas);

            appendDataAndReset(builder, HarvestData.getPluginData());

            builder.append(ModuleManager.getInstance().getModuleData2("nbs_module_coulometry"));
            builder.append(ModuleManager.getInstance().getModuleData2("nbs_module_fps"));

            // FPS metrics are tagged "metric" and end with a newline, and they are cleared only
            // when something was written.
            if (!FlutterFpsMetrics.MetricCollector.isEmpty()) {
                builder.append("metric" + FlutterFpsMetrics.MetricCollector.getMetricData() + "\n");
                FlutterFpsMetrics.MetricCollector.clear();
            }

            builder.append(ModuleManager.getInstance().getModuleData2("nbs_module_cpu"));

            builder.append(HarvestData.getCustomEvents());
            HarvestData.customEvents.clear();

            // With at most 5 characters gathered so far, the network metrics are appended through
            // formatInfoNoCheck instead of formatInfo. In both branches they are reset afterwards.
            if (builder.length() <= 5) {
                builder.append(harvestData.getNetworkPerfMetrics().formatInfoNoCheck());
                harvestData.getNetworkPerfMetrics().reset();
            } else {
                appendDataAndReset(builder, harvestData.getNetworkPerfMetrics());
            }

            // App exit events are added only for offline batches, and the queue is read here
            // without being reset.
            if (isOffline) {
                appendAppExitEventData(builder);
            }

        } catch (Throwable e) {
            Logger.error(TAG,"processingBatchData error processing :",e);
        }

        return builder.toString();
    }


    /**
     * Returns "" without opening the store when currentLength is already at least MAX_LENGTH, and
     * also when the store is empty. The limit is checked before each entry, so the last entry can
     * overshoot it. For example, currentLength 100000 plus a 5000-character entry gives 105000,
     * and the loop then ends. Each entry that is appended is removed from the store.
     */
    public static String processingOldBatchData(String storageName, int currentLength, boolean isTask) {
        if (currentLength >= MAX_LENGTH) {
            return "";
        }

        OfflineDataStore offStore = new OfflineDataStore(AgentConfig.getInstance().getContext(), storageName);
        Map<String, ?> existingEntries = offStore.getAll(); // 使用getAll() 就是为了排序
        if (existingEntries.size() <= 0) {
            return "";
        }

        // 将 existingEntries 转换为 List<Map.Entry<String, ?>>
        List<Map.Entry<String, ?>> entryList = new ArrayList<>(existingEntries.entrySet());

        // 按 value 字段的 String 长度排序（降序）
        Collections.sort(entryList, new Comparator<Map.Entry<String, ?>>() {
            @Override
            public int compare(Map.Entry<String, ?> entry1, Map.Entry<String, ?> entry2) {
                // If a value is null or not a String, the cast fails and that pair compares as -1.
                try {
                    int length1 = ((String) entry1.getValue()).length();
                    int length2 = ((String) entry2.getValue()).length();
                    // 降序排列，长度大的在前
                    return Integer.compare(length2, length1);
                }catch (Throwable e){
                    return -1;
                }
            }
        });

        Iterator<Map.Entry<String, ?>> iterator = entryList.iterator();

        AgentLogger.v("processingOldBatchData  : " + existingEntries.size());


        StringBuilder builder = new StringBuilder();

        while (iterator.hasNext() && currentLength < MAX_LENGTH) {
            Map.Entry<String, ?> entry = iterator.next();
            // Values are stored encoded and are decoded before they are tagged and counted. In
            // task mode the counted length includes the added prefix and newline.
            String unCompressCache = StringCodec.decode((String) entry.getValue());
            if (isTask) {
                unCompressCache = formatValue(unCompressCache, storageName);
            }
            builder.append(unCompressCache);
            // The key handed to remove is the decoded form of the stored key.
            offStore.remove(StringCodec.decode((String) entry.getKey()));
            currentLength += unCompressCache.length();
        }

        return builder.toString();
    }

    /**
     * Maps the store name to a line prefix; transaction spans pass through unchanged. An unknown
     * store yields "", so its entry is still removed but adds nothing to the payload.
     */
    private static String formatValue(String originValue, String storeName) {
        if (storeName.equals(ConfigurationName.PLUGIN_DATA_STORE_PATH)) {
            return "task" + originValue + "\n";
        } else if (storeName.equals(ConfigurationName.ACTION_DATA_STORE_PATH)) {
            return "network" + originValue + "\n";
        } else if (storeName.equals(ConfigurationName.TRANSACTIONSPAN_DATA_PATH)) {
            return originValue;
        } else if (storeName.equals(ConfigurationName.PAGE_DATA_STORE_PATH)) {
            return formatPageData(originValue);
        } else if (storeName.equals(ConfigurationName.APPHOTSTART_DATA_STORE_PATH)) {
            return "hotStart" + originValue + "\n";
        }
        return "";
    }

    /**
     * Chooses the prefix from the JSON "type" field. For example, {"type":"appStarts"} becomes
     * "appStart{"type":"appStarts"}\n". Invalid JSON, a missing field or an unknown type all give
     * "".
     */
    @VisibleForTesting
    public static String formatPageData(String originValue) {
        try {
            JSONObject pageData = new JSONObject(originValue);
            String dataType = pageData.getString("type");
            if (dataType.equals("pageMetrics")) {
                return "page" + originValue + "\n";
            } else if (dataType.equals("appStarts")) {
                return "appStart" + originValue + "\n";
            } else if (dataType.equals("userActions")) {
                return "userAction" + originValue + "\n";
            } else {
                return "";
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * The MAX_LENGTH parameter hides the class constant. Returns "" when currentLength exceeds it
     * (equal still proceeds) or when both custom stores are empty. Both stores are cleared once
     * every merged entry has been converted.
     */
    public static String sendSaveCustomData(int currentLength, long MAX_LENGTH) {
        String customData = "";

        if (currentLength > MAX_LENGTH) {
            return customData;
        }

        try {
            // Returns before any store reads when neither the saved nor the cached store holds
            // entries.
            if (CustomDataStore.getSavedCount() <= 0 && CustomDataStore.getCachedCount() <= 0) {
                return customData;
            }
            Map<String, ?> customDataMap = mergeFetchAllByMap();
            // Only the remaining budget, MAX_LENGTH - currentLength, is passed on. For example, a
            // limit of 1000 with 400 already used leaves 600.
            JsonArray dataArray = convertMapToJsonArray(customDataMap, MAX_LENGTH - currentLength);
            // The stores are cleared only when every merged entry was converted. After an early
            // stop, only the converted ids have been removed, and the rest wait for a later call.
            if (dataArray.size() >= customDataMap.size()) {
                CustomDataStore.clearSaved();
                CustomDataStore.clearCached();
            }

            if (dataArray.size() > 0) {
                customData = new JsonArrayFormatter(dataArray).formatInfo();
            }
        } catch (Throwable e) {
        }
        return customData;
    }

    /**
     * Each value is parsed as JSON and added, and its id is recorded. After each add, the
     * serialized array length is compared with max, so the entry that crosses the limit is kept.
     * For example, with max 1000, an array at 950 that reaches 1200 after the next add keeps that
     * entry and stops. A parse failure skips removeByIds, leaving every entry in the store while
     * the partly filled array is returned.
     */
    private static JsonArray convertMapToJsonArray(Map<String, ?> data, long max) {
        JsonArray jsonArrayData = new JsonArray();
        List<String> convertIDs = new ArrayList<>();
        try {
            if (data != null) {
                Iterator iterator = data.keySet().iterator();

                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    String v = String.valueOf(data.get(id));
                    jsonArrayData.add(new JsonParser().parse(v));
                    convertIDs.add(id);
                    if (jsonArrayData.toString().length() > max) {
                        break;
                    }
                }

                CustomDataStore.removeByIds(convertIDs);
            }
        } catch (Throwable e) {
            AgentLogger.v("sendSaveCustomData  convertMapToJsonArray has error : " + e.getMessage());
        }
        return jsonArrayData;
    }

    /**
     * Cached entries are put after saved ones, so a cached value replaces a saved value with the
     * same key.
     */
    private static Map<String, ?> mergeFetchAllByMap() {
        Map<String, ?> map1 = CustomDataStore.getSavedData();
        Map<String, ?> map2 = CustomDataStore.getCachedData();
        Map<String, Object> mergeMap = new HashMap<>();

        if (map1 != null) {
            mergeMap.putAll(map1);
        }

        if (map2 != null) {
            mergeMap.putAll(map2);
        }
        return mergeMap;
    }

    /**
     * reset runs even when formatInfo returns null, so that collector's data is dropped either
     * way.
     */
    private static void appendDataAndReset(StringBuilder builder, SpanFormat data) {
        String obj = data.formatInfo();
        // 防空处理，防止收到 null 字符串
        builder.append(obj != null ? obj : "");
        data.reset();
    }

    private static void appendAppExitEventData(StringBuilder builder) {
        String crashData = AppExitEventQueue.getInstance().formatInfo();
        if (crashData != null) {
            builder.append(crashData);
        }
    }
}
