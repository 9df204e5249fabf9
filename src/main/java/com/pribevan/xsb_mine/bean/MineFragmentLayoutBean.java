/*
 * Plain Serializable data for one configured cell of the mine page, read field by field.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/**
 * One cell of the mine page configuration: its title, icon and the route or link it opens.
 */
public class MineFragmentLayoutBean implements Serializable {
    public String title;
    public String icon;
    public String url;
}
