/*
 * Plain holder with one public string field, which the caller sets before each page request.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of account/my_inviter_list: how many rows are already shown (null from the top).
 */
public class MyInvitationListRequest {
    public String start;
}
