package com.pribevan.mvp.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics record of an operation slot (start page, floating entry...): what was shown or
 * tapped, on which page, and the event (evenCode, name) it counts as; extra holds the slot's own
 * properties.
 */
public class AnalyticsBean {
    public String pageName;
    public String id;
    public String mlfId;
    public String channelId;
    public String channelName;
    public String title;
    public String url;
    public String evenCode;
    public String name;
    public final Map<String, Object> extra = new HashMap<>();

    public static AnalyticsBean getAnalyticsBean(String pageName, String id, String mlfId, String channelId,
                                                 String channelName, String title, String url) {
        AnalyticsBean bean = new AnalyticsBean();
        bean.pageName = pageName;
        bean.id = id;
        bean.mlfId = mlfId;
        bean.channelId = channelId;
        bean.channelName = channelName;
        bean.title = title;
        bean.url = url;
        return bean;
    }

    /** Starts the slot's own properties with its kind (op_type). */
    public AnalyticsBean buildExtra(String opType) {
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
        return "AnalyticsBean{" + evenCode + " " + name + ", page=" + pageName + ", id=" + id + ", mlfId=" + mlfId
                + ", title=" + title + ", url=" + url + ", extra=" + extra + '}';
    }
}
