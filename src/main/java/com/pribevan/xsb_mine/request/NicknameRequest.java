/*
 * Carries the new nickname, set once through the constructor and not checked here.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of account/update_nick_name.
 */
public class NicknameRequest {
    public String nick_name;

    public NicknameRequest(String nick_name) {
        this.nick_name = nick_name;
    }
}
