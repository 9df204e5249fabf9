/*
 * Adds a list of Inviter rows and a has_more flag; every Inviter field, including sort_number, is
 * a string, so even the ordering value arrives as text.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * One page of the people who entered my invitation code (account/my_inviter_list); the next page
 * starts after the last row's sort_number.
 */
public class MineInvitationMeListResponse extends BaseResponse {
    public List<Inviter> inviter_list;
    public boolean has_more;

    public static class Inviter {
        public String id;
        public String nick_name;
        public String image_url;
        public String sort_number;
    }
}
