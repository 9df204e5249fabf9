/*
 * Has only public fields, null until parsed; id identifies the followed account.
 */
package com.pribevan.xsb_news.bean;

/** An account a local account follows: its name and avatar. */
public class NumberDetailAttentionBean {
    public String id;
    public String nick_name;
    public String icon_url;
}
