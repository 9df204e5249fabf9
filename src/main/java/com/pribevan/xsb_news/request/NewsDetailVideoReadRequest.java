/*
 * Groups the seven values of one watched-video report, all set by the single constructor in the
 * order the fields are declared. Every parameter is a String, so callers must keep that exact
 * order: two swapped arguments would still compile.
 */
package com.pribevan.xsb_news.request;

/**
 * A watched video, reported for the user's tasks: the account, tenant, task type and action, the
 * article, the session and the device.
 */
public class NewsDetailVideoReadRequest {
    public String account_id;
    public String tenant_id;
    public String type;
    public String action;
    public String article_id;
    public String session_id;
    public String device_id;

    public NewsDetailVideoReadRequest(String account_id, String tenant_id, String type, String action,
                                      String article_id, String session_id, String device_id) {
        this.account_id = account_id;
        this.tenant_id = tenant_id;
        this.type = type;
        this.action = action;
        this.article_id = article_id;
        this.session_id = session_id;
        this.device_id = device_id;
    }
}
