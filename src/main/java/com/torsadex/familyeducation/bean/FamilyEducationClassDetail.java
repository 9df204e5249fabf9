/*
 * The reply of getClassCourses: the class's courses as grid items, under tasks.
 */
package com.torsadex.familyeducation.bean;

import com.torsadex.widgetadapter.bean.GridItemData;

import java.util.List;

/**
 * A class's courses.
 */
public class FamilyEducationClassDetail {
    public List<GridItemData> tasks;
}
