/*
 * Made by getAnalyticsBean, completed by direct writes to evenCode and name, and given extras
 * through the chainable buildExtra and putExtra.
 * BaseTitleFragment.onHomeFloatViewItemClickAnalytics reads it to send the event. Being
 * Serializable, it serializes only while every extra value is serializable too.
 */
package com.pribevan.mvp.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A statistics event about an operating position (splash, floating view, ...): event code and
 * name, the page, the content it points at and free extra properties.
 */
public class AnalyticsBean implements Serializable {
    public String evenCode;
    public String name;
    public String pageName;
    public String contentId;
    public String mlfId;
    public String channelId;
    public String channelName;
    public String title;
    public String url;
    public final Map<String, Object> extra = new HashMap<>();

    /**
     * evenCode and name stay null here; set them before the bean is sent.
     */
    public static AnalyticsBean getAnalyticsBean(String pageName, String contentId, String mlfId, String channelId,
                                                 String channelName, String title, String url) {
        AnalyticsBean bean = new AnalyticsBean();
        bean.pageName = pageName;
        bean.contentId = contentId;
        bean.mlfId = mlfId;
        bean.channelId = channelId;
        bean.channelName = channelName;
        bean.title = title;
        bean.url = url;
        return bean;
    }

    /** Starts the extra properties with the operating position's type. */
    public AnalyticsBean buildExtra(String opType) {
        // Clearing first wipes the extras of an earlier event on a reused bean, so call this
        // before putExtra.
        extra.clear();
        extra.put("op_type", opType);
        return this;
    }

    public AnalyticsBean putExtra(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "AnalyticsBean{" + evenCode + ", " + name + ", " + pageName + ", " + contentId + ", " + title + ", " + extra + "}";
    }
}
