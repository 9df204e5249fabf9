package com.pribevan.xsb_mine.request;

/** A tip to the newsroom (account/mcn/add_revelation): its text, category, place and the sender's contact. */
public class ReportMcnNewsRequest {
    public String articleContent;
    public String secondTagId;
    public String secondTagName;
    public String location;
    public String contactName;
    public String contactPhone;
}
