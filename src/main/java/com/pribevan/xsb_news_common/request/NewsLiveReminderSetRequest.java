/*
 * Request body pairing a news id with a reminder type code, both set by the constructor.
 */
package com.pribevan.xsb_news_common.request;

/**
 * 直播开播提醒设置：type 1 设置提醒
 */
public class NewsLiveReminderSetRequest {
    public String news_id;
    public int type;

    public NewsLiveReminderSetRequest(String news_id, int type) {
        this.news_id = news_id;
        this.type = type;
    }
}
