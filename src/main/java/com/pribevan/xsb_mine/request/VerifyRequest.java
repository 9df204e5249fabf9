/*
 * All three values are set once through the constructor, and the name and ID number are stored as
 * given, since the constructor does no checking of its own.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of face_verify/init: the name and ID number to verify, with the face SDK's device
 * description.
 */
public class VerifyRequest {
    public String realname;
    public String idcard;
    public MetaInfo meta_info;

    public VerifyRequest(String realname, String idcard, MetaInfo meta_info) {
        this.realname = realname;
        this.idcard = idcard;
        this.meta_info = meta_info;
    }
}
