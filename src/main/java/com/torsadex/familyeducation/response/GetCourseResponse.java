/*
 * One page of course items; paging echoes offset and limit, and total tells the caller whether
 * more remain.
 */
package com.torsadex.familyeducation.response;

import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * A page of courses and the paging it was cut with.
 */
public class GetCourseResponse {
    public List<GridItemData> data;
    public Paging paging;

    public static class Paging {
        public int total;
        public int offset;
        public int limit;
    }
}
