/*
 * Serializable all the way down, through WeatherBean, NewTopNav and the item beans they hold, so
 * Java serialization writes the whole tab. A nested type that stopped being Serializable would
 * make writing fail. NewsTitleView reads textColor and header_nav_config from here when it builds
 * a bar.
 */
package com.pribevan.mvp.news_title;

import java.io.Serializable;
import java.util.List;

/**
 * One bottom tab of the home configuration (config_json): its name, icons, colours and route,
 * and the title bar the tab's page shows (header_nav_config, weather, colours, second-level tabs).
 */
public class MainTabBean implements Serializable {
    public String tabName;
    public String title_name;
    public String url;
    public int urlType;
    public int tabType;
    public int tabType_selected;
    public String tabImg_default;
    public String tabImg_select;
    public String tabColor_default;
    public String tabColor_select;
    public int isShopping;
    /** true: dark status-bar text on a light title; false: white content. */
    public boolean isStatusBarDark;
    /**
     * A colour string; NewsTitleView turns it into an int with getColor when the bar is built.
     */
    public String textColor;
    public String weather_color;
    public WeatherBean weather;
    public NewTopNav new_top_nav;
    /** The title bar's items: left, middle and right lists. */
    public List<List<MainTabTitleBean>> header_nav_config;
    // CreateHomeTab: the tab selected at start, read from the first tab's configuration.
    public int default_module_index;

    /** The weather shown in the title bar. */
    public static class WeatherBean implements Serializable {
        public String low_tmp;
        public String high_tmp;
        public String weather_logo_url;
        public String weather_logo_url_mode;
        public String h5_share_url;
    }

    /** The double-title home page's top tabs (shown when show is 1). */
    public static class NewTopNav implements Serializable {
        /**
         * Private, with a getter and setter, unlike the public fields around it; it starts at 0.
         */
        private int show;
        public String color;
        public List<NewsTitleTabBean> list;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
