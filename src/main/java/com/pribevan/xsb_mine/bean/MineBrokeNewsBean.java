/*
 * Plain data for one tip, Serializable so it can be handed whole to another screen.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;
import java.util.List;

/** A tip the member sent: its text, when, its pictures or videos and its categories. */
public class MineBrokeNewsBean implements Serializable {
    public String id;
    public String articleContent;
    public long postTime;
    public List<MineBrokeAppendixMsgBean> appendixMsg;
    public List<TagBean> tagList;

    /**
     * Only the second-level name of each category is carried.
     */
    public static class TagBean implements Serializable {
        public String secondTagName;
    }
}
