/*
 * Search request body; offset starts at 0, and limit starts at 20 per page.
 */
package com.torsadex.familyeducation.request;

/**
 * Courses whose title holds courseSetTitle, from offset (items already shown), limit a page.
 */
public class SearchRequest {
    public String courseSetTitle;
    public int offset;
    public int limit = 20;
}
