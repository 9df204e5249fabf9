/*
 * Plain data for one benefit of a grade, with the link that uses it.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A benefit of a grade: status 0 to use, 1 used, 2 expired; url is where it is used.
 */
public class MineVipGradeItemBean {
    public String img;
    public String title;
    public String msg;
    public int status;
    public String url;
}
