/*
 * Body of the user list request in HttpUtils, with one entry per IM identity.
 */
package com.tencent.qcloud.tuikit.timcommon.api;

import com.tencent.qcloud.tuikit.timcommon.bean.ImInfoBean;

import java.util.List;

/**
 * The IM identities of the signed-in account.
 */
public class ImUserListResponse {
    public List<ImInfoBean> list;
}
