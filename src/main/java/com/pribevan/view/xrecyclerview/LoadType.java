/*
 * Passed to XRecyclerView.notifyComplete, where it chooses how the new rows join the old ones.
 */
package com.pribevan.view.xrecyclerview;

/**
 * Why a list asks for data: the first load, a pull to refresh, the next page, a refresh whose rows
 * go on top, or another reason.
 */
public enum LoadType {
    LOAD, FLASH, MORE, FLASH_INSERT_TOP, OTHER;

    // local-number tab: which sub-tab a load is for (0 featured, 1 follow), carried on the constant
    private int tag;

    /**
     * Returns this, so a constant can be tagged inline. Enum constants are single instances, so
     * the tag is shared by every user of that constant.
     */
    public LoadType setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public int getTag() {
        return tag;
    }
}
