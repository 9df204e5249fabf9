/*
 * A serializable holder of one advert's param, so it can travel as an Intent or Bundle extra.
 */
package com.melnefen.jxttn.newsdetail;

import java.io.Serializable;

/** An app advert: its param is the address of what it offers (a theme package for downloadTheme). */
public class AppAdvertBean implements Serializable {
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
