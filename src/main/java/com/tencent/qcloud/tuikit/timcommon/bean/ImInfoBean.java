/*
 * Plain public fields for one entry of the user list answer in HttpUtils.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

/**
 * One IM identity (role) of the signed-in account.
 */
public class ImInfoBean {
    public String nick_name;
    public String icon_url;
    public String im_role_name;
    public int im_role_id;
    public String third_party_im_user_id;
    /** The IM signature the app server issued for this identity. */
    public String user_sig;
}
