/*
 * Plain holder whose only field is the message id, set before sending.
 */
package com.pribevan.xsb_mine.request;

/** Deletes one of the member's messages (account_dynamic/delete). */
public class DeleteMessageRequest {
    public String id;
}
