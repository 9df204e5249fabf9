/*
 * Feeds network requests reported from a Flutter layer into the agent's HTTP transaction pipeline.
 * startWebRequestTiming builds an NBSTransactionState and parks it in the shared webTimings map
 * under the caller's requestTag. stopWebRequestTiming later takes that state back, fills in
 * timings, headers, bodies and cross-app data, sends it as HttpTransactionData and drops the map
 * entry. Both run as executor tasks, so a stop whose task runs before the matching start has
 * stored its entry finds nothing and sends nothing. The other helpers give the caller extra
 * request headers to attach and response header names to read back, and record errors coming from
 * the web layer.
 */
package com.networkbench.agent.impl.instrumentation.flutter;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.crash.error.CustomErrorData;
import com.networkbench.agent.impl.crash.error.ErrorInfo;
import com.networkbench.agent.impl.data.http.HttpTransactionData;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.harvest.config.GlobalSettings;
import com.networkbench.agent.impl.harvest.config.HarvestErrorHandler;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NBSTransactionStateUtil;
import com.networkbench.agent.impl.util.SafeRunnable;
import com.networkbench.agent.impl.util.StringChecker;
import com.networkbench.agent.impl.util.HarvestSender;
import com.networkbench.agent.impl.util.ContentLengthLimit;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.async.AsyncTaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class FlutterNetworkUtils {
    /**
     * In-flight requests keyed by requestTag, alive from start until stop; the concurrent map lets
     * executor tasks put, get and remove without extra locking.
     */
    private static Map<String, NBSTransactionState> webTimings = new ConcurrentHashMap<>();

    /**
     * Copies cross-app values from the response headers into the state; the header names read here
     * are the ones retriveResponseHeader tells the caller to collect.
     */
    public static void configCrossApplicationInfo(Map<String, String> responseHeader, NBSTransactionState transactionState) {
        try {
            // With no headers, new-style app data is still set to an empty string when cross-app
            // is on, so the field is filled either way.
            if (responseHeader == null || responseHeader.size() == 0) {
                AgentLogger.debug("Flutter configCrossApplicationInfo responseHeader is null");
                if (AgentConfig.getInstance().isCrossAppEnabled()) {
                    transactionState.setAppDataNew("");
                }
                return;
            }

            // The tx-data value is copied whenever the header is present, without checking the
            // cross-app switch.
            if (responseHeader.containsKey("X-Tingyun-Tx-Data")) {
                transactionState.setAppData(responseHeader.get("X-Tingyun-Tx-Data"));
            }

            if (AgentConfig.getInstance().isCrossAppEnabled()) {
                // A missing data header gives an empty string, never null; e.g. headers holding
                // only tx-data "abc" give setAppData("abc") and setAppDataNew("").
                transactionState.setAppDataNew(
                        responseHeader.get("X-Tingyun-Data") != null ?
                                responseHeader.get("X-Tingyun-Data") : "");
            }
        } catch (Throwable e) {
            AgentLogger.error("Flutter configCrossApplicationInfo has an error : ", e);
        }

    }

    /**
     * Maps each configured header name to the same configured value and returns an empty map when
     * the feature is off.
     */
    public static Map<String, String> getApmsHeaderToRequest() {
        Map<String, String> headers = new HashMap<>();
        try {
            final int Max_Apms = 10;
            if (AgentConfig.getInstance().isApmsEnabled()) {
                try {
                    String value = AgentConfig.getInstance().getApmsValue();
                    JSONArray array = AgentConfig.getInstance().getApmsArray();
                    for (int i = 0; i < array.length(); i++) {
                        // The cap counts array positions, not headers added: 12 names with an
                        // empty one at index 3 yield 9 headers, since only indexes 0-9 are read
                        // and index 3 is skipped.
                        if (i >= Max_Apms) {
                            break;
                        }
                        String key = array.getString(i);
                        if (!TextUtils.isEmpty(key)) {
                            headers.put(key, value);
                        }

                    }
                } catch (Throwable e) {
                    AgentLogger.error("Flutter getapms error", e);
                }
            }

        } catch (Throwable e) {
            AgentLogger.error("Flutter getApmsHeaderToRequest has an error : ", e);
        }
        return headers;
    }

    /**
     * Returns the cross-app request headers, or an empty map when cross-app is off.
     */
    public static Map<String, String> getExtraHeaderToRequest() {
        Map<String, String> headers = new HashMap<>();
        try {
            if (AgentConfig.getInstance().isCrossAppEnabled()) {
                AgentLogger.debug("flutter getExtraHeaderToRequest cross app enabled is false");
                // The id header is added only when an id is configured; the value header is added
                // without a check.
                if (!TextUtils.isEmpty(AgentConfig.getInstance().getTingyunId())) {
                    headers.put("X-Tingyun-Id", AgentConfig.getInstance().getTingyunId());
                }
                if (AgentConfig.getInstance().isCrossAppEnabled()) {
                    headers.put("X-Tingyun", AgentConfig.getInstance().getTingyunValue());
                }
            }
        } catch (Throwable e) {
            AgentLogger.warn(" Flutter  getExtraHeaderToRequest has an error : ", e);
        }


        return headers;
    }

    /**
     * Turns an error from the web layer into an ErrorInfo with category 3 and queues it in
     * CustomErrorData, but only while user-action collection is on.
     */
    public static void reportErrorWebInner(String message, Map<String, Object> metaData, final String errorStackTrace, int type, String name) {
        AgentLogger.verbose("reportErrorWeb messge:" + message + ", errorStackTrace:" + errorStackTrace + ", type:" + type);
        if (TextUtils.isEmpty(message)) {//如果为空直接返回
            return;
        }

        ErrorInfo errorInfo;
        try {
            AgentLogger.verbose("reportErrorWeb");
            if (GlobalSettings.getInstance().isUserActionEnabled()) {
                AgentLogger.verbose("NBSGlobalSettings.getInstance().isUserAction_Enable() is true");
                errorInfo = new ErrorInfo.Builder()
                        .setMessage(message)
                        .setErrorStackTrace(errorStackTrace, name)
                        .setMetaData(metaData)
                        .setType(type)
                        .setCategory(3)
                        .setUserAction()
                        .build();
                CustomErrorData.getInstance().addError(errorInfo);
                if (AgentConfig.getInstance().isUserActionLogEnabled()) {
                    AgentLogger.info("reportErrorType type = " + type + "\n message = " + message + "\n" + "metaData = " + ContentLengthLimit.toJsonObject(metaData).toString() + "\nerrorStackTrace = " + errorStackTrace);
                }
            }
        } catch (Throwable e) {
            // A failure is counted in the harvest error stats as well as logged, and is not passed
            // to the caller.
            HarvestErrorHandler.getInstance().recordError(HarvestErrorHandler.ERROR_CATEGORY, 0, true);
            AgentLogger.exception("error happened in reportError(String message, Exception e, Map<String, Object> metaData)", e);
        }
    }

    /**
     * Lists the response header names the caller should capture and pass back to
     * stopWebRequestTiming; the list is empty when cross-app is off.
     */
    public static List<String> retriveResponseHeader() {
        List<String> contentList = new ArrayList<>();
        try {
            if (!AgentConfig.getInstance().isCrossAppEnabled()) {
                AgentLogger.debug(" Flutter  retriveResponseHeader cross app enabled is false");
                return contentList;
            }


            contentList.add("X-Tingyun-Tx-Data");
            // The newer data header is asked for only when the new cross-app data format is on.
            if (AgentConfig.getInstance().isCrossAppDataNew()) {
                contentList.add("X-Tingyun-Data");
            }
        } catch (Throwable e) {
            AgentLogger.error("Flutter retriveResponseHeader has an error : ", e);
        }

        return contentList;
    }

    /**
     * Starts timing for one request off the calling thread; params must hold requestTag, and may
     * hold url and startTime (a Long).
     */
    public static void startWebRequestTiming(final Map<String, Object> params) {
        AsyncTaskExecutor.getInstance().execute(new SafeRunnable() {
            @Override
            public void tryCatchRun() {
                try {
                    if (params == null) {
                        return;
                    }

                    String requestKey = (String) params.get("requestTag");
                    if (TextUtils.isEmpty(requestKey)) {
                        return;
                    }

                    NBSTransactionState state = new NBSTransactionState();
                    state.setUrl((String) params.get("url"));
                    // The query string is kept apart from the URL and run through the parameter
                    // filter before the state is stored.
                    String urlParam = ContentLengthLimit.extractQuery((String) params.get("url"));
                    AgentLogger.debug("url:" + params.get("url") + ", urlParam:" + urlParam);
                    if (!StringChecker.isEmpty(urlParam)) {
                        state.setUrlParams(urlParam);
                        state.setAllGetRequestParams(urlParam);
                        NBSTransactionStateUtil.processParamsFilter(state, state.getUrlParams());
                    }
                    state.resetStartTimeStamp((Long) params.get("startTime"));
                    // A second start with the same tag replaces the earlier state, so only the
                    // latest start is timed.
                    webTimings.put(requestKey, state);
                } catch (Throwable e) {
                    AgentLogger.warn(" reportError has an error ", e);
                }
            }
        });
    }

    /**
     * Completes and sends the transaction begun by startWebRequestTiming with the same requestTag;
     * params carry timings, status, ip, headers and bodies.
     */
    public static void stopWebRequestTiming(final Map<String, Object> params, final Map<String, String> responseHeaders, final Map<String, String> userIds, final Map<String, String> uuids) {
        AsyncTaskExecutor.getInstance().execute(new SafeRunnable() {
            @Override
            public void tryCatchRun() {
                try {
                    if (params == null) {
                        return;
                    }

                    String requestKey = (String) params.get("requestTag");
                    if (TextUtils.isEmpty(requestKey)) {
                        return;
                    }

                    NBSTransactionState state = webTimings.get(requestKey);
                    // No stored state means start never ran or its task has not run yet, or the
                    // request was already stopped, so nothing is sent.
                    if (state == null) {
                        return;
                    }

                    // the first non-null entry supplies the UUID
                    if (uuids != null && uuids.size() > 0) {
                        for (Map.Entry<String, String> uuid : uuids.entrySet()) {
                            if (uuid != null) {
                                state.setUUid(uuid.getValue());
                                break;
                            }
                        }
                    }

                    if (userIds != null) {
                        // User id entries are merged into the state's apms list.
                        state.getApmsList().putAll(userIds);
                    }

                    // Called even with null or empty headers so that new-style app data still gets
                    // its empty default.
                    configCrossApplicationInfo(responseHeaders, state);
                    if (responseHeaders != null && !responseHeaders.isEmpty()) {
                        state.responseHeaderParam.putAll(responseHeaders);
                    }

                    int iDNS = (Integer) params.get("dns");
                    // A negative dns value leaves the state's own DNS time untouched.
                    if (iDNS >= 0) {
                        state.setDnsElapse(iDNS);
                    }

                    // Each missing timing key counts as 0, a missing ip as "" and a missing
                    // responseCode as 0.
                    state.setSslHandShakeTime(params.get("ssl") == null ? 0 : (Integer) params.get("ssl"));
                    state.setFirstPacketPeriod(params.get("firstPackage") == null ? 0 : (Integer) params.get("firstPackage"));
                    state.setRemainPackage(params.get("remainPackage") == null ? 0 : (Integer) params.get("remainPackage"));
                    state.setTcpHandShakeTime(params.get("connect") == null ? 0 : (Integer) params.get("connect"));
                    state.setHttpLibType(HttpLibType.FlutterNetwork);
                    state.setIpAddress(params.get("ip") == null ? "" : (String) params.get("ip"));
                    state.setStatusCode(params.get("responseCode") != null ? (Integer) params.get("responseCode") : 0);

                    Map<String, String> header = (Map<String, String>) params.get("requestHeader");
                    if (header != null && !header.isEmpty()) {
                        state.requestHeaderParam.putAll(header);
                    }

                    state.setRequestBody(params.get("requestBody") == null ? "" : (String) params.get("requestBody"));
                    state.setResponseBody(params.get("responseBody") == null ? "" : (String) params.get("responseBody"));

                    // Error requests get empty error details, so error data is always set for
                    // them.
                    if (state.isError()) {
                        state.setErrorDataInfo(
                                "",
                                new HashMap<String, Object>(),
                                ""
                        );
                    }

                    // A missing endTime is passed as 0.
                    state.endWithEndTimeStamp(params.get("endTime") == null ? 0 : (Long) params.get("endTime"));
                    HttpTransactionData transactionData = new HttpTransactionData(state);
                    if (state.isError()) {
                        transactionData.setErrorMessage("");
                    }

                    HarvestSender.send(transactionData);
                    // The entry is removed only after the send, which frees the tag for a new
                    // start.
                    webTimings.remove(requestKey);
                } catch (Throwable e) {
                    AgentLogger.warn(" reportError has an error ", e);
                }
            }
        });
    }
}
