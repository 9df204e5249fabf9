/*
 * One credit reply; StudyStatisticFragment shows credit, using "0" when it is null.
 */
package com.torsadex.familyeducation.bean;

/**
 * A year's credit: the points, and whether the user is on the white list ("1").
 */
public class CreditBean {
    public String credit;
    public String isWhiteList;
}
