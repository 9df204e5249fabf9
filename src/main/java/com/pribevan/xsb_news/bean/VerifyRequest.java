/*
 * Nests the MetaInfo as its only field, meta_info.
 */
package com.pribevan.xsb_news.bean;

/** Starts a face verification with the SDK's meta info. */
public class VerifyRequest {
    public MetaInfo meta_info;

    public VerifyRequest(MetaInfo meta_info) {
        this.meta_info = meta_info;
    }
}
