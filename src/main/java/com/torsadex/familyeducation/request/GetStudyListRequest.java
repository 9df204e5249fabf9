/*
 * Body of a study-list request; the two strings are fixed at construction, while offset is set for
 * each page.
 */
package com.torsadex.familyeducation.request;

/**
 * The study page's blocks: their status, the style asked for, and the page (offset).
 */
public class GetStudyListRequest {
    public String status;
    public String type;
    public int offset;

    public GetStudyListRequest(String status, String type) {
        this.status = status;
        this.type = type;
    }
}
