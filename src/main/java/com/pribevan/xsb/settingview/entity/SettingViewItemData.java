/*
 * Pairs a row's SettingData with the SettingItemView that displays it; SettingView reads both
 * through the getters to bind, update and add rows, so both must be set before the item reaches
 * setAdapter.
 */
package com.pribevan.xsb.settingview.entity;

import com.pribevan.xsb.settingview.item.SettingItemView;

/** A row of a SettingView or SingleChoiceView: its data and the view that shows it. */
public class SettingViewItemData {
    private SettingData settingData;
    private SettingItemView itemView;

    public SettingData getSettingData() { return settingData; }
    public void setSettingData(SettingData settingData) { this.settingData = settingData; }
    /** The same as setSettingData. */
    public void setData(SettingData data) { this.settingData = data; }
    public SettingItemView getItemView() { return itemView; }
    public void setItemView(SettingItemView itemView) { this.itemView = itemView; }
}
