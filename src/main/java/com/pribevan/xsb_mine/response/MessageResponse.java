/*
 * Base of the paged message answers, such as HotResponse, which adds nothing to it; has_more false
 * marks the last page.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MessageWrapper;

import java.util.List;

/** A page of the member's messages. */
public class MessageResponse extends BaseResponse {
    public List<MessageWrapper> list;
    public boolean has_more;
}
