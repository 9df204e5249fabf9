/*
 * A serializable holder of one complaint reason's text. The no-argument constructor leaves the
 * name null.
 */
package com.melnefen.jxttn.newsdetail;

import java.io.Serializable;

/** One complaint reason of ComplaintSelectDialog: the text its row shows. */
public class ComplaintParameterBean implements Serializable {
    private String name;

    public ComplaintParameterBean() {
    }

    public ComplaintParameterBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
