/*
 * Holds a page of replies nested under one reply. A no-argument instance starts as page 1 of 1,
 * with searchCount true and no records.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;
import java.util.List;

/** A page of the replies under a reply. */
public class ReplyPage implements Serializable {
    public int total;
    public int size;
    public List<ReplyData> records;
    public boolean searchCount = true;
    public int current = 1;
    public int pages = 1;

    public ReplyPage() {
    }

    /**
     * Sets every field, replacing those defaults.
     */
    public ReplyPage(int total, int size, List<ReplyData> records, boolean searchCount, int current, int pages) {
        this.total = total;
        this.size = size;
        this.records = records;
        this.searchCount = searchCount;
        this.current = current;
        this.pages = pages;
    }
}
