/*
 * Adds the unread count to the common response fields of BaseResponse.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Unread notices: how many (notify/unread_list_statistics).
 */
public class UnreadNotifyResponse extends BaseResponse {
    public int count;
}
