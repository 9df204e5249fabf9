/*
 * Serializable holders for appeals: the outer class is one page from the list query, and
 * AppealBean is one appeal, which the by-id query also returns.
 */
package com.tormenix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member's points appeals; an appeal is one points record contested with a reason and pictures.
 */
public class AppealHistoryBean implements Serializable {
    /** One page of appeals. */
    public List<AppealBean> records;

    public static class AppealBean implements Serializable {
        public String id;
        /**
         * Same field name as in PointDetailBean's DetailBean, linking the appeal to the record it
         * contests.
         */
        public String user_int_log_id;
        public int appeal_int;
        public String title;
        public String contact_information;
        public String reason;
        public List<String> pic_list;
        /** "0" waiting, "1" approved, "2" refused. */
        public String status;
        public String approve_reason;
        public long created_at;
    }
}
