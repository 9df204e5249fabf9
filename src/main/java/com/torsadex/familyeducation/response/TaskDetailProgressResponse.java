/*
 * Single-field server reply holding an integer percentage.
 */
package com.torsadex.familyeducation.response;

/**
 * The user's progress through a course's tasks: the share completed, in percent (0 to 100).
 */
public class TaskDetailProgressResponse {
    public int completionRate;
}
