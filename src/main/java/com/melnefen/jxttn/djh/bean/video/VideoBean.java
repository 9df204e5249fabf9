/*
 * Public fields with no accessors. The nested user and circle may be null, and
 * TikTokController.setCurrentData checks both.
 */
package com.melnefen.jxttn.djh.bean.video;

import com.melnefen.jxttn.attendance.bean.share.SharedBean;

import java.io.Serializable;

/**
 * A video of the DJH channel feed (a self-media video, type 73, or a news video, type 2): its
 * address, cover, author, circle, counts and the signed-in user's like (liked 1) and follow.
 */
public class VideoBean implements Serializable {
    public int id;
    public int type;
    public String title;
    public String face;
    public String video;
    public String url;
    public long intime;
    public int likes;
    /**
     * TikTokController treats only 1 as liked, and any other value shows the like button
     * unselected.
     */
    public int liked;
    public int commentCount;
    public User user;
    public Circle circle;
    public SharedBean share;

    /** The author; follow is 1 when the signed-in user follows them. */
    public static class User implements Serializable {
        public int id;
        public String nick;
        public String face;
        /**
         * TikTokController also checks FollowUtils' cache, so a 0 here can still show as followed.
         */
        public int follow;
    }

    /** The circle the video was posted in. */
    public static class Circle implements Serializable {
        /**
         * A long id, unlike the int ids of the video and the user.
         */
        public long id;
        public String title;
    }
}
