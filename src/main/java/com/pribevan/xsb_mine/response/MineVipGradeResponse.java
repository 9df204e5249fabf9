/*
 * Holds every grade as a list of beans, plus the name and value of the grade reached;
 * currentGradeValue is a plain int, so it reads 0 until set.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineVipGradeBean;

import java.util.List;

/**
 * The member's grades: every grade with its status, and the grade and points reached.
 */
public class MineVipGradeResponse extends BaseResponse {
    public List<MineVipGradeBean> mineVipGradeBeans;
    public String currentGradeName;
    public int currentGradeValue;
}
