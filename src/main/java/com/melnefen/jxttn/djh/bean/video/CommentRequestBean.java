package com.melnefen.jxttn.djh.bean.video;

/** A comment to send from a DJH detail screen (the base's sendComment takes it). */
public class CommentRequestBean {
}
