/*
 * Declares the study platform's requests. Each method's annotation gives the HTTP verb and path,
 * and each returns a BaseTask that callers hand to getHttpData or CreateTaskFactory.createTask
 * with a request code. Replies arrive wrapped in RT. In the paths, %s takes the id argument, and a
 * second placeholder takes the page.
 */
package com.torsadex.familyeducation.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.torsadex.familyeducation.bean.CreditBean;
import com.torsadex.familyeducation.bean.CreditListBean;
import com.torsadex.familyeducation.bean.FamilyEducationClassDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.response.ClassJoinMembersResponse;
import com.torsadex.familyeducation.request.GetStudyListRequest;
import com.torsadex.familyeducation.request.SearchRequest;
import com.torsadex.familyeducation.response.GetCourseResponse;
import com.torsadex.familyeducation.response.GetStudyListResponse;
import com.torsadex.widgetadapter.bean.TeachersBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The family-education (online study) platform.
 */
public interface Api {
    /** The study page's blocks, by block name, in page order. */
    @GET("family_edu/study_page")
    BaseTask<RT<LinkedHashMap<String, GetStudyListResponse>>> getStudyList(GetStudyListRequest request);

    /** The signed-in user's token on the study platform ({"token": ..}). */
    @POST("family_edu/token")
    BaseTask<RT<Map<String, String>>> getToken();

    /** The user's credit accounts, one a year. */
    @GET("family_edu/credits")
    BaseTask<RT<List<CreditListBean>>> getCreditList();

    /**
     * One credit account, by an id from getCreditList; StudyStatisticFragment calls it once for
     * each year.
     */
    @GET("family_edu/credits/%s")
    BaseTask<RT<CreditBean>> getCredit(String id);

    /**
     * Returns the same response type as getCourseSets, so one list can show either result.
     */
    @GET("family_edu/course_sets/search")
    BaseTask<RT<GetCourseResponse>> searchCourse(SearchRequest request);

    /** Courses or classes (type) of a teacher (teacherId) or of the user (mine=1); sort, offset. */
    @GET("family_edu/course_sets")
    BaseTask<RT<GetCourseResponse>> getCourseSets(Map<String, String> params);

    /**
     * Returns the fields read by getTaskNumber and the detail page.
     */
    @GET("family_edu/courses/%s")
    BaseTask<RT<FamilyEducationCourseDetail>> getCourseDetail(String id);

    /** A course's lessons, a page of them. */
    @GET("family_edu/courses/%s/tasks?page=%s")
    BaseTask<RT<List<FamilyEducationCourseDetailTask>>> getCourseTasks(String id, int page);

    /**
     * Joining and quitting a course use the same path, with POST and DELETE.
     */
    @POST("family_edu/courses/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> joinCourse(String id);

    @DELETE("family_edu/courses/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> quitCourse(String id);

    /**
     * A class comes back in the same type as a course.
     */
    @GET("family_edu/classrooms/%s")
    BaseTask<RT<FamilyEducationCourseDetail>> getClassDetail(String id);

    /**
     * The class's courses arrive under tasks as grid items.
     */
    @GET("family_edu/classrooms/%s/courses")
    BaseTask<RT<FamilyEducationClassDetail>> getClassCourses(String id);

    /**
     * Joining and quitting a class use the same path, with POST and DELETE.
     */
    @POST("family_edu/classrooms/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> joinClass(String id);

    @DELETE("family_edu/classrooms/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> quitClass(String id);

    /** A review of a course: "rating" 1-5 and a "content" comment. */
    @POST("family_edu/courses/%s/reviews")
    BaseTask<RT<Object>> addReview(String id, Map<String, String> review);

    /** The user's study profile ("truename", "grade"). */
    @GET("family_edu/profile")
    BaseTask<RT<Map<String, String>>> getProfile();

    /**
     * Sends the same keys that getProfile returns.
     */
    @POST("family_edu/profile")
    BaseTask<RT<Map<String, String>>> saveProfile(Map<String, String> profile);

    @GET("family_edu/teachers/%s")
    BaseTask<RT<TeachersBean>> getTeacherDetail(String id);
}
