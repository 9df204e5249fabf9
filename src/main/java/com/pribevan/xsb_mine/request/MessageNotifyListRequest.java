/*
 * Paging starts at page 1, and a caller raises current to load later pages.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of chuanbo/chuanbo_list: the 1-based page.
 */
public class MessageNotifyListRequest {
    public int current = 1;
}
