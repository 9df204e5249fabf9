package com.melnefen.jxttn.djh.bean.user;

import java.io.Serializable;

/**
 * A DJH account in a ranking or list, with whether the signed-in user follows it.
 */
public class UserFollowListBean implements Serializable {
    private int id;
    private String nick;
    private String face;
    private String autograph;
    private int fans;
    private boolean hasFollow;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getAutograph() {
        return autograph;
    }

    public int getFans() {
        return fans;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
