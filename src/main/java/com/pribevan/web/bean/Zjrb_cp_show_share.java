/*
 * Plain share bean that turns itself into the share panel's ShareBean.
 */
package com.pribevan.web.bean;

import com.pribevan.mvp.utils.UMengToolsInit;

/** What a page asks to share (JSON of its share / set_share call): title, summary, link and picture. */
public class Zjrb_cp_show_share {
    public String title;
    public String shareSummary;
    public String link;
    public String imgUrl;

    /** The share data of the panel. */
    public UMengToolsInit.ShareBean getShareBean() {
        // ShareBean takes title, link, picture, then summary, an order unlike these fields.
        return new UMengToolsInit.ShareBean(title, link, imgUrl, shareSummary);
    }
}
