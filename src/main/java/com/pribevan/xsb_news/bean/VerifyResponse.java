/*
 * pass defaults to false, so a response without it reads as not passed.
 */
package com.pribevan.xsb_news.bean;

/** A face verification: the id the SDK scans for, then whether it passed and why not. */
public class VerifyResponse {
    public String certify_id;
    public boolean pass;
    public String message;
}
