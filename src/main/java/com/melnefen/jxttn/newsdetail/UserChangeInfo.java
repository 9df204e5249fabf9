/*
 * A mutable holder for one nickname string, with a plain getter and setter and no validation.
 */
package com.melnefen.jxttn.newsdetail;

/** The user's new name, as the user-info page sends it. */
public class UserChangeInfo {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
