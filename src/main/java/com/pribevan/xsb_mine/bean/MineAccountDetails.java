/*
 * Maps review status codes to the texts shown beside the introduction.
 */
package com.pribevan.xsb_mine.bean;

/**
 * Review states of the member's profile details (the introduction).
 */
public class MineAccountDetails {
    /**
     * Text of a review status: 0 under review, 1 approved, 2 rejected; an unknown status reads as
     * defaultStatus.
     */
    public static String mineIntroductionStatus(int status, int defaultStatus) {
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "审核通过";
            case 2:
                return "审核不通过";
            default:
                // The equality check ends the recursion: status 5 with default 0 gives 审核中, status
                // 5 with default 5 gives empty text, and default 7 gives empty text after one more
                // call.
                return status == defaultStatus ? "" : mineIntroductionStatus(defaultStatus, defaultStatus);
        }
    }
}
