/*
 * Plain holder of a single public field, the notice id, set before sending.
 */
package com.pribevan.xsb_mine.request;

/** Marks a notice read. */
public class MessageNotifyDetailReadRequest {
    public String notify_id;
}
