/*
 * Reuses the news message page unchanged, except that it asks the presenter for HOT messages,
 * which is the push-notice list.
 */
package com.pribevan.xsb_mine.fragment;

import com.pribevan.xsb_mine.bean.MessageItemEnum;

/** 热点推送: the hot pushes the member received, as the news messages page lists them. */
public class MineMessageHotFragment extends MineMessageNewsFragment {
    @Override
    protected MessageItemEnum messageKind() {
        return MessageItemEnum.HOT;
    }
}
