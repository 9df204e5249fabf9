/*
 * Carries one content block with getters only. Which list fields are filled depends on the kind of
 * block, and fields left unset stay null or 0. The nested Extend holds a full-screen advert's
 * placement.
 */
package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A DJH content block (help pages, advert groups); its fields come in with the code that reads them.
 */
public class AdvertListBean implements Serializable {
    private String title;
    private String content;
    private int id;
    /** What a tap opens (AppAdvertEnum's index) and its parameter (an id, ids joined by commas, or an address). */
    private int type;
    private String param;
    /** The block's picture; its size may ride in the address as w and h values. */
    private String banner;
    private String description;
    /**
     * Counts of views and likes, each 0 when absent.
     */
    private int view;
    private int likeCount;
    /** 1: the account's own work. */
    private int original;
    /** The articles under a special block. */
    private List<ColunmNewsListBean> news;
    /** A topic block: how many take part, and its articles. */
    private int partake;
    private List<ColunmNewsListBean> articles;
    /** A hot topic's comments, each with its author (user) and its text (title). */
    private List<ColunmNewsListBean> comments;
    /** A full-screen advert's placement. */
    private Extend extend;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public int getView() {
        return view;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getOriginal() {
        return original;
    }

    public List<ColunmNewsListBean> getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    /** The block's text, as HTML. */
    public String getContent() {
        return content;
    }

    public int getPartake() {
        return partake;
    }

    public List<ColunmNewsListBean> getArticles() {
        return articles;
    }

    public List<ColunmNewsListBean> getComments() {
        return comments;
    }

    /**
     * Null when the block came without a placement, so read align only after checking.
     */
    public Extend getExtend() {
        return extend;
    }

    /** A full-screen advert's placement: align "full" fills the screen, "center" is a centred banner. */
    public static class Extend implements Serializable {
        private String align;

        public String getAlign() {
            return align;
        }
    }
}
