/*
 * Nested Serializable holders only. DetailBean carries a record's log id, task name and
 * in_out_point; an appeal points to it by user_int_log_id.
 */
package com.tormenix.bean;

import java.io.Serializable;

/**
 * A member's points record; a detail is one task's points, which a member may appeal.
 */
public class PointDetailBean implements Serializable {
    public static class RstBean implements Serializable {
        public static class DetailBean implements Serializable {
            public String user_int_log_id;
            public String task_name;
            public int in_out_point;
        }
    }
}
