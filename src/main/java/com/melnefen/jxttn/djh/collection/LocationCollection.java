/*
 * Holds one collected item as a row for the LiteOrm database, keyed by a text that setId and
 * setType rebuild from type and id whenever either changes.
 */
package com.melnefen.jxttn.djh.collection;

import com.litesuits.orm.db.annotation.PrimaryKey;

/**
 * An item the reader collected on a DJH page, kept in the module's local database (DjhApplication
 * openLiteOrm): its id and type (together they name it), title, release time (epoch seconds, or a
 * date text) and its picture or video.
 */
public class LocationCollection {
    /**
     * Only setId and setType write it in this class, each as type:id, so type 2 and id 15 give
     * "2:15".
     */
    @PrimaryKey
    private String key;
    private int id;
    private int type;
    private String title;
    private String releaseTime;
    private String video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // Setter order does not matter: setId(15) before setType(2) gives "0:15" for a moment,
        // then "2:15".
        key = type + ":" + id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        key = type + ":" + id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
