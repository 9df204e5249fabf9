package com.pribevan.xsb_news_common.utils;

/**
 * The area chosen on the WenJi (问计) rows' map: its city id (cid) and area id (aid), 0 for the whole
 * province. Links to the WenJi pages carry them.
 */
public class WJHelper {
    private static final WJHelper INSTANCE = new WJHelper();
    private int cid;
    private int aid;

    public static WJHelper getInstance() {
        return INSTANCE;
    }

    public int getCid() {
        return cid;
    }

    public int getAid() {
        return aid;
    }
}
