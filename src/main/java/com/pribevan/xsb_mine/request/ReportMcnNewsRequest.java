/*
 * Plain holder that the tip form fills before sending; the category travels as both its id and its
 * name, and the pictures go as appendix beans rather than plain strings.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;

import java.util.List;

/**
 * A tip to the newsroom (account/mcn/add_revelation): its text, category, place, the sender's
 * contact and its uploaded pictures.
 */
public class ReportMcnNewsRequest {
    public String articleContent;
    public String secondTagId;
    public String secondTagName;
    public String location;
    public String contactName;
    public String contactPhone;
    public List<MineBrokeAppendixMsgBean> appendixMsg;
}
