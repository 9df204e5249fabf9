/*
 * Both code updates share this holder, and the constructor stores the code as given without any
 * checking or trimming.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of account/update_ref_code and account/update_back_ref_code: the code typed in.
 */
public class InvitationCodeRequest {
    public String ref_code;

    public InvitationCodeRequest(String ref_code) {
        this.ref_code = ref_code;
    }
}
