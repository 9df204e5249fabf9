/*
 * Body of both the invite and recall record requests in ApiProxy; has_more tells whether another
 * page exists.
 */
package com.tormenix.bean;

import java.util.List;

/** A page of my invitation records: the new friends I invited, or the old friends I recalled. */
public class RecordBean {
    /**
     * Both lists share one row type, which RecordItemAdapter binds.
     */
    public List<InviteesBean> invitees;
    public List<InviteesBean> wake_up_list;
    public boolean has_more;

    public static class InviteesBean {
        public String nick_name;
        /** -1 lapsed, 0 under way, 1 done (the points were given). */
        public int status;
        public int day;
        public String phone_number;
        public String sort_number;
        public String task_name;
        public long invite_time;
        public long integral;
    }
}
