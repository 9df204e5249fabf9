/*
 * Plain holder of public fields with no logic of its own; every value is a string except pic_list,
 * so ids travel as text.
 */
package com.pribevan.xsb_mine.request;

import java.util.List;

/**
 * Parameters of user_mumber/savePointAppealLog: the points record appealed (id when editing an
 * appeal), the reason, a contact and the uploaded pictures.
 */
public class AppealSubmitParams {
    public String id;
    public String user_int_log_id;
    public String appeal_int;
    public String title;
    public String contact_information;
    public String reason;
    public List<String> pic_list;
}
