/*
 * Holds a tag as a Java bean with public fields. A private select flag, toggled through isSelect
 * and setSelect, marks it in the tag lists.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** A tag a post can carry within its circle. */
public class ForumTagData implements Serializable {
    public String categoryId;
    public String id;
    public Integer isUse;
    public Integer sortNum;
    public String subjectId;
    public String title;
    /** Chosen in the tag lists. */
    private boolean select;

    public ForumTagData() {
    }

    /**
     * Sets every public field but leaves select false, the default for a boolean field.
     */
    public ForumTagData(String categoryId, String id, Integer isUse, Integer sortNum, String subjectId, String title) {
        this.categoryId = categoryId;
        this.id = id;
        this.isUse = isUse;
        this.sortNum = sortNum;
        this.subjectId = subjectId;
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
