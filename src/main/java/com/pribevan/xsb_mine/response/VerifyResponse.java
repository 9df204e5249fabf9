/*
 * Adds a single string field, certify_id, to the base response and nothing else.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Data of an answer of the mine module's Api; its fields come in with the screens that read them.
 */
public class VerifyResponse extends BaseResponse {
    public String certify_id;
}
