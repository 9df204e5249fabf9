/* Stand-in for the qttraking analytics wrapper (QuickTracking events), written for this app: events are built and logged locally; nothing is sent to an analytics server. */
package com.qttraking;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** One analytics event: built with builder(..)…build(), then pageStart/pageEnd for page views and send. */
public class QtAnalytics {
    private static final String TAG = "QtAnalytics";
    private static final Map<String, Long> PAGE_STARTS = new LinkedHashMap<>();
    private static QtAnalytics instance;

    private final Map<String, String> properties;
    private final WebViewTracker webViewTracker = new WebViewTracker();

    private QtAnalytics(Map<String, String> properties) {
        this.properties = properties;
    }

    public static synchronized QtAnalytics getInstance() {
        if (instance == null) {
            instance = new QtAnalytics(new LinkedHashMap<>());
        }
        return instance;
    }

    /** eventCode: the event's code; page: the page it happens on. */
    public static Builder builder(String eventCode, String page) {
        return new Builder().eventCode(eventCode).put("page", page);
    }

    public WebViewTracker getWebViewTracker() {
        return webViewTracker;
    }

    /** Starts timing the page named by this event's page. */
    public void pageStart() {
        PAGE_STARTS.put(properties.get("page"), SystemClock.elapsedRealtime());
    }

    /** Ends the page's timing and puts its duration (ms) into the event. */
    public void pageEnd() {
        Long start = PAGE_STARTS.remove(properties.get("page"));
        if (start != null) {
            properties.put("duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        }
    }

    /** Records the event (in the log only). */
    public void send() {
        Log.d(TAG, properties.toString());
    }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        private Builder put(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder eventName(String value) {
            return put("event_name", value);
        }

        public Builder eventCode(String value) {
            return put("event_code", value);
        }

        public Builder eventType(String value) {
            return put("event_type", value);
        }

        public Builder pageName(String value) {
            return put("page_name", value);
        }

        public Builder pageCode(String value) {
            return put("page_code", value);
        }

        public Builder title(String value) {
            return put("title", value);
        }

        public Builder contentId(String value) {
            return put("content_id", value);
        }

        public Builder author(String value) {
            return put("author", value);
        }

        public Builder source(String value) {
            return put("source", value);
        }

        public Builder contentType(String value) {
            return put("content_type", value);
        }

        public Builder isOriginal(String value) {
            return put("is_original", value);
        }

        public Builder isPaid(String value) {
            return put("is_paid", value);
        }

        public Builder publishTime(String value) {
            return put("publish_time", value);
        }

        public Builder buttonName(String value) {
            return put("button_name", value);
        }

        public Builder actionType(String value) {
            return put("action_type", value);
        }

        public QtAnalytics build() {
            return new QtAnalytics(properties);
        }
    }

    /** Follows the page views inside a web view while it is attached. */
    public static class WebViewTracker {
        private View webView;

        public void attach(View webView) {
            this.webView = webView;
        }

        public void detach() {
            webView = null;
        }
    }
}
