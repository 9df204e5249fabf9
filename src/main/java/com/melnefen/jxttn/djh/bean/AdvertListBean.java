package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * A DJH content block (help pages, advert groups); its fields come in with the code that reads them.
 */
public class AdvertListBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    /** The block's text, as HTML. */
    public String getContent() {
        return content;
    }
}
