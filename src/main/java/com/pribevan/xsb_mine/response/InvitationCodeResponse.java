/*
 * Unlike most answers, this one keeps its two fields private behind getters and setters; both are
 * plain strings holding the inviter's code and nickname, and they stay null until set.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Answer of an invitation-code update: the inviter the code belongs to.
 */
public class InvitationCodeResponse extends BaseResponse {
    private String ref_user_code;
    private String ref_user_nick_name;

    public String getRef_user_code() {
        return ref_user_code;
    }

    public void setRef_user_code(String ref_user_code) {
        this.ref_user_code = ref_user_code;
    }

    public String getRef_user_nick_name() {
        return ref_user_nick_name;
    }

    public void setRef_user_nick_name(String ref_user_nick_name) {
        this.ref_user_nick_name = ref_user_nick_name;
    }
}
