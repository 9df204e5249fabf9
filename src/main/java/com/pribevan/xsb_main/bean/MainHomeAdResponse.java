/*
 * A holder for the pop-up in which only one of detail and article_detail is read, chosen by type
 * in MainActivityShowAdDialog, which treats every type other than 1 as an article.
 */
package com.pribevan.xsb_main.bean;

/** The main page's pop-up: a picture (type 1, detail) or an article (type 2, article_detail). */
public class MainHomeAdResponse {
    public int type;
    public Detail detail;
    public ArticleDetail article_detail;

    public static class Detail {
        public String pic_url;
        public String url;
    }

    public static class ArticleDetail {
        public String title;
        public String url;
    }
}
