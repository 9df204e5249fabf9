/*
 * Plain public fields for one blocked user's id, name and portrait link.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

/**
 * A user on the IM black list.
 */
public class ImBlackListBean {
    public String userID;
    public String nickName;
    public String avatarUrl;
}
