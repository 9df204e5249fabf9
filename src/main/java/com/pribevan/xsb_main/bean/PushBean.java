/*
 * Because it is Serializable, a parsed push can be passed whole as an Intent or Bundle extra.
 */
package com.pribevan.xsb_main.bean;

import java.io.Serializable;

/** A push message's payload (JSON): its title and the link it opens. */
public class PushBean implements Serializable {
    public String title;
    public String url;
}
