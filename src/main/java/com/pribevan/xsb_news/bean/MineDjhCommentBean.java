/*
 * Holds one comment with the writer and the post as nested beans. All three classes are
 * Serializable, so the whole comment can go into an Intent extra or a Bundle in one step.
 */
package com.pribevan.xsb_news.bean;

import java.io.Serializable;

/** A comment of the member's on a self-media (DJH) post: the writer, when (seconds), the text and the post. */
public class MineDjhCommentBean implements Serializable {
    public String id;
    public UserBean user;
    /**
     * In seconds, so multiply it by 1000 before treating it as Java millisecond time.
     */
    public long intime;
    public String content;
    public SourceBean source;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public long getIntime() {
        return intime;
    }

    public String getContent() {
        return content;
    }

    public SourceBean getSource() {
        return source;
    }

    /**
     * The comment's writer: face is the avatar and nick the nickname.
     */
    public static class UserBean implements Serializable {
        public String face;
        public String nick;

        public String getFace() {
            return face;
        }

        public String getNick() {
            return nick;
        }
    }

    /** The post commented on: its id, title and link. */
    public static class SourceBean implements Serializable {
        public String id;
        public String title;
        public String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
