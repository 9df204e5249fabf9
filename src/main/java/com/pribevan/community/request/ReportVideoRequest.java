/*
 * Body of a report. target_type picks what is reported, target_id identifies it, and reason and
 * content hold the user's choice and text.
 */
package com.pribevan.community.request;

/** A report of a community video (or of its comment): target, the reason picked and the user's text. */
public class ReportVideoRequest {
    public int target_type;
    public String target_id;
    public String reason;
    public String content;

    public ReportVideoRequest(int target_type, String target_id, String reason, String content) {
        this.target_type = target_type;
        this.target_id = target_id;
        this.reason = reason;
        this.content = content;
    }
}
