/*
 * Holds the detail reply for a course or a class. Fields stay as the server sent them, so counts,
 * rating and progress are strings. getTaskNumber counts lessons for display.
 */
package com.torsadex.familyeducation.bean;

import com.torsadex.widgetadapter.bean.GridItemData;
import com.torsadex.widgetadapter.bean.TeachersBean;

import java.util.List;

/**
 * A course (or class) as its detail page shows it, with the signed-in user's state (member,
 * progress, reviewed).
 */
public class FamilyEducationCourseDetail {
    public String id;
    public String title;
    public String courseSetTitle;
    public String about;
    public String studentNum;
    public String rating;
    public boolean reviews;
    public boolean isMember;
    public String progress;
    public String userId;
    public CourseSet courseSet;
    public List<TeachersBean> teachers;
    public List<FamilyEducationCourseDetailTask> tasks;
    public List<GridItemData> classCourses;
    /** Why the lesson list could not be read; empty when it was. */
    public String getTaskFailMsg;

    public static class CourseSet {
        public String summary;
    }

    /** Lessons, not counting chapter rows. */
    public int getTaskNumber() {
        int n = 0;
        if (tasks != null) {
            // Only top-level rows are counted, not their sub-tasks; null tasks count 0.
            for (FamilyEducationCourseDetailTask task : tasks) {
                // A row with a null type counts as a lesson; for example, [chapter, video, text]
                // gives 2.
                if (!"chapter".equals(task.type)) n++;
            }
        }
        return n;
    }
}
