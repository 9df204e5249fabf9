/*
 * Reuses the news message page unchanged, except that it asks for SYSTEM messages, which are sent
 * with message type "system".
 */
package com.pribevan.xsb_mine.fragment;

import com.pribevan.xsb_mine.bean.MessageItemEnum;

/** 系统通知: the system's messages to the member (answers to feedback among them). */
public class MineMessageSystemNoticeFragment extends MineMessageNewsFragment {
    @Override
    protected MessageItemEnum messageKind() {
        return MessageItemEnum.SYSTEM;
    }
}
