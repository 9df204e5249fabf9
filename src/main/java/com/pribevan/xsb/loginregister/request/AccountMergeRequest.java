/*
 * Filled by AccountMergePresenter.accountMerge from the selected and unselected passports.
 */
package com.pribevan.xsb.loginregister.request;

/** Which of two accounts stays (its id) and which is merged into it. */
public class AccountMergeRequest {
    public String selected_account_id;
    public String unselected_account_id;
}
