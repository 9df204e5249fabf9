package com.pribevan.mvp.news_title;

import java.io.Serializable;

/** A tab of a title bar's tab strip, or an entry of the selection list: title, subtitle, icon and link. */
public class NewsTitleTabBean implements Serializable {
    public String title;
    public String desc;
    public String icon;
    public String url;
}
