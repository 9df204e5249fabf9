/*
 * Plain data for one message of the member's list, Serializable so it can be passed whole between
 * screens; which fields show depends on style_type as listed on the class.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.CommentLink;

import java.io.Serializable;
import java.util.List;

/**
 * A message to the member. notice_type 3 is an answer to the member's feedback; style_type 5 shows the
 * content only, 2 and 4 the title under the content, 1 title, content and a link (redirect_links,
 * named redirect_links_name). links: pictures and links that come with it.
 */
public class Message implements Serializable {
    public String id;
    public String title;
    public String content;
    public long push_time;
    public int notice_type;
    public int style_type;
    public String redirect_links;
    public String redirect_links_name;
    public List<CommentLink> links;
}
