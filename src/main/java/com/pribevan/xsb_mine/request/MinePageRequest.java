/*
 * current starts at 1 and message_type stays null unless set, so lists other than messages send
 * only the page.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of a paged request of the mine module's Api: the 1-based page; for messages, their kind
 * (news or system; sent only when set).
 */
public class MinePageRequest {
    public int current = 1;
    public String message_type;
}
