/*
 * One attachment of a tip; any fileType other than 0 counts as a video.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/** A file of a tip: its address, and its kind (0 a picture, else a video). */
public class MineBrokeAppendixMsgBean implements Serializable {
    public String filePath;
    public int fileType;
}
