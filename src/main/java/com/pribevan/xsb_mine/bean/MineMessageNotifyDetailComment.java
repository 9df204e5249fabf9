/*
 * One Serializable type serves every row kind of a notice's detail list; list_type decides which
 * fields matter.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of a notice's detail list: list_type 1 the notice itself, 2 a section head, 0 a comment (its
 * writer, likes, whether it is featured, and the replies to it). isInMine: the comment is the
 * member's own, shown with delete and reply instead of like.
 */
public class MineMessageNotifyDetailComment implements Serializable {
    public String id;
    public String user_id;
    public String nickname;
    public String head_img;
    public String content;
    public int list_type;
    public int is_selected;
    public int is_liked;
    public long like_num;
    /**
     * Replies are rows of this same type nested under their comment, and the reply adapter shows
     * them.
     */
    public List<MineMessageNotifyDetailComment> children;
    public boolean isInMine;
}
