/*
 * Request body with the place-number id and a follow flag, true to follow and false to unfollow,
 * both set once in the constructor.
 */
package com.pribevan.xsb_news_common.request;

/**
 * 关注/取消关注地方号：attention true 关注
 */
public class AttentionLocalNumberRequest {
    public String place_number_id;
    public boolean attention;

    public AttentionLocalNumberRequest(String place_number_id, boolean attention) {
        this.place_number_id = place_number_id;
        this.attention = attention;
    }
}
