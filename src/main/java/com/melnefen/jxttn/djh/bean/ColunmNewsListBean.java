/*
 * Carries one article row, with getters and setters for its list fields. user has a getter only.
 */
package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * An article of a DJH column or of the reading history (users/history); its fields come in with
 * the code that reads them. type: 73 a self-media (selfie) video, 64 another video, 2 a news item.
 */
public class ColunmNewsListBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String face;
    /**
     * Millisecond epoch times pass Integer.MAX_VALUE after under 25 days, so this field is a long.
     */
    private long intime;
    /** The account that wrote it. */
    private com.melnefen.jxttn.djh.bean.user.UserFollowListBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The cover picture. */
    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /** When it was published (ms). */
    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    /**
     * Null when the article came without an author.
     */
    public com.melnefen.jxttn.djh.bean.user.UserFollowListBean getUser() {
        return user;
    }
}
