/*
 * Request fields for listing appeals, or for fetching one by id.
 */
package com.tormenix.reqeustparams;

/** A member's points appeals: by status and page, or one by id. */
public class AppealListParams {
    public String id;
    public int status;
    public int pageNo;
}
