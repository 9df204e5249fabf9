/*
 * A lesson row, nested: tasks holds its sub-tasks, and the first of them is what plays.
 */
package com.torsadex.familyeducation.bean;

import java.util.List;

/**
 * A lesson of a course ("chapter" rows only group): its first sub-task is what plays ("video",
 * "text"); status "published", or still being prepared; result.status the user's "start"/"finish".
 */
public class FamilyEducationCourseDetailTask {
    public String id;
    public String title;
    public String type;
    public String status;
    /** Seconds of a video. */
    public String length;
    /** The video or page the task shows. */
    public String mediaUri;
    public Result result;
    /**
     * Sub-tasks use the same type, so the tree can nest.
     */
    public List<FamilyEducationCourseDetailTask> tasks;

    public static class Result {
        /**
         * The user's progress on the task, "start" or "finish".
         */
        public String status;
    }
}
