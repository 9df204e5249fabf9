/*
 * Turns resource errors and HTTP responses from the web view export types into records queued
 * through HarvestSender. reportErrorAboveApi23 builds a ResourceErrorRecord, reports the URL's
 * status and flags an error on the page URL as main frame. reportHttpResponseAboveApi23 builds an
 * HttpResponseRecord, dropping reports that repeat the main page URL without the main-frame flag.
 * Both send the URL status through reportHttpStatus, which reports an error matching an ignore
 * rule as 200. Failures are logged and never thrown to the caller.
 */
package com.networkbench.agent.impl.webview.nebula;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.HarvestSender;
import com.networkbench.agent.impl.util.IgnoreRuleMatcher;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.WebErrorRecorder;
import com.networkbench.agent.impl.webview.ResourceErrorRecord;
import com.networkbench.agent.impl.webview.HttpResponseRecord;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebViewErrorReporter {
    public static final boolean ENABLED = false;
    /**
     * Shared logger for the response path; the error path logs through AgentConfig.log.
     */
    private static LogSink logger = AgentLoggerFactory.getLogger();

    @TargetApi(23)
    public static void reportErrorAboveApi23(WebResourceRequest request, WebResourceError error, String pageUrl) {

        try {
            AgentConfig.log.debug("nebula processErrorUp23 : " + pageUrl);

            int errorCode = error.getErrorCode();
            // A request or error that throws on any of these reads, including a null description
            // or URL, ends in the catch below with nothing reported.
            String description = error.getDescription().toString();
            String method = request.getMethod();
            Map<String, String> requestHeaders = request.getRequestHeaders();
            String failingUrl = request.getUrl().toString();
            boolean isHasGesture = request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();

            final ResourceErrorRecord record = new ResourceErrorRecord(failingUrl);
            record.isForMainFrame = isForMainFrame;
            // The raw web view error code is converted by toStatusCode, and the same converted
            // value is used for the status report below.
            record.setErrorCode(WebErrorRecorder.toStatusCode(errorCode));
            record.setDescription(description);
            record.setRequestHeaders(requestHeaders);
            record.setMethod(method);

            AgentConfig.log.debug("nebula url:" + failingUrl + ", method:" + method + ", isForMainFrame:" + isForMainFrame);
            

            // Sent before the main-frame correction and before the record is queued, so a failure
            // in addResourceError still leaves the status reported.
            reportHttpStatus(failingUrl, WebErrorRecorder.toStatusCode(errorCode));

            // A failing URL equal to the page URL is always marked main frame, whatever the
            // request said; a null pageUrl leaves the request's own flag.
            if (pageUrl != null && pageUrl.equals(failingUrl)) {
                record.isForMainFrame = true;
            }

            HarvestSender.addResourceError(record);

        } catch (Exception e) {
            AgentConfig.log.error("nebula processErrorUp23 error:" + e.getMessage());
        }
    }

    private static void reportHttpStatus(String url, int statusCode) {
        // A null or empty URL skips the ignore-rule check but is still reported with its status
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            NBSAndroidAgentImpl impl = NBSAgent.getImpl();
            // Without an agent implementation or configuration, no ignore rules apply and the
            // status goes out as given.
            HarvestConfiguration configuration = (impl == null) ? null : impl.getHarvestConfiguration();

            // Errors matching an ignore rule are reported as success
            if (configuration != null && IgnoreRuleMatcher.matches(url, statusCode, configuration.getIgnoreErrRules())) {
                // For example, a 404 on a URL matching an ignore rule is sent as 200, while the
                // record queued by the caller keeps the real code.
                statusCode = 200;
            }
        }

        HarvestSender.addUrlStatus(url, statusCode);
    }

    @TargetApi(23)
    public static void reportHttpResponseAboveApi23(WebResourceRequest request, WebResourceResponse httpResponse, String mainPageUrl) {

        try {
            String method = request.getMethod();
            Map<String, String> requestHeaders = request.getRequestHeaders();
            String failingUrl = request.getUrl().toString();
            boolean isHasGesture = request.hasGesture();
            boolean isForMainFrame = request.isForMainFrame();

            // A response for the main page URL that is not flagged main frame is dropped entirely:
            // no status is sent and no record is queued.
            if (mainPageUrl != null && mainPageUrl.equals(failingUrl) && !isForMainFrame) {
                logger.debug("nebula filter main page: isForMainFrame: " + isForMainFrame + ",url:" + failingUrl);
                return;
            }


            logger.debug("nebula processHttpErrorUp23 method:" + method + ",url:" + failingUrl);
            // The body stream is handed to the record unread; this method neither reads nor closes
            // it.
            InputStream inputStream = httpResponse.getData();
            String encoding = httpResponse.getEncoding();
            String mimeType = httpResponse.getMimeType();
            String reasonPhrase = httpResponse.getReasonPhrase();
            Map<String, String> headers = httpResponse.getResponseHeaders();
            int statusCode = httpResponse.getStatusCode();

            HttpResponseRecord record = new HttpResponseRecord(failingUrl);
            record.setMethod(method);
            record.setRequestHeaders(requestHeaders);
            record.setHasGesture(isHasGesture);
            record.isForMainFrame = isForMainFrame;
            // Set for every response that reaches this point; the status code is not checked in
            // this method.
            record.isHttpError = true;

            record.setData(inputStream);
            record.setEncoding(encoding);
            record.setMimeType(mimeType);
            record.setReasonPhrase(reasonPhrase);
            record.setResponseHeaders(headers);
            record.setStatusCode(statusCode);

            AgentConfig.log.error("nebula TaskQueue.webviewHttpError.put :url =  " + failingUrl + "====>code = " + statusCode + ", isForMainFrame:" + isForMainFrame);
            // The reported status may be rewritten to 200 by an ignore rule, while the record
            // keeps the response's own status code.
            reportHttpStatus(failingUrl, statusCode);
            HarvestSender.addHttpError(record);

        } catch (Throwable th) {
            // Any Throwable, including one from HarvestSender, is logged and does not reach the
            // caller.
            AgentConfig.log.error("nebula processHttpErrorUp23 error:" + th.getMessage());
        }
    }
}
