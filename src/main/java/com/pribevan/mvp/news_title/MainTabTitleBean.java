/*
 * Serializable, along with its tabs list, so it nests inside MainTabBean's serialization. CXView
 * shows title_name and title_ImgUrl, or title_ImgUrl_mode for its white style.
 */
package com.pribevan.mvp.news_title;

import java.io.Serializable;
import java.util.List;

/** One item of a title bar (weather, search, sign, message, tabs, custom text/image) with its link. */
public class MainTabTitleBean implements Serializable {
    public int id;
    public String title_name;
    public String title_url;
    public String title_ImgUrl;
    public String title_ImgUrl_mode;
    public String textColor;
    public boolean needLogin;
    public int showTmp;
    public int weatherAppearanceType;
    public int isShowQR;
    public int right_sign_text;
    public int signType;
    public int cxStyleType;
    public List<NewsTitleTabBean> tabs;
}
