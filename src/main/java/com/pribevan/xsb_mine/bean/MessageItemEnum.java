/*
 * Fixed set of the four message kinds with their numeric type and title.
 */
package com.pribevan.xsb_mine.bean;

/** The kinds of message of the message centre, by type, with their titles. */
public enum MessageItemEnum {
    HOT(0, "热点推送"), NEWS(1, "新闻消息"), FORUM(2, "社区消息"), SYSTEM(3, "系统通知");

    public final int type;
    public final String title;

    MessageItemEnum(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /** The kind of a type; an unknown type is HOT. */
    public static MessageItemEnum fromType(int type) {
        // Linear scan of the four kinds: fromType(2) is FORUM, while fromType(7) or -1 falls
        // through to HOT.
        for (MessageItemEnum item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return HOT;
    }
}
