/*
 * Plain Serializable data for one banner picture and the place it opens.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/** A picture of a banner row: its title, picture and the route or link it opens. */
public class RelationVoListBean implements Serializable {
    public String title;
    public String pic_url;
    public String url;
}
