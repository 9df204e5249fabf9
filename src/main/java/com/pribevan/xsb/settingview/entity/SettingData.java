/*
 * A mutable holder of everything a settings row shows, read by SettingItemView.bind and partly
 * written back by SettingView. Zero means unset for the sizes and colours, so bind leaves the
 * TextView's own value in place; a null icon or empty right text keeps those parts hidden. checked
 * is written when the user flips a switch, and subTitle by modifySubTitle.
 */
package com.pribevan.xsb.settingview.entity;

import android.graphics.drawable.Drawable;

/** One settings row's content: title and subtitle (sizes in px, colours), right icon, checked state. */
public class SettingData {
    private String title;
    private String subTitle;
    private int titleSize;
    /**
     * A colour of 0 counts as unset, so fully transparent black cannot be applied through this
     * field.
     */
    private int titleColor;
    private int subTitleSize;
    private int subTitleColor;
    private Drawable rightIcon;
    private boolean checked;
    private String rightText;

    public String getRightText() { return rightText; }
    public void setRightText(String rightText) { this.rightText = rightText; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getSubTitleSize() { return subTitleSize; }
    public void setSubTitleSize(int subTitleSize) { this.subTitleSize = subTitleSize; }
    public int getSubTitleColor() { return subTitleColor; }
    public void setSubTitleColor(int subTitleColor) { this.subTitleColor = subTitleColor; }
    public Drawable getRightIcon() { return rightIcon; }
    public void setRightIcon(Drawable rightIcon) { this.rightIcon = rightIcon; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
