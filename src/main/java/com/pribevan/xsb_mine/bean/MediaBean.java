/*
 * Classifies a picked file once, in the constructor, by its extension; the getters only read the
 * stored result.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/**
 * A picture or video picked for a submission: its local path or url, and a video's length.
 */
public class MediaBean implements Serializable {
    public enum Type {
        Image, Video
    }

    private String file;
    private Type type;
    private long duration;

    /** A path or url; a video file (mp4, 3gp, mov...) is a video, anything else a picture. */
    public MediaBean(String file) {
        this.file = file;
        // Lower-casing first makes clip.MOV a video; the pattern must reach the end of the string,
        // so a.mp4?x=1 or a null path counts as an image.
        this.type = file != null && file.toLowerCase().matches(".*\\.(mp4|3gp|mov|avi|mkv|webm)$") ? Type.Video : Type.Image;
    }

    public String getFile() {
        return file;
    }

    public Type getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
