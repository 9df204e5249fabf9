/*
 * Builds one analytics event as a property map and hands it to the tracking SDK on send. create
 * returns a builder that fixes the event code, an application context and the start time, and
 * seeds the page name. The chained setters add properties under fixed keys and skip nulls. build
 * copies the map into an Analytics with final fields. send copies the properties again and, for a
 * duration event, adds the milliseconds since the builder was made, so one Analytics can be sent
 * several times, each with a longer duration.
 */
package cn.torvavel.news.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条埋点事件：事件编码、页面名和各项属性，send() 时交给统计 SDK（QtTrackAgent）。
 * 时长事件从 create 开始计时，send 时带上停留时长（毫秒）。
 */
public class Analytics {
    private final Context context;
    private final String eventCode;
    /**
     * A copy of the builder's map taken at build time, so builder changes made after build do not
     * reach this event.
     */
    private final Map<String, Object> properties;
    private final boolean isDuration;
    /**
     * Stamped when the builder was created, not when build ran; elapsed realtime keeps counting
     * through deep sleep, so a stay with the screen off is included.
     */
    private final long startTime;

    private Analytics(AnalyticsBuilder builder) {
        this.context = builder.context;
        this.eventCode = builder.eventCode;
        this.properties = new HashMap<>(builder.properties);
        this.isDuration = builder.isDuration;
        this.startTime = builder.startTime;
    }

    /**
     * pageName goes in under pageType and is dropped when null; a later setPageType overwrites it.
     */
    public static AnalyticsBuilder create(Context context, String eventCode, String pageName, boolean isDuration) {
        return new AnalyticsBuilder(context, eventCode, pageName, isDuration);
    }

    /**
     * Returns the event's own map, not a copy, so entries put into it are included in every later
     * send.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public void send() {
        // Works on a copy so the duration key never stays in properties; a second send recomputes
        // it from the same startTime.
        Map<String, Object> map = new HashMap<>(properties);
        if (isDuration) {
            // Example: builder made at elapsed 10000 ms and send at 13500 ms gives duration 3500;
            // this overwrites any duration key passed in through extra params.
            map.put("duration", SystemClock.elapsedRealtime() - startTime);
        }
        QtTrackAgent.onEventObject(context, eventCode, map);
    }

    public static class AnalyticsBuilder {
        private final Context context;
        private final String eventCode;
        private final boolean isDuration;
        /**
         * Set at field initialisation, so the clock starts when create runs, before any setter.
         */
        private final long startTime = SystemClock.elapsedRealtime();
        private final Map<String, Object> properties = new HashMap<>();

        AnalyticsBuilder(Context context, String eventCode, String pageName, boolean isDuration) {
            // Prefers the application context so an event kept after its Activity has finished
            // does not hold that Activity; falls back to the given context when there is none.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.eventCode = eventCode;
            this.isDuration = isDuration;
            put("pageType", pageName);
        }

        /**
         * A null value is skipped, so passing null leaves any earlier value for that key in place
         * instead of clearing it.
         */
        private AnalyticsBuilder put(String key, Object value) {
            if (value != null) {
                properties.put(key, value);
            }
            return this;
        }

        public AnalyticsBuilder setEventName(String eventName) {
            return put("eventName", eventName);
        }

        public AnalyticsBuilder setActionName(String actionName) {
            return put("actionName", actionName);
        }

        public AnalyticsBuilder setPageType(String pageType) {
            return put("pageType", pageType);
        }

        public AnalyticsBuilder setChannelId(String channelId) {
            return put("channelId", channelId);
        }

        public AnalyticsBuilder setChannelName(String channelName) {
            return put("channelName", channelName);
        }

        public AnalyticsBuilder setClassId(String classId) {
            return put("classId", classId);
        }

        /**
         * The key here is classifyID, separate from the classId key above.
         */
        public AnalyticsBuilder setClassifyID(String classifyId) {
            return put("classifyID", classifyId);
        }

        public AnalyticsBuilder setClassifyName(String classifyName) {
            return put("classifyName", classifyName);
        }

        /**
         * Stored under objectID; setObjectID and the short objectId both route here, so all three
         * write the same key.
         */
        public AnalyticsBuilder setObjectId(String objectId) {
            return put("objectID", objectId);
        }

        public AnalyticsBuilder setObjectID(String objectId) {
            return setObjectId(objectId);
        }

        public AnalyticsBuilder setObjectName(String objectName) {
            return put("objectName", objectName);
        }

        public AnalyticsBuilder setObjectType(String objectType) {
            return put("objectType", objectType);
        }

        public AnalyticsBuilder setNewsId(String newsId) {
            return put("newsID", newsId);
        }

        public AnalyticsBuilder setMlfId(String mlfId) {
            return put("mlfID", mlfId);
        }

        public AnalyticsBuilder setContentId(String contentId) {
            return put("contentID", contentId);
        }

        public AnalyticsBuilder setTitle(String title) {
            return put("title", title);
        }

        public AnalyticsBuilder setNewsTitle(String newsTitle) {
            return put("newsTitle", newsTitle);
        }

        public AnalyticsBuilder setUrl(String url) {
            return put("url", url);
        }

        public AnalyticsBuilder setSearchText(String searchText) {
            return put("searchText", searchText);
        }

        /** the content type code of a news click (C01 a news) */
        public AnalyticsBuilder setTypeCode(String typeCode) {
            return put("typeCode", typeCode);
        }

        /** what a share did ("分享到微信成功"), the platform, and the shared article */
        public AnalyticsBuilder setEventDetail(String eventDetail) {
            return put("eventDetail", eventDetail);
        }

        public AnalyticsBuilder setSharePlatform(String sharePlatform) {
            return put("sharePlatform", sharePlatform);
        }

        public AnalyticsBuilder setArticleId(String articleId) {
            return put("articleID", articleId);
        }

        public AnalyticsBuilder setPercentage(String percentage) {
            return put("percentage", percentage);
        }

        /** 额外属性原样并入 */
        // the short names the vertical video page calls
        public AnalyticsBuilder eventDetail(String eventDetail) {
            // Each short alias below forwards to its set method, so both spellings write the same
            // key and skip nulls alike.
            return setEventDetail(eventDetail);
        }

        public AnalyticsBuilder objectId(String objectId) {
            return setObjectId(objectId);
        }

        public AnalyticsBuilder contentId(String contentId) {
            return setContentId(contentId);
        }

        public AnalyticsBuilder channelId(String channelId) {
            return setChannelId(channelId);
        }

        public AnalyticsBuilder channelName(String channelName) {
            return setChannelName(channelName);
        }

        public AnalyticsBuilder objectName(String objectName) {
            return setObjectName(objectName);
        }

        public AnalyticsBuilder url(String url) {
            return setUrl(url);
        }

        public AnalyticsBuilder objectType(String objectType) {
            return setObjectType(objectType);
        }

        /**
         * Keys already set are overwritten, and later setters overwrite these in turn; unlike put,
         * putAll keeps null values found in params.
         */
        public AnalyticsBuilder setExtraParams(Map<String, Object> params) {
            if (params != null) {
                properties.putAll(params);
            }
            return this;
        }

        /**
         * Can be called more than once; each Analytics gets its own copy of the map at that
         * moment, but all share the builder's startTime.
         */
        public Analytics build() {
            return new Analytics(this);
        }
    }

    /** Sends a duration event: its stay runs from create until now. */
    public void sendDuration() {
        // Adds a duration only when the event was created with isDuration true; otherwise this is
        // a plain send.
        send();
    }

    /** the same as sendDuration, the name the comment page uses. */
    public void sendWithDuration() {
        sendDuration();
    }
}
