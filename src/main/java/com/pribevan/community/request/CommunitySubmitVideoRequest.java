/*
 * Body of a video publish. The fields are public, and their names are the keys that are sent.
 */
package com.pribevan.community.request;

/** A community video to publish: the circle, the uploaded video, its text, the place (or null) and the thread type. */
public class CommunitySubmitVideoRequest {
    public String forum_id;
    public String video_id;
    public String content;
    /**
     * location_name is null when no place was chosen.
     */
    public String location_name;
    public int thread_type;
}
