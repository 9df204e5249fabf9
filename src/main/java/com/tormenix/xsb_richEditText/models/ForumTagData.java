package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** A tag a post can carry within its circle. */
public class ForumTagData implements Serializable {
    public String id;
    public String title;
    /** Chosen in the tag lists. */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
