/*
 * Holds a share entry's icon resource, name and target type. It has setters only, so an entry is
 * filled field by field after the no-argument constructor.
 */
package com.melnefen.jxttn.newsdetail;

/**
 * An entry of a share sheet: its icon, its name and the target it shares to.
 */
public class SharedDialogBean {
    private int res;
    private String name;
    private int type;

    public void setRes(int res) {
        this.res = res;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
