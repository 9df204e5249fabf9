/*
 * Plain data for one portrait choice; the two flags are separate, so selected can differ from
 * default_flag.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/**
 * A portrait of the portrait library; default_flag marks the one to preselect, selected the one
 * chosen on screen.
 */
public class Avatar implements Serializable {
    public String id;
    public String image_url;
    public boolean default_flag;
    public boolean selected;
}
