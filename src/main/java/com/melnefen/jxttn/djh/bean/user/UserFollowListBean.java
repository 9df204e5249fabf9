/*
 * Carries one account's profile, fan count and follow flag, plus the advert-card fields logo,
 * name, param and type. Only hasFollow, id and the card fields have setters.
 */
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
    /**
     * A plain int count that PopularityListAdapter shows with the fans label appended.
     */
    private int fans;
    /**
     * PopularityListAdapter reads this to choose the followed or the follow label.
     */
    private boolean hasFollow;
    /** An advert block shown as an account card: its picture, name, and what a tap opens. */
    private String logo;
    private String name;
    private String param;
    private int type;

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

    /**
     * Changing this alone does not update a shown row. The list must rebind the row for
     * PopularityListAdapter to show the new label.
     */
    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
