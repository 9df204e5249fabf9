package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * One page of the people who entered my invitation code; its fields come in with the screen.
 */
public class MineInvitationMeListResponse extends BaseResponse {
}
