/*
 * Plain data for one grade, with the name and points of the grade after it in the same object.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A member grade: status 0 passed, 1 current, 2 not reached; its points and the next grade's.
 */
public class MineVipGradeBean {
    public String id;
    public String gradeName;
    public String img;
    public int status;
    public int gradeValue;
    public int needGrade;
    public String nextGradeName;
    public int nextGradeValue;
}
