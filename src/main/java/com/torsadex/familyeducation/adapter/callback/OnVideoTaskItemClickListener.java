/*
 * Callback with the tapped lesson and its row position.
 */
package com.torsadex.familyeducation.adapter.callback;

import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;

/**
 * A lesson row was tapped.
 */
public interface OnVideoTaskItemClickListener {
    void onTaskClick(FamilyEducationCourseDetailTask task, int position);
}
