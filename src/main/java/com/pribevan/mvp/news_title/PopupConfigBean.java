package com.pribevan.mvp.news_title;

import java.io.Serializable;

/** An option of the bottom option sheet: name, icon and the link it opens. */
public class PopupConfigBean implements Serializable {
    public String name;
    public String icon;
    public String link;
}
