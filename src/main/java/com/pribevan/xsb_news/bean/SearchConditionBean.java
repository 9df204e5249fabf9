/*
 * One class serves both option shapes; the getNow getters pick whichever field is present.
 */
package com.pribevan.xsb_news.bean;

/**
 * One option of a search filter (type, channel or time for news; post type, plate or sort for the
 * forum). News options carry desc/code/nav_parameter, forum options name/key.
 */
public class SearchConditionBean {
    public String desc;
    public String code;
    public String nav_parameter;
    public String name;
    public String key;

    /** The label shown: desc for news options, otherwise the forum option's name. */
    public String getNowDesc() {
        return desc != null ? desc : name;
    }

    public String getNowCode() {
        // code takes priority. A forum option with no code returns key, and one with neither
        // returns null.
        return code != null ? code : key;
    }

    public String getNowNav_parameter() {
        return nav_parameter;
    }
}
