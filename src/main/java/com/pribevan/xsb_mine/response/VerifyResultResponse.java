/*
 * pass is a boxed Boolean, so it can be null as well as true or false; realname and idcard are
 * strings.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Data of an answer of the mine module's Api; its fields come in with the screens that read them.
 */
public class VerifyResultResponse extends BaseResponse {
    public Boolean pass;
    public String realname;
    public String idcard;
}
