/*
 * A mutable holder for one profile text string, with a plain getter and setter and no checks on
 * the value.
 */
package com.melnefen.jxttn.newsdetail;

/** The user's new profile text, as the user-info page sends it. */
public class UserChangAutoGraph {
    private String autograph;

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }
}
