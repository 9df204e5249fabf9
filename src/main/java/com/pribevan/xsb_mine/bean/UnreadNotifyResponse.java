package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Unread notices; its fields come in with the screens that read them.
 */
public class UnreadNotifyResponse extends BaseResponse {
}
