/* Stand-in for the qttraking analytics wrapper (QuickTracking events), written for this app: events are built and logged locally; nothing is sent to an analytics server. */
package com.qttraking;

public enum TrackEventEnum {
    PAGE_HOME("page_home", "首页"),
    CLK_HOME("clk_home", "首页点击"),
    PAGE_ARTICLE_DETAILS("page_article_details", "稿件详情页"),
    CLK_ARTICLE_DETAIL("clk_article_detail", "稿件详情页点击"),
    CLK_ARTICLE_DETAIL_RESULT("clk_article_detail_result", "稿件详情页点击结果");

    private final String eventCode;
    private final String eventName;

    TrackEventEnum(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }
}
