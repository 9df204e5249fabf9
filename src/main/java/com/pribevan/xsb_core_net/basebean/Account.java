/*
 * Public fields named like the server's JSON keys, which fastjson maps directly;
 * XSBCoreApplication stores the account as JSON, so renaming a field loses that value from
 * accounts already saved.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The signed-in user, as login responses send it and XSBCoreApplication keeps it.
 */
public class Account implements Serializable {
    public String id;
    public String nick_name;
    public String image_url;
    public String phone_number;
    public String ref_code;
    public String ref_user_code;
    public String back_ref_user_uid;
    public int invitation_number;
    public String download_link;
    public int is_face_verify;
}
